package com.solrovik.justrss.ui.followings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.UpsertReadingLog;
import com.solrovik.justrss.ui.story.StoryViewModel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Listens to the click on a story card
 * and opens the story page with a shared element
 * transition
 */
public final class StoryClickListener implements View.OnClickListener {
    public final StoryAdapter.StoryViewHolder target;
    public final Entry item;
    public final List items;

    public StoryClickListener(StoryAdapter.StoryViewHolder target, Entry item, List items) {
        this.target = target;
        this.item = item;
        this.items = items;
    }

    /**
     * Marks the story as read, logs analytics and adds stats for the
     * story view, then navigates to the story page using the card
     * as shared element.
     *
     * @param view the view on which user tapped to open the story page
     */
    @Override
    public final void onClick(View view) {
        StoryAdapter.StoryViewHolder holder = target;
        Entry entry = item;
        StoryAdapter.InteractionListener mListener = holder.adapter.mListener;
        View cardView = holder.view;
        // The adapter's listener must be a FollowingsFragment, or this cast throws.
        FollowingsFragment fragment = (FollowingsFragment) mListener;
        // Only the first open of an unread story saves the read flag, logs analytics and records
        // stats. Reopening a read story goes straight to navigation.
        if (!entry.isRead) {
            // The in-memory flag is set before the disk write, so a second tap skips this block.
            entry.isRead = true;
            fragment.mSubscriptionViewModel.setReadWithDiskIO(entry.subscriptionId, entry.id, true);
            Context context = fragment.getContext();
            String title = entry.title;
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            analytics.logEvent("follow_story_view_title", bundle);
            Context urlContext = fragment.getContext();
            Bundle urlBundle = new Bundle();
            urlBundle.putString("url", entry.link);
            FirebaseAnalytics.getInstance(urlContext).logEvent("follow_story_view_url", urlBundle);
            // Stats are recorded only when both the stats setting and the stats switch are on.
            if (fragment.mUserPreferences.getStatsEnabled() && fragment.mUserPreferences.getStatsSwitch()) {
                fragment.mSubscriptionViewModel.addStatsJob(entry, 1);
                SubscriptionViewModel mSubscriptionViewModel = fragment.mSubscriptionViewModel;
                mSubscriptionViewModel.mAppExecutors.diskIO.execute(new UpsertReadingLog(mSubscriptionViewModel, 1, entry));
                fragment.mSubscriptionViewModel.upsertSubscriptionHits(entry.subscriptionId);
            }
        }
        // The opened story counts as viewed: its view count goes up when the screen is destroyed.
        fragment.mViewModel.mViewedEntries.add(entry);
        StoryViewModel mStoryViewModel = fragment.mStoryViewModel;
        mStoryViewModel.mEntry = entry;
        // Clears the related entries left from the previous story so they are not shown with this
        // one.
        mStoryViewModel.mRelatedEntries = null;
        LinkedHashMap<View, String> map = new LinkedHashMap<>();
        // The card's transition name includes generatedId, so it differs per story. The story page
        // must use the same name for the shared element transition to connect.
        map.put(cardView, new StringBuilder("story_page_").append(entry.generatedId).toString());
        FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder().addSharedElements(map).build();
        NavController navController = fragment.getNavController();
        HashMap args = new HashMap<>();
        // The followings fragment id is passed to the story page as the caller argument.
        args.put("caller", R.id.followingsFragment);
        Bundle bundle = new Bundle();
        if (args.containsKey("caller")) {
            bundle.putInt("caller", (Integer) args.get("caller"));
        }
        navController.navigate(R.id.gOpenStoryPageAction, bundle, null, extras);
    }
}
