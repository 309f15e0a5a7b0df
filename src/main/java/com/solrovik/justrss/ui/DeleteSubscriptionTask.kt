/*
 * Deletes one subscription by id. Errors are logged, and only when notifyOnFailure is true is
 * FailedRemoveEvent posted to the main thread to show the subscription's name.
 */
package com.solrovik.justrss.ui

import android.util.Log
import com.solrovik.justrss.model.Subscription

internal class DeleteSubscriptionTask(
    private val model: SubscriptionViewModel,
    private val subscription: Subscription,
    private val notifyOnFailure: Boolean
) : java.lang.Runnable {
    override fun run() {
        try {
            model.mTransactionalRepo.deleteSubscription(subscription.id)
        } catch (e: Exception) {
            Log.e(model.TAG, "delete: failed to delete!", e)
            // With notifyOnFailure false, a failed delete is only logged, so callers doing silent
            // cleanup get no message.
            if (notifyOnFailure) {
                model.mAppExecutors.mainThread.execute(FailedRemoveEvent(model, subscription))
            }
        }
    }

}
