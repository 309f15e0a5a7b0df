/*
 * Watches a count and, whenever it falls below one, makes the view model's most recent
 * subscription the selected one.
 */
package com.solrovik.justrss.ui.subscription;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.ui.SubscriptionViewModel;

public final class MostRecentSelectionObserver implements Observer {
   public final SubscriptionFragment fragment;

   public MostRecentSelectionObserver(final SubscriptionFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object o) {
      Integer count = (Integer) o;
      // Zero or below triggers the fallback; 1 or more keeps the current selection.
      if (count.intValue() < 1) {
         SubscriptionViewModel viewModel = fragment.mViewModel;
         viewModel.setLiveSelectedSubscription(viewModel.getMostRecentSubscription());
      }
   }
}
