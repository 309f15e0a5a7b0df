/*
 * Counts the stored subscriptions on the calling background thread. On the main thread it then
 * either shows the no-refresh alert (count zero or below) or starts RefreshAllSubscriptions.
 */
package com.solrovik.justrss.ui

import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource

internal class CheckSubscriptionCount(
    private val model: SubscriptionViewModel
) : java.lang.Runnable {
    override fun run() {
        val count: Int = (model.mSubRepo.mDs as LocalSubscriptionDataSource).mDAO.count

        if (count <= 0) {
            model.mAppExecutors.mainThread.execute(AlertNoRefreshEvent(model))
        } else {
            model.mAppExecutors.mainThread.execute(RefreshAllSubscriptions(model))
        }
    }

}
