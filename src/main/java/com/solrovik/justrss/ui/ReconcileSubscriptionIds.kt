package com.solrovik.justrss.ui

import com.solrovik.justrss.persistence.datasource.DeleteSubscriptionsRunnable
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource
import com.solrovik.justrss.persistence.datasource.LocalTransactionalDataSource
import com.solrovik.justrss.util.Utils

internal class ReconcileSubscriptionIds(
    private val model: SubscriptionViewModel
) : java.lang.Runnable {
    /**
     * Cleans up data keyed by subscription ids that have no subscription row; with no entries,
     * nothing happens.
     */
    override fun run() {
        //getting Subscription ids and Entry ids separately from database
        //get all the subscription ids
        val subscriptionIds = (model.mSubRepo.mDs as LocalSubscriptionDataSource).mDAO.allIds
        //get all the subscription ids of the subscriptions that has any Entry
        val entrySubscriptionIds = (model.mEntryRepo.mDs as LocalEntryDataSource).mDAO
            .allSubscriptionIds

        // With no subscriptions left, every id still referenced by entries is deleted in one
        // transaction.
        if (Utils.isEmpty(subscriptionIds)) {
            if (Utils.isNotEmpty(entrySubscriptionIds)) {
                val mDs = model.mTransactionalRepo.mDs as LocalTransactionalDataSource
                mDs.mDb.runInTransaction(DeleteSubscriptionsRunnable(mDs, entrySubscriptionIds))
            }
        } else {
            // Otherwise, ids that have entries but no subscription are deleted one call at a time.
            if (Utils.isNotEmpty(entrySubscriptionIds)) {
                for (id in entrySubscriptionIds) {
                    //if Entry is not belong to the existing Subscription, will delete it.
                    if (!subscriptionIds.contains(id)) {
                        model.mTransactionalRepo.deleteSubscription(id)
                    }
                }
            }
        }
    }

}
