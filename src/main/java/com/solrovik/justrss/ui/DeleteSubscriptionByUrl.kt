/*
 * Deletes a subscription identified by URL. When that URL matches the selected subscription, the
 * selection first moves to getMostRecentSubscription().
 */
package com.solrovik.justrss.ui

import android.util.Log
import com.solrovik.justrss.util.Utils

internal class DeleteSubscriptionByUrl(
    private val model: SubscriptionViewModel,
    private val url: String?
) : java.lang.Runnable {
    override fun run() {
        try {
            // A null or blank url skips the selection check but is still passed to
            // deleteSubscription.
            if (Utils.isNotBlankString(url)) {
                if (url.equals(model.getSelectedSubscription().url)) {
                    model.setLiveSelectedSubscription(model.getMostRecentSubscription())
                }
            }
            model.mTransactionalRepo.deleteSubscription(url)
        } catch (e: java.lang.Exception) {
            Log.e(model.TAG, "delete: failed to delete!", e)
        }
    }

}
