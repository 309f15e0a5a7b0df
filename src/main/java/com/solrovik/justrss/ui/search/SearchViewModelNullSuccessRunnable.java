/*
 * Publishes a successful search with null data and caches the LiveData under the query.
 * SearchViewModelSearchRunnable posts it when neither the crawl nor the web search gives a usable
 * URL.
 */
package com.solrovik.justrss.ui.search;

import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.Resource;

public final class SearchViewModelNullSuccessRunnable implements Runnable {
    public final MutableLiveData data;
    public final SearchViewModel model;
    public final String query;

    public SearchViewModelNullSuccessRunnable(SearchViewModel searchViewModel, MutableLiveData mutableLiveData, String str) {
        this.model = searchViewModel;
        this.data = mutableLiveData;
        this.query = str;
    }

    @Override
    public final void run() {
        SearchViewModel searchViewModel = this.model;
        MutableLiveData mutableLiveData = this.data;
        String str = this.query;
        // Null data makes the subscription result observer show the no-result label.
        mutableLiveData.setValue(Resource.success(null));
        searchViewModel.cacheSubscription(str, mutableLiveData);
    }
}
