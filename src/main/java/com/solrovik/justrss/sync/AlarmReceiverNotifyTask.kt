/*
 * Passes a non-null message to Announcer.notifyUser when run; a null message does nothing.
 */
package com.solrovik.justrss.sync

import android.content.Context

class AlarmReceiverNotifyTask(

    private val message: String?,

    private val context: Context

    ) : Runnable {
    override fun run() {
        message?.let { Announcer.notifyUser(context, it) }
    }
}
