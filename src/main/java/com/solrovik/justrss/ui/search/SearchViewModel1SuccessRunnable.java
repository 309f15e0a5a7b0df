/*
 * Sets a found SearchEntry on the LiveData as a successful Resource, then caches that LiveData
 * through the callback's view model.
 */
package com.solrovik.justrss.ui.search;

import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.Resource;
import com.solrovik.justrss.model.SearchEntry;

/**
 * Publishes an entry found through SubscriptionSearchCallback and caches the LiveData under the
 * original query, not under the site URL.
 */
public final class SearchViewModel1SuccessRunnable implements Runnable {
    public final MutableLiveData data;
    public final SearchEntry entry;
    public final SubscriptionSearchCallback callback;
    public final String query;

    public SearchViewModel1SuccessRunnable(SubscriptionSearchCallback searchCallback, MutableLiveData mutableLiveData, SearchEntry searchEntry, String str) {
        this.callback = searchCallback;
        this.data = mutableLiveData;
        this.entry = searchEntry;
        this.query = str;
    }

    @Override
    public final void run() {
        SubscriptionSearchCallback searchCallback = this.callback;
        MutableLiveData mutableLiveData = this.data;
        SearchEntry searchEntry = this.entry;
        String str = this.query;
        // setValue must run on the main thread. The subscription result observer wraps this entry
        // in a one-item list for its adapter.
        mutableLiveData.setValue(Resource.success(searchEntry));
        // Caching follows setValue, so anyone reading the cache for this query sees the entry at
        // once.
        searchCallback.viewModel.cacheSubscription(str, mutableLiveData);
    }
}
