/*
 * Main-thread step for a search that found no feed. It publishes a success with no data to the
 * observed LiveData, then caches a null result under the query.
 */
package com.solrovik.justrss.ui.management.add;

import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.Resource;

class AnonymousSearchEmptyResultRunnable implements Runnable {
    private final SearchTaskRunnable task;
    private final MutableLiveData data;
    private final String query;

    public AnonymousSearchEmptyResultRunnable(SearchTaskRunnable task, MutableLiveData data, String query) {
        this.task = task;
        this.data = data;
        this.query = query;
    }

    @Override
    public void run() {
        data.setValue(Resource.success(null));
        task.model.cache(query, null);
    }
}
