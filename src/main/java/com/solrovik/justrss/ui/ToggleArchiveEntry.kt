/*
 * Toggles an entry's archived state on a background thread. If the entry is already archived, it
 * is removed and the unarchived alert is posted. Otherwise it is stored if the archive is below
 * Constants.LIMIT_ARCHIVED_STORIES, or the limit alert is posted instead. All alerts are posted to
 * the main thread.
 */
package com.solrovik.justrss.ui

import android.util.Log
import com.solrovik.justrss.Constants
import com.solrovik.justrss.model.Entry
import com.solrovik.justrss.persistence.datasource.LocalArchiveDataSource

internal class ToggleArchiveEntry(
    private val model: ArchiveViewModel,
    private val entry: Entry?
) : java.lang.Runnable {
    override fun run() {
        // entry must not be null, since the !! throws otherwise; a stored row id above 0 marks the
        // entry as archived.
        val exists: Boolean = (model.mArchiveRepo.mDs as LocalArchiveDataSource).mDAO.getId(
            entry!!.subscriptionId,
            entry.id
        ) > 0L
        if (exists) {
            Log.d(
                model.TAG,
                "unarchive: entry: " + entry.toLightString()
            )
            (model.mArchiveRepo.mDs as LocalArchiveDataSource).mDAO.delete(
                entry.subscriptionId,
                entry.id
            )
            model.mAppExecutors.mainThread.execute(UnarchivedEntryEvent(model))
        } else {
            // Archiving stops at Constants.LIMIT_ARCHIVED_STORIES stored entries.
            if ((model.mArchiveRepo.mDs as LocalArchiveDataSource).mDAO.count < Constants.LIMIT_ARCHIVED_STORIES) {
                Log.d(
                    model.TAG,
                    "archive: entry: " + entry.toLightString()
                )
                // Checking the count and inserting are separate calls.
                model.mArchiveRepo.insert(entry)
                model.mAppExecutors.mainThread.execute(ArchivedEntryEvent(model, entry))
            } else {
                // If the count already equals the limit, the entry is not stored, and only the
                // limit message is shown.
                model.mAppExecutors.mainThread.execute(ArchiveLimitEvent(model))
            }
        }
    }

}
