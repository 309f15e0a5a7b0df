/*
 * Deletes each subscription id in the given list, in list order, by calling the data source's
 * delete method and logging every id first.
 */
package com.solrovik.justrss.persistence.datasource;

import android.util.Log;

import java.util.List;

public final class DeleteSubscriptionsRunnable implements Runnable {
    public final List<Long> subscriptionIds;
    public final LocalTransactionalDataSource dataSource;

    public DeleteSubscriptionsRunnable(LocalTransactionalDataSource dataSource, List<Long> subscriptionIds) {
        this.dataSource = dataSource;
        this.subscriptionIds = subscriptionIds;
    }

    @Override
    public void run() {
        for (Long id : subscriptionIds) {
            // Unboxing here means a null element in the list throws a NullPointerException and
            // stops the remaining deletions.
            long subscriptionId = id;
            Log.d(dataSource.TAG, "deleteSubscriptions: id: " + subscriptionId);
            dataSource.delete(subscriptionId);
        }
    }
}
