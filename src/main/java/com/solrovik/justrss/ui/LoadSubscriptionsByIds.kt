/*
 * Loads the subscriptions matching ids on a background thread and, if any are found, starts
 * RefreshSubscriptions for them on the main thread.
 */
package com.solrovik.justrss.ui

import com.solrovik.justrss.persistence.converters.ModelConverters
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource
import com.solrovik.justrss.util.Utils

internal class LoadSubscriptionsByIds(
    private val model: SubscriptionViewModel,
    private val ids: List<Long>
) : Runnable {
    override fun run() {
        val subscriptions = ModelConverters.toSubscription(
            (model.mSubRepo.mDs as LocalSubscriptionDataSource).mDAO
                .getByIds(ids)
        )
        // If no ids match, nothing is refreshed.
        if (Utils.isNotEmpty(subscriptions)) {
            model.mAppExecutors.mainThread.execute(RefreshSubscriptions(model, subscriptions))
        }
    }
}
