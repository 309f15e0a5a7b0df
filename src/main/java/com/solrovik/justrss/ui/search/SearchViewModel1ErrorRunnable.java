/*
 * Publishes an HTTP error for a subscription search and then caches the LiveData under the query.
 * The error text is the response's status message, and the data is null.
 */
package com.solrovik.justrss.ui.search;

import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.Resource;

import okhttp3.Response;

public final class SearchViewModel1ErrorRunnable implements Runnable {
    public final MutableLiveData data;
    public final SubscriptionSearchCallback callback;
    public final String query;
    public final Response response;

    public SearchViewModel1ErrorRunnable(SubscriptionSearchCallback searchCallback, MutableLiveData mutableLiveData, Response response, String str) {
        this.callback = searchCallback;
        this.data = mutableLiveData;
        this.response = response;
        this.query = str;
    }

    @Override
    public final void run() {
        SubscriptionSearchCallback searchCallback = this.callback;
        MutableLiveData mutableLiveData = this.data;
        Response response = this.response;
        String str = this.query;
        // setValue must be called on the main thread, so this runnable has to run there.
        mutableLiveData.setValue(Resource.error(response.message(), null));
        // Caching follows setValue, so a later lookup of the same query gets the error already
        // set.
        searchCallback.viewModel.cacheSubscription(str, mutableLiveData);
    }
}
