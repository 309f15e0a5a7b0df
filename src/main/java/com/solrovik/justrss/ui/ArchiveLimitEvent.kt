package com.solrovik.justrss.ui

import android.app.Application
import com.solrovik.justrss.alpha.R

internal class ArchiveLimitEvent(
    private val model: ArchiveViewModel
) : java.lang.Runnable {
    override fun run() {
        // The 250 here must match the count check in ToggleArchiveEntry.
        model.mArchiveEvent.value = Event<String>(
            (model.getApplication<Application>().getString(R.string.limit_prefix)
                    + " 250 "
                    + model.getApplication<Application>().getString(R.string.limit_archive_sufix))
        )
    }

}
