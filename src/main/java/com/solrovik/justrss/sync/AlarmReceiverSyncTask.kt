/*
 * Runs Sync.doWork(false) on whatever thread executes it, then posts the resulting message to the
 * main-thread executor for notification.
 */
package com.solrovik.justrss.sync

import android.content.Context
import com.solrovik.justrss.AppExecutors

class AlarmReceiverSyncTask(
    private val context: Context,
    private val executors: AppExecutors
) : Runnable {

    override fun run() {
        val result = Sync(context).doWork(false)

        // notify the user on the main thread
        executors.mainThread.execute(
            AlarmReceiverNotifyTask(result, context)
        )
    }
}
