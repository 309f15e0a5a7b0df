/*
 * Declares the subscription table operations: insert, edits by id, label changes, one-shot lookups
 * and LiveData streams of rows, URLs, labels and per-label counts.
 */
package com.solrovik.justrss.persistence.dao;

import androidx.lifecycle.LiveData;

import com.solrovik.justrss.persistence.model.SubscriptionData;

import java.util.List;

public abstract class SubscriptionDAO {

    public abstract long insert(SubscriptionData subscription);

    public abstract int update(long id, String name, String url, String label, String siteUrl);

    public abstract int deleteById(long id);

    public abstract int updateLabel(long id, String label);

    public abstract int updateLabels(String oldLabel, String newLabel);

    public abstract int getCount();

    public abstract List<SubscriptionData> getByIds(List<Long> ids);

    public abstract List<SubscriptionData> getByUrl(String url);

    public abstract SubscriptionData get(long id);

    public abstract LiveData<List<SubscriptionData>> getAllLiveData();

    public abstract List<SubscriptionData> getAll();

    public abstract LiveData<List<String>> getAllLiveSubscriptionURLs();

    public abstract LiveData<List<String>> getAllLiveLabels();

    public abstract LiveData<SubscriptionData> getLiveSubscription(long id);

    public abstract List<Long> getAllIds();

    public abstract LiveData<Integer> getLiveCountByLabel(String label);

    public abstract int removeLabelFromSubscriptions(String label);

    /**
     * Runs the single-label removal once per entry, in list order, and discards each returned
     * count. It opens no transaction of its own. An empty list does nothing, and a null list
     * throws NullPointerException at the for-each.
     */
    public void removeLabelFromSubscriptions(List<String> labels) {
        for (String label: labels) {
            removeLabelFromSubscriptions(label);
        }
    }
}
