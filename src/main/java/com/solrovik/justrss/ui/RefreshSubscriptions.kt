package com.solrovik.justrss.ui

import com.solrovik.justrss.model.Subscription

/**
 * Refreshes the given subscriptions that addToLoadingSet returns; a null result refreshes none.
 */
internal class RefreshSubscriptions(
    private val model: SubscriptionViewModel,
    private val subscriptions: List<Subscription>
) : java.lang.Runnable {
    override fun run() {
        val subscriptions = model.addToLoadingSet(subscriptions) ?: return
        for (subscription in subscriptions) {
            model.refresh(subscription, false)
        }
    }

}
