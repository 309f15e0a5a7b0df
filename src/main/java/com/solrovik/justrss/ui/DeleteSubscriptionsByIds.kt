/*
 * Deletes a batch of subscriptions by id. If the selected subscription is in the batch, selection
 * moves to the most recent subscription first, then the whole list is deleted through one
 * DeleteSubscriptionsRunnable.
 */
package com.solrovik.justrss.ui

import com.solrovik.justrss.persistence.datasource.DeleteSubscriptionsRunnable
import com.solrovik.justrss.persistence.datasource.LocalTransactionalDataSource
import com.solrovik.justrss.util.Utils

internal class DeleteSubscriptionsByIds(
    private val model: SubscriptionViewModel,
    private val list: List<Long>
) : java.lang.Runnable {
    override fun run() {
        try {
            // An empty list skips the selection check but still runs the transaction with the
            // empty list.
            if (Utils.isNotEmpty(list)) {
                if (list.contains(model.getSelectedSubscription().id)) {
                    model.setLiveSelectedSubscription(model.getMostRecentSubscription())
                }
            }
            val mDs = model.mTransactionalRepo.mDs as LocalTransactionalDataSource
            // Running the batch inside a single runInTransaction call groups all deletions into
            // one database transaction; any exception is logged below.
            mDs.mDb.runInTransaction(DeleteSubscriptionsRunnable(mDs, list))
        } catch (e: java.lang.Exception) {
            android.util.Log.e(model.TAG, "delete: failed to delete!", e)
        }
    }

}
