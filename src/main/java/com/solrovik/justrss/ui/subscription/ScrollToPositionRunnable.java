/*
 * Restores the list's scroll position by jumping the layout manager to the position the shared
 * story view model last recorded, such as the index of the last opened story.
 */
package com.solrovik.justrss.ui.subscription;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionRunnable implements Runnable {
   public final SubscriptionFragment fragment;
   public final RecyclerView.LayoutManager layoutManager;

   public ScrollToPositionRunnable(final SubscriptionFragment fragment, final RecyclerView.LayoutManager layoutManager) {
      this.fragment = fragment;
      this.layoutManager = layoutManager;
   }

   @Override
   public final void run() {
      layoutManager.scrollToPosition(fragment.mStoryViewModel.mPosition);
   }
}
