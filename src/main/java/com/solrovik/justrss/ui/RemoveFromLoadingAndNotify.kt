package com.solrovik.justrss.ui

import com.solrovik.justrss.model.Subscription

/**
 * Runs on the main thread after entries are stored. It clears the subscription from the loading
 * set, then publishes its id on refreshCallbackEvent.
 */
internal class RemoveFromLoadingAndNotify(
    private val callback: SubscriptionViewModelCallback,
    private val subscription: Subscription
) : java.lang.Runnable {
    override fun run() {
        // Clearing the loading state first means observers reacting to the event no longer see
        // this subscription as loading.
        callback.viewModel.removeFromLoadingSet(subscription.id)
        callback.viewModel.refreshCallbackEvent.value = Event<Long>(subscription.id)
    }

}
