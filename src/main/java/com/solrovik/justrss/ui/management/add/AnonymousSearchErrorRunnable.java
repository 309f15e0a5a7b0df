/*
 * Main-thread step for a search whose site page answered with an unsuccessful HTTP status. It
 * publishes an error carrying the response's status message, then caches a null result for the
 * query.
 */
package com.solrovik.justrss.ui.management.add;

import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.Resource;

import okhttp3.Response;

class AnonymousSearchErrorRunnable implements Runnable {
    private final SearchTaskRunnable task;
    private final MutableLiveData data;
    private final Response response;
    private final String query;

    public AnonymousSearchErrorRunnable(SearchTaskRunnable task, MutableLiveData data, Response response, String query) {
        this.task = task;
        this.data = data;
        this.response = response;
        this.query = query;
    }

    @Override
    public void run() {
        // The caller closes the response before posting this step, and only its status message is
        // read here.
        data.setValue(Resource.error(response.message(), null));
        task.model.cache(query, null);
    }
}
