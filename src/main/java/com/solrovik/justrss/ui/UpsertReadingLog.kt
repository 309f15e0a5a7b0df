/*
 * Writes a reading-log record for an entry. Records are keyed by link for lookup.
 */
package com.solrovik.justrss.ui

import android.util.Log
import com.solrovik.justrss.model.Entry
import com.solrovik.justrss.persistence.converters.ModelConverters

internal class UpsertReadingLog(
    private val model: SubscriptionViewModel,
    private val type: Int,
    private val entry: Entry
) : java.lang.Runnable {
    override fun run() {
        //if log not exists we will upsert a read log
        if (type == 0) {
            // The lookup is by link, so two entries sharing a link share one record.
            val data = model.mReadingLogRepository.mDs.mDAO.get(entry.link)
            val log = if (data == null) null else ModelConverters.toReadingLog(data)

            //if log is null insert a read log
            if (log == null) {
                Log.d(model.TAG, "upsertReadingLog: " + type + " " + entry.title)
                model.mReadingLogRepository.mDs.mDAO.upsert(
                    ModelConverters.toReadingLogData(
                        model.mReadingLogRepository.convertEntry(
                            entry,
                            type
                        )
                    )
                )
            }
        } else {
            // Any other type always upserts, replacing whatever record exists for the entry.
            Log.d(model.TAG, "upsertReadingLog: " + type + " " + entry.title)
            model.mReadingLogRepository.mDs.mDAO.upsert(
                ModelConverters.toReadingLogData(model.mReadingLogRepository.convertEntry(entry, type))
            )
        }
    }

}
