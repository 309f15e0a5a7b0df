/*
 * Main-thread step that delivers a found subscription. It sets the given resource on the LiveData
 * and caches that same resource object under the query.
 */
package com.solrovik.justrss.ui.management.add;

import androidx.lifecycle.MutableLiveData;

class AnonymousSearchResultRunnable implements Runnable {
    private final SearchTaskRunnable task;
    private final MutableLiveData data;
    private final com.solrovik.justrss.Resource resource;
    private final String query;

    public AnonymousSearchResultRunnable(SearchTaskRunnable task, MutableLiveData data, com.solrovik.justrss.Resource resource, String query) {
        this.task = task;
        this.data = data;
        this.resource = resource;
        this.query = query;
    }

    @Override
    public void run() {
        // LiveData.setValue must run on the main thread, which is why this step is posted through
        // the main-thread executor rather than run from the network callback.
        data.setValue(resource);
        task.model.cache(query, resource);
    }
}
