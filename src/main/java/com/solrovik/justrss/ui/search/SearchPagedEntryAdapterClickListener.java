/*
 * Handles a tap on one search result row. The adapter, row position, entry and view holder are
 * captured when the row is bound. On click they go to the fragment's read handling on the disk
 * executor. The adapter's listener is cast to SearchStoryFragment, so any other listener type
 * throws a ClassCastException.
 */
package com.solrovik.justrss.ui.search;

import android.view.View;

import com.solrovik.justrss.model.Entry;

public final class SearchPagedEntryAdapterClickListener implements View.OnClickListener {
    public final SearchPagedEntryAdapter adapter;

    public final Entry entry;

    public final SearchPagedEntryAdapter.EntryViewHolder holder;
    public final int position;

    public SearchPagedEntryAdapterClickListener(SearchPagedEntryAdapter searchPagedEntryAdapter, int i, Entry entry, SearchPagedEntryAdapter.EntryViewHolder entryViewHolder) {
        this.adapter = searchPagedEntryAdapter;
        this.position = i;
        this.entry = entry;
        this.holder = entryViewHolder;
    }

    @Override
    public final void onClick(View view) {
        SearchPagedEntryAdapter searchPagedEntryAdapter = this.adapter;
        int i = this.position;
        Entry entry = this.entry;
        SearchPagedEntryAdapter.EntryViewHolder entryViewHolder = this.holder;
        SearchPagedEntryAdapter.InteractionListener interactionListener = searchPagedEntryAdapter.mListener;
        View itemView = entryViewHolder.view;
        SearchStoryFragment searchStoryFragment = (SearchStoryFragment) interactionListener;
        // Marking the entry read and tracking it stay off the main thread; navigation is posted
        // later from inside that runnable. Its constructor takes the entry before the position,
        // the reverse of this class.
        searchStoryFragment.mAppExecutors.diskIO.execute(new SearchStoryFragmentReadRunnable(searchStoryFragment, entry, i, itemView));
    }
}
