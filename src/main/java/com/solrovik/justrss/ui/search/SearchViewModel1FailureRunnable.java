/*
 * Handles a network failure of the subscription search request. It publishes a fixed error
 * Resource, caches the LiveData under the query, and logs the site URL together with the
 * exception.
 */
package com.solrovik.justrss.ui.search;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.Resource;

import java.io.IOException;

public final class SearchViewModel1FailureRunnable implements Runnable {
    public final MutableLiveData data;
    public final SubscriptionSearchCallback callback;
    public final IOException e;
    public final String query;
    public final String siteUrl;

    public SearchViewModel1FailureRunnable(SubscriptionSearchCallback searchCallback, MutableLiveData mutableLiveData, String str, String str2, IOException iOException) {
        this.callback = searchCallback;
        this.data = mutableLiveData;
        this.query = str;
        this.siteUrl = str2;
        this.e = iOException;
    }

    @Override
    public final void run() {
        SubscriptionSearchCallback searchCallback = this.callback;
        MutableLiveData mutableLiveData = this.data;
        String str = this.query;
        String str2 = this.siteUrl;
        IOException iOException = this.e;
        // setValue must be called on the main thread. The result observer turns this ERROR into
        // the no-result label.
        mutableLiveData.setValue(Resource.error("Failed to search the main!", null));
        // The cache key is the user's query; the site URL appears only in the log.
        searchCallback.viewModel.cacheSubscription(str, mutableLiveData);
        Log.e(searchCallback.viewModel.TAG, "onFailure: failed to search! siteUrl: " + str2, iOException);
    }
}
