/*
 * Records date as the subscription's last update time in the state store. CheckStreamStale later
 * compares this value against its six-hour threshold.
 */
package com.solrovik.justrss.ui

import com.solrovik.justrss.model.Subscription
import com.solrovik.justrss.persistence.model.SubscriptionStateData

internal class UpsertSubscriptionState(
    private val model: SubscriptionViewModel,
    private val subscription: Subscription,
    private val date: java.util.Date
) : java.lang.Runnable {
    override fun run() {
        model.mSubStateRepo.mDs.mDAO.upsert(SubscriptionStateData(subscription.id, date))
    }

}
