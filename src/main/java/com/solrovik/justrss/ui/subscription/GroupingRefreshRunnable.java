/*
 * Main-thread second half of a grouping refresh: it clears the view model's pending read ids, then
 * refreshes the grouping's feeds by the subscription's name and member ids.
 */
package com.solrovik.justrss.ui.subscription;

import android.util.Log;

import com.solrovik.justrss.model.Subscription;

import java.util.Set;

public final class GroupingRefreshRunnable implements Runnable {
   public final SubscriptionFragment fragment;
   public final Subscription subscription;

   public GroupingRefreshRunnable(final SubscriptionFragment fragment, final Subscription subscription) {
      this.fragment = fragment;
      this.subscription = subscription;
   }

   @Override
   public final void run() {
      Set<Long> readEntryIds = fragment.mViewModel.mReadEntryIds;
      // Removing the set from itself empties the shared set in place.
      readEntryIds.removeAll(readEntryIds);
      Log.d(fragment.TAG, "flushBeforeRefreshGroupingSubscriptions: done");
      fragment.refreshGroupingSubscriptions(subscription.name, subscription.ids);
   }
}
