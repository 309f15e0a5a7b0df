package com.solrovik.justrss.ui.j4u;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.tracking.FirebaseTrackingManager;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.UpsertReadingLog;
import com.solrovik.justrss.ui.story.StoryViewModel;

import java.util.HashMap;
import java.util.Objects;

/**
 * Opens a story from the stories list. On the first open of an unread entry it marks the entry
 * read, records its title and link with the tracking manager, and when statistics are enabled logs
 * the read and the subscription hit. It then hands the entry to the story view model and navigates
 * to the story screen.
 */
public final class StoryAdapterOpenStoryListener implements View.OnClickListener {
    public final StoryAdapter.ViewHolder holder;
    public final Entry entry;

    public StoryAdapterOpenStoryListener(StoryAdapter.ViewHolder viewHolder, Entry entry) {
        this.holder = viewHolder;
        this.entry = entry;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StoryAdapter.ViewHolder viewHolder = this.holder;
        Entry entry = this.entry;
        // The adapter's listener must be a Just4YouStoriesFragment, or the cast throws.
        Just4YouStoriesFragment just4YouStoriesFragment = (Just4YouStoriesFragment) viewHolder.adapter.mListener;
        Objects.requireNonNull(just4YouStoriesFragment);
        // Already-read entries skip marking, tracking and statistics, so reopening a story counts
        // nothing twice.
        if (!entry.isRead) {
            // The in-memory flag is set first, so the next bind grays the row without waiting for
            // the disk write.
            entry.isRead = true;
            just4YouStoriesFragment.mSubscriptionViewModel.setReadWithDiskIO(entry.subscriptionId, entry.id, true);
            FirebaseTrackingManager.viewStoryTitleTracking(just4YouStoriesFragment.getContext(), entry.title);
            FirebaseTrackingManager.viewStoryUrlTracking(just4YouStoriesFragment.getContext(), entry.link);
            // Both the enabled flag and the switch must be on before a reading log and
            // subscription hit are stored.
            if (just4YouStoriesFragment.mUserPreferences.getStatsEnabled() && just4YouStoriesFragment.mUserPreferences.getStatsSwitch()) {
                SubscriptionViewModel subscriptionViewModel = just4YouStoriesFragment.mSubscriptionViewModel;
                subscriptionViewModel.mAppExecutors.diskIO.execute(new UpsertReadingLog(subscriptionViewModel, 1, entry));
                just4YouStoriesFragment.mSubscriptionViewModel.upsertSubscriptionHits(entry.subscriptionId);
            }
        }
        StoryViewModel storyViewModel = just4YouStoriesFragment.mStoryViewModel;
        storyViewModel.mEntry = entry;
        // Related entries are cleared, so the story screen does not show a list left from an
        // earlier open.
        storyViewModel.mRelatedEntries = null;
        NavController navController = just4YouStoriesFragment.getNavController();
        HashMap hashMap = new HashMap();
        // The story screen receives this screen's destination id under "caller".
        hashMap.put("caller", Integer.valueOf(R.id.just4YouFragment));
        Bundle bundle = new Bundle();
        if (hashMap.containsKey("caller")) {
            bundle.putInt("caller", ((Integer) hashMap.get("caller")).intValue());
        }
        navController.navigate(R.id.openStoryAction, bundle, null, null);
    }
}
