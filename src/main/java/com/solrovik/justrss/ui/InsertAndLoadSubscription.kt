/*
 * Adds a subscription for the add screen. On the background thread it inserts the subscription,
 * posts tracking, starts an icon load, and re-reads the stored row. The outcome is then posted to
 * the main thread: the row goes to data, while a missing row or any exception produces a failure
 * message on mAddEvent.
 */
package com.solrovik.justrss.ui

import androidx.lifecycle.MutableLiveData
import com.solrovik.justrss.model.Subscription
import com.solrovik.justrss.util.Utils

internal class InsertAndLoadSubscription(
    private val model: AddSubscriptionViewModel,
    private val subscription: Subscription,
    private val data: MutableLiveData<Event<Subscription>>
) : java.lang.Runnable {
    override fun run() {
        try {
            // The id returned by insert is written back onto the object before tracking, icon
            // loading and the re-read use it.
            subscription.id = model.mSubRepo.insert(subscription)
            model.mAppExecutors.mainThread.execute(TrackAddedSubscription(model, subscription))

            // The icon is only requested when siteUrl is non-blank.
            if (Utils.isNotBlankString(subscription.siteUrl)) {
                model.mIconRepo.loadIcon(subscription.id, subscription.siteUrl)
            }
            // The re-read row, not the passed-in object, is what observers of data receive.
            val subscription1 = model.mSubRepo[subscription.id]
            if (subscription1 != null) {
                model.mAppExecutors.mainThread.execute(PostAddedSubscription(data, subscription1))
            } else {
                model.mAppExecutors.mainThread.execute(InsertedSubscriptionMissing(model))
            }
        } catch (e: Exception) {
            // Any exception after the insert, including one from the icon load, also reports
            // failure, even though the row may already exist.
            model.mAppExecutors.mainThread.execute(InsertFailedEvent(model, e))
        }
    }

}
