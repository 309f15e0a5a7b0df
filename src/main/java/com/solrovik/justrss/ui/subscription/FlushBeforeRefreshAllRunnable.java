/*
 * Disk-side first half of refreshing every feed: it persists the pending read ids as read, then
 * posts RefreshAllRunnable to the main thread, which clears the set and starts the refresh.
 */
package com.solrovik.justrss.ui.subscription;

import java.util.ArrayList;

public final class FlushBeforeRefreshAllRunnable implements Runnable {
   public final SubscriptionFragment fragment;

   public FlushBeforeRefreshAllRunnable(final SubscriptionFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      fragment.mViewModel.setReadByGeneratedIds(new ArrayList<>(fragment.mViewModel.mReadEntryIds), true);
      fragment.mAppExecutors.mainThread.execute(new RefreshAllRunnable(fragment));
   }
}
