/*
 * Main-thread second half of refreshing every feed: it empties the view model's pending read ids
 * in place, then calls refreshAllWithDiskIO on the view model.
 */
package com.solrovik.justrss.ui.subscription;

import android.util.Log;

import java.util.Set;

public final class RefreshAllRunnable implements Runnable {
   public final SubscriptionFragment fragment;

   public RefreshAllRunnable(final SubscriptionFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      Set<Long> readEntryIds = fragment.mViewModel.mReadEntryIds;
      readEntryIds.removeAll(readEntryIds);
      Log.d(fragment.TAG, "flushReadEnriesBeforeRefreshAll: done");
      fragment.mViewModel.refreshAllWithDiskIO();
   }
}
