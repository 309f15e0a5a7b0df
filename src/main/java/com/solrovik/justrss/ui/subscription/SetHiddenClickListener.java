/*
 * Undo action for hiding or showing an entry. It flips the adapter's most recently changed entry
 * back to the opposite of hiddenState, both in memory and through the view model.
 */
package com.solrovik.justrss.ui.subscription;

import android.view.View;

import com.solrovik.justrss.model.Entry;

public final class SetHiddenClickListener implements View.OnClickListener {
   public final boolean hiddenState;
   public final PagedEntryAdapter adapter;

   public SetHiddenClickListener(final PagedEntryAdapter adapter, final boolean hiddenState) {
      this.adapter = adapter;
      this.hiddenState = hiddenState;
   }

   // Reverts the most recent hide/show of an entry.
   @Override
   public final void onClick(View view) {
      Entry recentSetHiddenItem = adapter.mRecentSetHiddenItem;
      if (recentSetHiddenItem != null) {
         // hiddenState is the state just applied, so true here makes the entry visible again.
         recentSetHiddenItem.isHidden = !hiddenState;
         adapter.mViewModel.setHiddenWithDiskIO(recentSetHiddenItem.subscriptionId, recentSetHiddenItem.id, !hiddenState);
      }
   }
}
