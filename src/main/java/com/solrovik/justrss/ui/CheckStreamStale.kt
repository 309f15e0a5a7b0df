/*
 * Decides off the main thread whether a stream needs a refresh. It reads the stream's last update
 * time from the subscription state DAO, and if that time is missing or too old, hands a
 * RefreshStreamIfIdle task to the main thread.
 */
package com.solrovik.justrss.ui

import com.solrovik.justrss.persistence.model.SubscriptionStateData
import java.util.Date

internal class CheckStreamStale(
    private val model: SubscriptionViewModel,
    private val stream: SubscriptionViewModel.Stream
) : java.lang.Runnable {
    override fun run() {
        val subStreamData: SubscriptionStateData? =
            model.mSubStateRepo.mDs.mDAO.getById(stream.id)
        // 1000 ms × 60 × 60 × 6 = 21,600,000 ms.
        val updateThreshold: Long = 1000L * 60 * 60 * 6 // 6 hours
        val mostRecent = subStreamData?.updated
        val now: Long = Date().time
        // A stream with no stored state, or no update time, counts as stale; a stream last updated
        // 7 hours ago gives 25,200,000 > 21,600,000, so it is stale too.
        val isStale = mostRecent == null || now - mostRecent.time > updateThreshold

        if (isStale) {
            model.mAppExecutors.mainThread.execute(RefreshStreamIfIdle(model, stream))
        }
    }

}
