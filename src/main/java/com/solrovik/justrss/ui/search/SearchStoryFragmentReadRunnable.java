/*
 * Runs on the disk executor after a search result is tapped. For an unread entry it marks the
 * entry read and sends title and URL tracking events. When stats are both enabled and switched on,
 * it also records a stats job, a reading log and a subscription hit. It then posts the open-story
 * step to the main thread. A null entry does nothing, not even navigation.
 */
package com.solrovik.justrss.ui.search;

import android.view.View;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.tracking.FirebaseTrackingManager;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.UpsertReadingLog;

public final class SearchStoryFragmentReadRunnable implements Runnable {

    public final Entry entry;
    public final SearchStoryFragment fragment;
    public final int position;
    public final View view;

    public SearchStoryFragmentReadRunnable(SearchStoryFragment searchStoryFragment, Entry entry, int i, View view) {
        this.fragment = searchStoryFragment;
        this.entry = entry;
        this.position = i;
        this.view = view;
    }

    @Override
    public final void run() {
        SearchStoryFragment searchStoryFragment = this.fragment;
        Entry entry = this.entry;
        int i = this.position;
        View view = this.view;
        if (entry != null) {
            // Entries that are already read skip all bookkeeping but still open.
            if (!entry.isRead) {
                searchStoryFragment.mSubscriptionViewModel.setReadWithDiskIO(entry.subscriptionId, entry.id, true);
                FirebaseTrackingManager.viewStoryTitleTracking(searchStoryFragment.getContext(), entry.title);
                FirebaseTrackingManager.viewStoryUrlTracking(searchStoryFragment.getContext(), entry.link);
                // Both preferences must be true; if either is off, all three stats writes are
                // skipped.
                if (searchStoryFragment.mUserPreferences.getStatsEnabled() && searchStoryFragment.mUserPreferences.getStatsSwitch()) {
                    searchStoryFragment.mSubscriptionViewModel.addStatsJob(entry, 1);
                    SubscriptionViewModel subscriptionViewModel = searchStoryFragment.mSubscriptionViewModel;
                    // The reading log upsert is queued again on the disk executor, so it may
                    // finish after navigation has started.
                    subscriptionViewModel.mAppExecutors.diskIO.execute(new UpsertReadingLog(subscriptionViewModel, 1, entry));
                    searchStoryFragment.mSubscriptionViewModel.upsertSubscriptionHits(entry.subscriptionId);
                }
            }
            // Navigation and view-model updates belong on the main thread, hence the hop.
            searchStoryFragment.mAppExecutors.mainThread.execute(new SearchStoryFragmentOpenStoryRunnable(searchStoryFragment, i, entry, view));
        }
    }
}
