/*
 * Runs on the main thread after InsertAndLoadSubscription catches an exception. It logs the
 * exception and publishes the generic add-failure message on mAddEvent.
 */
package com.solrovik.justrss.ui

import android.app.Application
import android.util.Log
import com.solrovik.justrss.alpha.R

internal class InsertFailedEvent(
    private val model: AddSubscriptionViewModel,
    private val e: Exception
) : java.lang.Runnable {
    override fun run() {
        Log.e(model.TAG, "insertThenGetObject: failed to insert!", e)
        model.mAddEvent.value = Event<String>(model.getApplication<Application>().getString(R.string.alert_fail_add))
    }

}
