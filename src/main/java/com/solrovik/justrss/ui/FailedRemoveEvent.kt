/*
 * Publishes the failed-remove text with the subscription's name appended directly, with no
 * separator, so any spacing must be part of the string resource.
 */
package com.solrovik.justrss.ui

import android.app.Application
import com.solrovik.justrss.alpha.R
import com.solrovik.justrss.model.Subscription

internal class FailedRemoveEvent(
    private val model: SubscriptionViewModel,
    private val subscription: Subscription
) : java.lang.Runnable {
    override fun run() {
        model.callbackEvent.value = Event<String>(
            model.getApplication<Application>().getString(R.string.failed_remove) + subscription.name
        )
    }

}
