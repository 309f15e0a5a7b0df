/*
 * Binds Just4You story cards in a RecyclerView. onCreateViewHolder inflates a card, and its
 * ViewHolder looks up every subview once. onBindViewHolder reads the display-image and font-size
 * preferences and passes the holder, the entry and those two settings to a
 * StoryAdapterLoadIconRunnable on the disk executor. Callers assign entries and preferences
 * through public fields, and preferences must be set before the first bind because every bind
 * reads it. The constructor builds a StoryUIUtils and picks the theme colors once, so the colors
 * match the theme that was active at construction.
 */
package com.solrovik.justrss.ui.j4u;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.util.ThemeHelper;
import com.solrovik.justrss.util.Utils;

import java.util.List;

public class StoryAdapter extends RecyclerView.Adapter {

    /**
     * Log tag built from the class name and used by the log line written on each bind.
     */
    public final String TAG = StoryAdapter.class.getSimpleName();

    public StoryUIUtils mStoryUIUtils;
    public InteractionListener mListener;

    public List<Entry> entries;
    /**
     * Each adapter creates its own AppExecutors, and onBindViewHolder uses its diskIO executor for
     * every row.
     */
    public AppExecutors mAppExecutors = new AppExecutors();

    public SubscriptionViewModel mViewModel;
    public int mColorRead;
    public int mColorSubscription;
    public int mColorTitle;
    public int mColorAuthor;
    public int mColorDate;

    public UserPreferences preferences;

    /**
     * The context is used only during construction, for StoryUIUtils and the color lookups, and no
     * field keeps it.
     */
    public StoryAdapter(Context context, InteractionListener listener, SubscriptionViewModel viewModel) {
        mViewModel = viewModel;
        mStoryUIUtils = new StoryUIUtils(context);
        mListener = listener;

        // figure out what the colors should be
        if (ThemeHelper.isDarkTheme(context)) {
            // The dark theme takes the colorStoryList* resources and the else branch takes the
            // matching colorLightStoryList* set, so all five color fields are assigned on either
            // path.
            mColorRead = ContextCompat.getColor(context, R.color.colorStoryListRead);
            mColorSubscription = ContextCompat.getColor(context, R.color.colorStoryListSubscriptionName);
            mColorTitle = ContextCompat.getColor(context, R.color.colorStoryListTitle);
            mColorAuthor = ContextCompat.getColor(context, R.color.colorStoryListAuthor);
            mColorDate = ContextCompat.getColor(context, R.color.colorStoryListDate);
        } else { // we're in light mode
            mColorRead = ContextCompat.getColor(context, R.color.colorLightStoryListRead);
            mColorSubscription = ContextCompat.getColor(context, R.color.colorLightStoryListSubscriptionName);
            mColorTitle = ContextCompat.getColor(context, R.color.colorLightStoryListTitle);
            mColorAuthor = ContextCompat.getColor(context, R.color.colorLightStoryListAuthor);
            mColorDate = ContextCompat.getColor(context, R.color.colorLightStoryListDate);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 whenever Utils.isEmpty reports the list as empty, and the list size otherwise.
        if (Utils.isEmpty(entries)) {
            return 0;
        }
        return entries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder vh = (ViewHolder) holder;
        // position indexes straight into entries, so the list must not shrink between a size
        // report and a bind unless the adapter is notified.
        final Entry e = entries.get(position);

        Log.i(TAG, "onBindViewHolder: e: " + e.title);

        // Both settings are read once per bind and passed as values, so a row uses the settings
        // that were in effect when it was bound.
        final boolean displayImg = preferences.getDisplayImage();
        final int fontSize = preferences.getFontSize();

        // The icon is loaded on the disk thread; the row is bound on the main thread.
        mAppExecutors.diskIO.execute(new StoryAdapterLoadIconRunnable(vh, e, displayImg, fontSize));
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the card itself, and the parent is
        // still passed so the layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.just4u_story_card, parent, false);

        return new StoryAdapter.ViewHolder(itemView);
    }

    /**
     * Caches the card's subviews so that binding needs no lookups. The adapter field gives code
     * that holds only the holder a path back to this adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public StoryAdapter adapter = StoryAdapter.this;
        public View view;
        public ImageView thumbnailView;
        public ImageView iconView;
        public TextView subscriptionView;
        public TextView titleView;
        public TextView authorView;
        public TextView dateView;
        public TextView scoreView;
        public TextView finalScoreView;
        public TextView decayRateView;
        public TextView entityView;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            thumbnailView = itemView.findViewById(R.id.just4u_story_card_thumbnail);
            titleView = itemView.findViewById(R.id.just4u_story_card_title);
            iconView = itemView.findViewById(R.id.just4u_story_card_icon);
            subscriptionView = itemView.findViewById(R.id.just4u_story_card_subscription);
            authorView = itemView.findViewById(R.id.just4u_story_card_author);
            dateView = itemView.findViewById(R.id.just4u_story_card_date);

            finalScoreView = itemView.findViewById(R.id.just4u_story_final_score);
            scoreView = itemView.findViewById(R.id.just4u_story_score);
            decayRateView = itemView.findViewById(R.id.just4u_story_decay);
            entityView = itemView.findViewById(R.id.just4u_story_entity);
            // The entity line starts hidden on each newly created card.
            entityView.setVisibility(View.GONE);

            // The listener is attached once per holder here rather than in onBindViewHolder, so
            // recycling a card adds no extra listeners. It receives the holder, not an entry.
            scoreView.setOnClickListener(new StoryAdapterEntityToggleListener(this));
        }
    }

    /**
     * Declares no methods, and the listener passed to the constructor is only stored.
     */
    public interface InteractionListener {}
}
