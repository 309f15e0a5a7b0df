/*
 * Main-thread second half of a single-feed refresh: it empties the view model's pending read ids,
 * then asks the fragment to hard-refresh the given subscription.
 */
package com.solrovik.justrss.ui.subscription;

import android.util.Log;

import com.solrovik.justrss.model.Subscription;

import java.util.Set;

public final class HardRefreshRunnable implements Runnable {
   public final SubscriptionFragment fragment;
   public final Subscription subscription;

   public HardRefreshRunnable(final SubscriptionFragment fragment, final Subscription subscription) {
      this.fragment = fragment;
      this.subscription = subscription;
   }

   @Override
   public final void run() {
      Set<Long> readEntryIds = fragment.mViewModel.mReadEntryIds;
      // Clears the shared set in place instead of replacing it.
      readEntryIds.removeAll(readEntryIds);
      Log.d(fragment.TAG, "flushBeforeRefresh: done");
      fragment.hardRefresh(subscription);
   }
}
