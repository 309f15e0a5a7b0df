/*
 * Applies each new paged list of story search results to the fragment. A non-empty list is stored
 * in the fragment, shown with the query in the header and handed to a newly built adapter. An
 * empty list clears the current adapter and shows the no-result label with a blank query. In
 * either case the progress indicator is hidden. When the previous screen was StoryFragment, a
 * layout listener is added to restore the scroll position.
 */
package com.solrovik.justrss.ui.search;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.story.StoryFragment;
import com.solrovik.justrss.util.Utils;

public final class SearchStoryFragmentResultObserver implements Observer {
    public final SearchStoryFragment fragment;

    public SearchStoryFragmentResultObserver(SearchStoryFragment searchStoryFragment) {
        this.fragment = searchStoryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SearchStoryFragment searchStoryFragment = this.fragment;
        PagedList pagedList = (PagedList) obj;
        boolean isEmpty;
        StringBuilder sizeMessage;
        // On an empty result, mEntries stays as it was, the adapter's rows are cleared and the labels change.
        if (Utils.isEmpty(pagedList)) {
            Log.d(searchStoryFragment.TAG, "showResult: no result");
            if (searchStoryFragment.mAdapter != null) {
                // The null check covers an empty result that arrives before any adapter has been
                // made.
                searchStoryFragment.mAdapter.submitList(null);
            }
            isEmpty = true;
        } else {
            sizeMessage = new StringBuilder("showResult: size: ");
            sizeMessage.append(pagedList.size());
            Log.d(searchStoryFragment.TAG, sizeMessage.toString());
            searchStoryFragment.mEntries = pagedList;
            searchStoryFragment.mSearchLbl.setText(R.string.search_result);
            searchStoryFragment.mSearchWordsTextView.setText(searchStoryFragment.mQuery);
            // A new adapter is built for every non-empty list, so rows from an earlier query never
            // carry over. The fragment is passed twice, and the click listener later casts the
            // adapter's listener back to SearchStoryFragment.
            searchStoryFragment.mAdapter = new SearchPagedEntryAdapter(searchStoryFragment.getContext(), searchStoryFragment.getActivity(), searchStoryFragment, searchStoryFragment.getViewLifecycleOwner(), searchStoryFragment, searchStoryFragment.mPicasso, searchStoryFragment.mQuery);
            searchStoryFragment.mRecyclerView.setAdapter(searchStoryFragment.mAdapter);
            searchStoryFragment.mAdapter.submitList(pagedList);
            isEmpty = false;
        }
        if (isEmpty) {
            searchStoryFragment.mSearchLbl.setText(searchStoryFragment.getString(R.string.search_no_result));
            searchStoryFragment.mSearchWordsTextView.setText("");
        }
        searchStoryFragment.displayProgress(false);
        // Scroll restoring is set up only when the user comes back from StoryFragment, whose open
        // step saved the position in the story view model.
        if (searchStoryFragment.getPreviousState() == StoryFragment.class) {
            searchStoryFragment.mRecyclerView.addOnLayoutChangeListener(new RestoreScrollListener(searchStoryFragment));
        }
    }
}
