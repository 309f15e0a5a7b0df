/*
 * Refreshes every live subscription, at most once per five minutes. The time of the last full
 * refresh is kept on the view model.
 */
package com.solrovik.justrss.ui

import android.util.Log
import java.util.Date

internal class RefreshAllSubscriptions(
    private val model: SubscriptionViewModel
) : java.lang.Runnable {
    override fun run() {
        // 1000 × 60 × 5 = 300,000 ms; a previous full refresh 4 minutes ago (240,000 ms) makes
        // this run return early.
        val hardRefreshAllEnabled = Date().time - model.lastRefreshAll > 1000 * 60 * 5
        if (!hardRefreshAllEnabled) {
            Log.d(
                model.TAG,
                "refreshAll: hard refresh all was done not"
                        + " long ago!"
            )
            return
        }
        // The timestamp is set before the loop, so a second call within five minutes returns early
        // even while these refreshes are running.
        model.lastRefreshAll = Date().time
        // Only what addToLoadingSet returns is refreshed, and a null result ends the run.
        val subscriptions = model.addToLoadingSet(model.allLiveSubscriptions.value) ?: return
        for (subscription in subscriptions) {
            model.refresh(subscription, false)
        }
    }

}
