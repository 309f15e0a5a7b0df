/*
 * Runs on the main thread and reports a newly added subscription's name and URL through
 * FirebaseTrackingManager.addSubscriptionTracking.
 */
package com.solrovik.justrss.ui

import android.app.Application
import com.solrovik.justrss.model.Subscription
import com.solrovik.justrss.tracking.FirebaseTrackingManager

internal class TrackAddedSubscription(
    private val model: AddSubscriptionViewModel,
    private val subscription: Subscription
) : java.lang.Runnable {
    override fun run() {
        FirebaseTrackingManager.addSubscriptionTracking(
            model.getApplication<Application>(),
            subscription.name,
            subscription.url
        )
    }

}
