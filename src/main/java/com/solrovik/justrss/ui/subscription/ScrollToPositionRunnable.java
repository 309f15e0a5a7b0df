package com.solrovik.justrss.ui.subscription;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionRunnable implements Runnable {
   public final SubscriptionFragment$6 scrollListener;
   public final RecyclerView.LayoutManager layoutManager;

   public ScrollToPositionRunnable(final SubscriptionFragment$6 scrollListener, final RecyclerView.LayoutManager layoutManager) {
      this.scrollListener = scrollListener;
      this.layoutManager = layoutManager;
   }

   @Override
   public final void run() {
      // Returns the list to the last opened story position, as held in the story view model.
      layoutManager.scrollToPosition(scrollListener.this$0.mStoryViewModel.mPosition);
   }
}
