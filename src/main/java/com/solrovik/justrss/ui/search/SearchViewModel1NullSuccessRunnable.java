/*
 * Publishes a successful search with no entry, then caches the LiveData for the query.
 */
package com.solrovik.justrss.ui.search;

import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.Resource;

/**
 * Same as SearchViewModelNullSuccessRunnable, but it is reached from SubscriptionSearchCallback and
 * caches through the callback's view model.
 */
public final class SearchViewModel1NullSuccessRunnable implements Runnable {
    public final MutableLiveData data;
    public final SubscriptionSearchCallback callback;
    public final String query;

    public SearchViewModel1NullSuccessRunnable(SubscriptionSearchCallback searchCallback, MutableLiveData mutableLiveData, String str) {
        this.callback = searchCallback;
        this.data = mutableLiveData;
        this.query = str;
    }

    @Override
    public final void run() {
        SubscriptionSearchCallback searchCallback = this.callback;
        MutableLiveData mutableLiveData = this.data;
        String str = this.query;
        // A SUCCESS with null data is read by the subscription result observer as no result, not
        // as an error; setValue needs the main thread.
        mutableLiveData.setValue(Resource.success(null));
        // Caching comes after setValue, so the cached LiveData already holds the empty result.
        searchCallback.viewModel.cacheSubscription(str, mutableLiveData);
    }
}
