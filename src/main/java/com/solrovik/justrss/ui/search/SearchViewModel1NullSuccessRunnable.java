package com.solrovik.justrss.ui.search;

import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.Resource;

/**
 * Same as SearchViewModelNullSuccessRunnable, but it is reached from SearchViewModelCallback and
 * caches through the callback's view model.
 */
public final class SearchViewModel1NullSuccessRunnable implements Runnable {
    public final MutableLiveData data;
    public final SearchViewModelCallback callback;
    public final String query;

    public SearchViewModel1NullSuccessRunnable(SearchViewModelCallback searchCallback, MutableLiveData mutableLiveData, String str) {
        this.callback = searchCallback;
        this.data = mutableLiveData;
        this.query = str;
    }

    @Override
    public final void run() {
        SearchViewModelCallback searchCallback = this.callback;
        MutableLiveData mutableLiveData = this.data;
        String str = this.query;
        // setValue must run on the main thread.
        mutableLiveData.setValue(Resource.success(null));
        searchCallback.viewModel.cacheSubscription(str, mutableLiveData);
    }
}
