/*
 * Runs on the main thread after ToggleArchiveEntry removes an entry, and publishes the unarchived
 * alert as a one-off Event on mArchiveEvent.
 */
package com.solrovik.justrss.ui

import android.app.Application
import com.solrovik.justrss.alpha.R

internal class UnarchivedEntryEvent(
    private val model: ArchiveViewModel
) : java.lang.Runnable {
    override fun run() {
        model.mArchiveEvent.value =
            Event<String>(model.getApplication<Application>().getString(R.string.alert_unarchived))
    }

}
