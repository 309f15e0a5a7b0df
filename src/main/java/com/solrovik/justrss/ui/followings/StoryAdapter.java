/*
 * RecyclerView adapter for the followings stories. The caller assigns entries, preferences and
 * iconMap after construction and before attaching the adapter. With images enabled, the first item
 * uses a top card layout and all other items use a vertical card. Binding fills each card through
 * StoryUIUtils, then recolours it by read state and installs a click listener.
 */
package com.solrovik.justrss.ui.followings;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.ui.j4u.StoryUIUtils;
import com.solrovik.justrss.util.Utils;
import com.solrovik.justrss.util.ViewUtils;

import java.util.List;
import java.util.Map;

public class StoryAdapter extends RecyclerView.Adapter {
    public InteractionListener mListener;
    @Nullable
    public List<Entry> entries;
    public UserPreferences preferences;
    public Map<Long, Bitmap> iconMap;
    // Utility Class for UI options
    public StoryUIUtils mStoryUIUtils;

    /**
     * preferences and iconMap are read without null checks in getItemViewType and
     * onBindViewHolder, so they must be assigned before the first layout.
     */
    public StoryAdapter(@NonNull Context context, @NonNull InteractionListener listener) {
        mStoryUIUtils = new StoryUIUtils(context);
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // The two view types are the values 1 and 2 returned by getItemViewType.
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.story_card_top, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.story_card_vertical, parent, false);
        }
        return  new StoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StoryViewHolder storyHolder = (StoryViewHolder) holder;
        Entry entry = entries.get(position);

        // The icon is looked up by the entry's subscription id and is null for subscriptions
        // without one.
        Bitmap icon = iconMap.get(entry.subscriptionId);
        boolean display = preferences.getDisplayImage();
        int fontSize = preferences.getFontSize();
        // The transition name is unique per entry, for example "story_42" for generatedId 42.
        storyHolder.view.setTransitionName("story_" + entry.generatedId);
        mStoryUIUtils.displayStory(display, fontSize, icon, entry, storyHolder.thumbnailView,
                400, 250, storyHolder.titleView, storyHolder.iconView, storyHolder.subscriptionView, null,
                storyHolder.dateView);

        // Styling a story based on read state
        if (entry.isRead) {
            if (storyHolder.thumbnailView != null) {
                ViewUtils.grayOutImage(storyHolder.thumbnailView);
            }
            if (storyHolder.iconView != null) {
                ViewUtils.grayOutImage(storyHolder.iconView);
            }
            if (storyHolder.subscriptionView != null) {
                storyHolder.subscriptionView.setTextColor(mStoryUIUtils.mColorRead);
            }
            if (storyHolder.titleView != null) {
                storyHolder.titleView.setTextColor(mStoryUIUtils.mColorRead);
            }
            if (storyHolder.dateView != null) {
                storyHolder.dateView.setTextColor(mStoryUIUtils.mColorRead);
            }
        } else {
            if (storyHolder.thumbnailView != null) {
                ViewUtils.revertBackOriginalColor(storyHolder.thumbnailView);
            }
            if (storyHolder.iconView != null) {
                ViewUtils.brightenImage(storyHolder.iconView);
            }
            if (storyHolder.subscriptionView != null) {
                storyHolder.subscriptionView.setTextColor(mStoryUIUtils.mColorSubscription);
            }
            if (storyHolder.titleView != null) {
                storyHolder.titleView.setTextColor(mStoryUIUtils.mColorTitle);
            }
            if (storyHolder.dateView != null) {
                storyHolder.dateView.setTextColor(mStoryUIUtils.mColorDate);
            }
        }

        // Initialize click listener
        storyHolder.view.setOnClickListener(new StoryClickListener(storyHolder, entry, entries));
    }

    @Override
    public int getItemViewType(int position) {
        // Without images every item uses the vertical card, otherwise the first item uses the top card
        if (!preferences.getDisplayImage()) {
            return 2;
        }

        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        if (Utils.isEmpty(entries)) {
            return 0;
        }
        return entries.size();
    }

    public class StoryViewHolder extends RecyclerView.ViewHolder {
        public StoryAdapter adapter = StoryAdapter.this;
        public View view;
        public ImageView thumbnailView;
        public TextView titleView;
        public ImageView iconView;
        public TextView subscriptionView;
        public TextView dateView;

        public StoryViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
            // findViewById returns null for ids missing from the inflated layout; binding checks
            // each view for this.
            thumbnailView = view.findViewById(R.id.story_card_thumbnail);
            titleView = view.findViewById(R.id.story_card_title);
            iconView = view.findViewById(R.id.story_card_icon);
            subscriptionView = view.findViewById(R.id.story_card_subscription);
            dateView = view.findViewById(R.id.story_card_date);
        }
    }

    /**
     * Has no methods. FollowingsFragment implements it and passes itself in as the listener.
     */
    public interface InteractionListener {}


}
