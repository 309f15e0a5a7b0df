/*
 * Disk-side first half of a grouping refresh: it writes the pending read ids as read, then posts
 * GroupingRefreshRunnable to the main thread, which clears them and refreshes.
 */
package com.solrovik.justrss.ui.subscription;

import com.solrovik.justrss.model.Subscription;

import java.util.ArrayList;

public final class FlushBeforeGroupingRefreshRunnable implements Runnable {
   public final SubscriptionFragment fragment;
   public final Subscription subscription;

   public FlushBeforeGroupingRefreshRunnable(final SubscriptionFragment fragment, final Subscription subscription) {
      this.fragment = fragment;
      this.subscription = subscription;
   }

   @Override
   public final void run() {
      // A copied list is passed, so later changes to the shared set don't affect this write.
      fragment.mViewModel.setReadByGeneratedIds(new ArrayList<>(fragment.mViewModel.mReadEntryIds), true);
      fragment.mAppExecutors.mainThread.execute(new GroupingRefreshRunnable(fragment, subscription));
   }
}
