/*
 * Disk-side first half of a single-feed refresh: it stores the view model's pending read ids as
 * read, then posts HardRefreshRunnable to the main thread to clear them and refresh the
 * subscription.
 */
package com.solrovik.justrss.ui.subscription;

import com.solrovik.justrss.model.Subscription;

import java.util.ArrayList;

public final class FlushBeforeHardRefreshRunnable implements Runnable {
   public final SubscriptionFragment fragment;
   public final Subscription subscription;

   public FlushBeforeHardRefreshRunnable(final SubscriptionFragment fragment, final Subscription subscription) {
      this.fragment = fragment;
      this.subscription = subscription;
   }

   @Override
   public final void run() {
      fragment.mViewModel.setReadByGeneratedIds(new ArrayList<>(fragment.mViewModel.mReadEntryIds), true);
      fragment.mAppExecutors.mainThread.execute(new HardRefreshRunnable(fragment, subscription));
   }
}
