/*
 * Builds the archive-limit message and publishes it as a one-off Event on mArchiveEvent;
 * ToggleArchiveEntry posts it to the main thread when the archive is full.
 */
package com.solrovik.justrss.ui

import android.app.Application
import com.solrovik.justrss.Constants
import com.solrovik.justrss.alpha.R

internal class ArchiveLimitEvent(
    private val model: ArchiveViewModel
) : java.lang.Runnable {
    override fun run() {
        // The text is prefix, space, limit, space, suffix, so a limit of 50 reads "<prefix> 50
        // <suffix>"; any further spacing or punctuation must come from the two string resources.
        model.mArchiveEvent.value = Event<String>(
            (model.getApplication<Application>().getString(R.string.limit_prefix)
                    + " " + Constants.LIMIT_ARCHIVED_STORIES + " "
                    + model.getApplication<Application>().getString(R.string.limit_archive_sufix))
        )
    }

}
