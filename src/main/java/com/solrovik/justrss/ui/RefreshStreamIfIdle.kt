/*
 * Refreshes a single stream with the flag set to true, but only when addToLoadingSet accepts its
 * id.
 */
package com.solrovik.justrss.ui

internal class RefreshStreamIfIdle(
    private val model: SubscriptionViewModel,
    private val stream: SubscriptionViewModel.Stream
) : java.lang.Runnable {
    override fun run() {
        if (model.addToLoadingSet(stream.id)) {
            model.refresh(stream.subscription, true)
        }
    }

}
