/*
 * Inserts a subscription, stores the returned id on it, and requests its icon when siteUrl is
 * non-blank.
 */
package com.solrovik.justrss.ui

import android.util.Log
import com.solrovik.justrss.model.Subscription
import com.solrovik.justrss.util.Utils

internal class InsertSubscriptionTask(
    private val model: SubscriptionViewModel,
    private val subscription: Subscription
) : Runnable {
    override fun run() {
        // The insert sits outside the try, so an insert failure escapes run; only icon-loading
        // errors are caught and logged.
        subscription.id = model.mSubRepo.insert(subscription)
        try {
            if (Utils.isNotBlankString(subscription.siteUrl)) {
                model.mIconRepo.loadIcon(subscription.id, subscription.siteUrl)
            }
        } catch (e: java.lang.Exception) {
            Log.e(model.TAG, "insert: failed to insert!", e)
        }
    }
}
