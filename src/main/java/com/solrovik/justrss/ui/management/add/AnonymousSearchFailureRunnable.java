/*
 * Main-thread step for a search whose request for the site page failed with an I/O error. It
 * publishes an error with a fixed message, caches a null result for the query, and logs the site
 * address together with the exception.
 */
package com.solrovik.justrss.ui.management.add;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.Resource;

import java.io.IOException;

class AnonymousSearchFailureRunnable implements Runnable {
    private final SearchTaskRunnable task;
    private final MutableLiveData data;
    private final String query;
    private final String siteUrl;
    private final IOException exception;

    public AnonymousSearchFailureRunnable(SearchTaskRunnable task, MutableLiveData data, String query, String siteUrl, IOException exception) {
        this.task = task;
        this.data = data;
        this.query = query;
        this.siteUrl = siteUrl;
        this.exception = exception;
    }

    @Override
    public void run() {
        data.setValue(Resource.error("Failed to search the main!", null));
        task.model.cache(query, null);
        // The exception is used only for this log line. The user sees the fixed message, not the
        // exception's text.
        Log.e(task.model.TAG, "onFailure: failed to search! siteUrl: " + siteUrl, exception);
    }
}
