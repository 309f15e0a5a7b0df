/*
 * Runs on the main thread when a just-inserted subscription cannot be read back. It logs this and
 * shows the same add-failure message used for exceptions.
 */
package com.solrovik.justrss.ui

import android.app.Application
import android.util.Log
import com.solrovik.justrss.alpha.R

internal class InsertedSubscriptionMissing(
    private val model: AddSubscriptionViewModel
) : java.lang.Runnable {
    override fun run() {
        Log.d(model.TAG, "insertThenGetObject: can't find the inserted subscription!")
        model.mAddEvent.value = Event<String>(model.getApplication<Application>().getString(R.string.alert_fail_add))
    }

}
