/*
 * Publishes the localized no-refresh alert as a one-off Event on the view model's callbackEvent;
 * CheckSubscriptionCount posts it to the main thread when no subscriptions are stored.
 */
package com.solrovik.justrss.ui

import android.app.Application
import com.solrovik.justrss.alpha.R

internal class AlertNoRefreshEvent(
    private val model: SubscriptionViewModel
) : java.lang.Runnable {
    override fun run() {
        // no Subscriptions to refresh
        model.callbackEvent.value = Event<String>(model.getApplication<Application>().getString(R.string.alert_no_refresh))
    }

}
