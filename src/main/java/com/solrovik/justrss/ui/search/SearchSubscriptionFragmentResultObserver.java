/*
 * Renders each state of a subscription search Resource on its fragment. SUCCESS with an entry
 * wraps that entry in a one-item list and installs a new adapter on the recycler view. SUCCESS
 * with null data, and ERROR, both show the no-result label. The progress indicator is shown for
 * LOADING and hidden for every other status.
 */
package com.solrovik.justrss.ui.search;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.Resource;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.SearchEntry;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;

public final class SearchSubscriptionFragmentResultObserver implements Observer {
    public final SearchSubscriptionFragment fragment;

    public SearchSubscriptionFragmentResultObserver(SearchSubscriptionFragment searchSubscriptionFragment) {
        this.fragment = searchSubscriptionFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ArrayList list;
        boolean noResult;
        SearchSubscriptionFragment searchSubscriptionFragment = this.fragment;
        Resource resource = (Resource) obj;
        Resource.Status status = resource.status;
        if (status == Resource.Status.SUCCESS) {
            SearchEntry searchEntry = (SearchEntry) resource.data;
            // The search yields at most one SearchEntry, so the list is either null or holds
            // exactly one item.
            if (searchEntry != null) {
                list = new ArrayList();
                list.add(searchEntry);
            } else {
                list = null;
            }
            // With one item the check passes; null data falls through to the no-result branch.
            if (Utils.isNotEmpty(list)) {
                searchSubscriptionFragment.mSearchLbl.setText(searchSubscriptionFragment.getString(R.string.search_result));
                searchSubscriptionFragment.mSearchWordsTextView.setText(searchSubscriptionFragment.mQuery);
                // The recycler view is looked up again on each success, and its fixed size and
                // layout manager are set before the adapter is attached.
                searchSubscriptionFragment.mRecyclerView = searchSubscriptionFragment.requireView().findViewById(R.id.recycler_view);
                searchSubscriptionFragment.mRecyclerView.setHasFixedSize(true);
                Context context = searchSubscriptionFragment.getContext();
                searchSubscriptionFragment.mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                String query = searchSubscriptionFragment.mQuery;
                searchSubscriptionFragment.getContext();
                SearchSubscriptionAdapter adapter = new SearchSubscriptionAdapter(list, searchSubscriptionFragment, query);
                searchSubscriptionFragment.mAdapter = adapter;
                searchSubscriptionFragment.mRecyclerView.setAdapter(adapter);
                noResult = false;
            } else {
                noResult = true;
            }
        } else if (status == Resource.Status.ERROR) {
            // The error message is only logged; the user sees the generic no-result label.
            Log.e(searchSubscriptionFragment.TAG, "showResult: error! message: " + resource.message);
            noResult = true;
        } else {
            // Any other status, such as LOADING, leaves the labels untouched.
            noResult = false;
        }
        if (noResult) {
            searchSubscriptionFragment.mSearchLbl.setText(searchSubscriptionFragment.getString(R.string.search_no_result));
            searchSubscriptionFragment.mSearchWordsTextView.setText("");
        }
        if (resource.status == Resource.Status.LOADING) {
            searchSubscriptionFragment.displayProgress(true);
        } else {
            searchSubscriptionFragment.displayProgress(false);
        }
    }
}
