/*
 * Updates one subscription's name, feed URL, label and site URL by id, directly through the DAO of
 * the local data source. It then delivers the returned row count, wrapped in an Event, to a
 * LiveData on the main thread.
 */
package com.solrovik.justrss.ui.edit;

import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;
import com.solrovik.justrss.ui.Event;

/**
 * A Runnable to update a subscription in the database and post the number of updated rows
 * to the UI thread.
 */
public final class UpdateSubscriptionRunnable implements Runnable {
    private final EditSubscriptionViewModel model;
    private final long id;
    private final String name;
    private final String siteUrl;
    private final String feedUrl;
    private final String label;
    private final MutableLiveData<Event<Integer>> data;

    UpdateSubscriptionRunnable(
            EditSubscriptionViewModel model,
            long id,
            String name,
            String siteUrl,
            String feedUrl,
            String label,
            MutableLiveData<Event<Integer>> data
    ) {
        this.model = model;
        this.id = id;
        this.name = name;
        this.siteUrl = siteUrl;
        this.feedUrl = feedUrl;
        this.label = label;
        this.data = data;
    }

    @Override
    public final void run() {
        // The anonymous Runnable below captures data and update, which Java allows only for
        // effectively final locals.
        EditSubscriptionViewModel m = model;
        long id = this.id;
        String name = this.name;
        String siteUrl = this.siteUrl;
        String feedUrl = this.feedUrl;
        String label = this.label;
        MutableLiveData<Event<Integer>> data = this.data;
        // The cast requires the subscription repository's data source to be a
        // LocalSubscriptionDataSource. Any other source throws ClassCastException, which is not
        // caught here. The DAO takes name, feedUrl, label, siteUrl, which is not the constructor's
        // order.
        int update = ((LocalSubscriptionDataSource)
                m.mSubRepo.mDs).mDAO.update(
                id,
                name,
                feedUrl,
                label,
                siteUrl
        );
        m.mAppExecutors.mainThread.execute(
                new Runnable() {
                    @Override
                    public final void run() {
                        data.setValue(new Event<>(update));
                    }
                }
        );
    }
}
