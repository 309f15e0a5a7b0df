/*
 * Lists topic stories in a RecyclerView. setData stores the preferences, the subscription icons
 * and the entries together and refreshes the list. onCreateViewHolder picks a card layout from the
 * image preference. onBindViewHolder passes each row to StoryUIUtils.displayStory and sets a click
 * that hands the entry and its related unread ids to InteractionListener.openStory. Both creating
 * and binding read preferences, so setData must run before any rows are made.
 */
package com.solrovik.justrss.ui.j4u;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.util.Utils;

import java.util.List;
import java.util.Map;

public class TopicStoryAdapter extends RecyclerView.Adapter {

    public StoryUIUtils mStoryUIUtils;
    public InteractionListener mListener;

    public List<Entry> entries;
    public Map<Long, Bitmap> iconMap;
    public UserPreferences preferences;

    public TopicStoryAdapter(Context context, InteractionListener listener) {
        mStoryUIUtils = new StoryUIUtils(context);
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        if (Utils.isEmpty(entries)) {
            return 0;
        }
        return entries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Just4YouStoryViewHolder vh = (Just4YouStoryViewHolder) holder;
        final Entry e = entries.get(position);

        // Related ids are rebuilt on every bind, which is one pass over the whole list per row,
        // and the click captures them. Entries marked read later stay in the list until the row is
        // bound again.
        List<Long> relatedIds = mStoryUIUtils.getRelatedStoryIds(e, entries);
        // Icons are keyed by subscriptionId. A missing key gives null, and displayStory turns that
        // into a hidden icon.
        Bitmap icon = iconMap.get(e.subscriptionId);

        final boolean displayImg = preferences.getDisplayImage();
        final int fontSize = preferences.getFontSize();

        // Thumbnails are fitted into a 400 by 250 box.
        mStoryUIUtils.displayStory(displayImg, fontSize, icon, e,
                vh.thumbnailView, 400, 250,
                vh.titleView, vh.iconView, vh.subscriptionView, vh.authorView, vh.dateView);

        // The listener is replaced on every bind, so a recycled card opens the entry it currently
        // shows.
        vh.view.setOnClickListener((v) -> {
            mListener.openStory(e, relatedIds);
        });

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // The layout is chosen when a holder is created, so holders made before the image
        // preference changes keep their old layout until they are recreated.
        if (preferences.getDisplayImage()) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.just4u_topic_story, parent, false);

        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.just4u_topic_story_nt, parent, false);

        }

        return new Just4YouStoryViewHolder(itemView);
    }

    public class Just4YouStoryViewHolder extends RecyclerView.ViewHolder {
        public TopicStoryAdapter adapter = TopicStoryAdapter.this;
        public View view;
        public ImageView thumbnailView;
        public ImageView iconView;
        public TextView subscriptionView;
        public TextView titleView;
        public TextView authorView;
        public TextView dateView;

        public

        Just4YouStoryViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            // Any id missing from the inflated layout leaves its field null, and displayStory
            // skips null views.
            thumbnailView = itemView.findViewById(R.id.just4u_story_thumbnail);
            titleView = itemView.findViewById(R.id.just4u_story_title);
            iconView = itemView.findViewById(R.id.just4u_story_icon);
            subscriptionView = itemView.findViewById(R.id.just4u_story_subscription);
            authorView = itemView.findViewById(R.id.just4u_story_author);
            dateView = itemView.findViewById(R.id.just4u_story_date);
        }
    }

    /**
     * Replaces all three inputs at once and then calls notifyDataSetChanged, so every visible row
     * is bound again.
     */
    public void setData(UserPreferences preferences, Map<Long, Bitmap> iconMap, List<Entry> entries) {
        this.preferences = preferences;
        this.iconMap = iconMap;
        this.entries = entries;
        notifyDataSetChanged();
    }

    /**
     * ids lists the entries that were unread at bind time, excluding e.
     */
    public interface InteractionListener {
        public void openStory(Entry e, List<Long> ids);
    }
}
