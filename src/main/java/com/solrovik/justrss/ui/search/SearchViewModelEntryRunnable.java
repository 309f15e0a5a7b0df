/*
 * Main-thread step of the direct feed path. It sets the crawled subscription's SearchEntry on the
 * LiveData as a successful Resource and then caches the LiveData under the query.
 */
package com.solrovik.justrss.ui.search;

import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.Resource;
import com.solrovik.justrss.model.SearchEntry;

public final class SearchViewModelEntryRunnable implements Runnable {
    public final MutableLiveData data;

    public final SearchEntry entry;
    public final SearchViewModel model;
    public final String query;

    public SearchViewModelEntryRunnable(SearchViewModel searchViewModel, MutableLiveData mutableLiveData, SearchEntry searchEntry, String str) {
        this.model = searchViewModel;
        this.data = mutableLiveData;
        this.entry = searchEntry;
        this.query = str;
    }

    @Override
    public final void run() {
        SearchViewModel searchViewModel = this.model;
        MutableLiveData mutableLiveData = this.data;
        SearchEntry searchEntry = this.entry;
        String str = this.query;
        // setValue is valid here because SearchViewModelSearchRunnable posts this runnable to the
        // main-thread executor.
        mutableLiveData.setValue(Resource.success(searchEntry));
        searchViewModel.cacheSubscription(str, mutableLiveData);
    }
}
