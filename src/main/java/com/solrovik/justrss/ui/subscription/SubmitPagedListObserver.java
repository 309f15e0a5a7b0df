/*
 * Feeds each new paged list of entries into the fragment's adapter and the shared story view
 * model. It keeps exactly one viewed-entry scroll listener attached for the current list. A null
 * or empty list clears the adapter and the stored entries instead.
 */
package com.solrovik.justrss.ui.subscription;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.model.Subscription;

public final class SubmitPagedListObserver implements Observer {
   public final SubscriptionFragment fragment;
   public final RecyclerView recyclerView;
   public final Subscription subscription;
   /**
    * Listener attached for the previous list, kept so it can be removed before a new one is added.
    */
   private RecyclerView.OnScrollListener mScrollListener;

   public SubmitPagedListObserver(final SubscriptionFragment fragment, final Subscription subscription, final RecyclerView recyclerView) {
      this.fragment = fragment;
      this.subscription = subscription;
      this.recyclerView = recyclerView;
   }

   @Override
   public final void onChanged(Object o) {
      PagedList list = (PagedList) o;
      if (list != null && list.size() > 0) {
         PagedEntryAdapter adapter = (PagedEntryAdapter) fragment.mAdapter;
         adapter.mLiveIconMap = fragment.mViewModel.getLiveIconMap();
         adapter.mSubscription = subscription;
         adapter.mEntries = list;
         adapter.submitList(list);
         fragment.mStoryViewModel.mPagedEntries = list;
         if (mScrollListener != null) {
            recyclerView.removeOnScrollListener(mScrollListener);
         }
         // Removing first stops listeners from stacking up; otherwise each update would add
         // another one tied to an older list.
         mScrollListener = fragment.new ViewedEntryScrollListener(list);
         recyclerView.addOnScrollListener(mScrollListener);
      } else {
         PagedEntryAdapter adapter = (PagedEntryAdapter) fragment.mAdapter;
         adapter.mLiveIconMap = fragment.mViewModel.getLiveIconMap();
         adapter.mSubscription = subscription;
         adapter.mEntries = null;
         adapter.submitList(null);
         fragment.mStoryViewModel.mPagedEntries = null;
      }
      // The real adapter replaces the skeleton once the first list arrives.
      if (fragment.mShowSkeleton) {
         recyclerView.setAdapter(fragment.mAdapter);
         fragment.mShowSkeleton = false;
      }
   }
}
