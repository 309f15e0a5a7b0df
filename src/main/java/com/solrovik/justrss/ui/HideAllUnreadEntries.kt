/*
 * Hides every unread entry and records them in the reading log. The unread rows are read first,
 * converted to Entry models, and then hidden in one DAO call; they are passed to the reading log
 * with the given type.
 */
package com.solrovik.justrss.ui

import com.solrovik.justrss.persistence.converters.ModelConverters
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource
import com.solrovik.justrss.util.Utils

internal class HideAllUnreadEntries(
    private val model: SubscriptionViewModel,
    private val type: Int
) : java.lang.Runnable {
    override fun run() {
        // This snapshot is taken before hideAllUnread, so the logged entries are exactly those
        // that were unread when the run began.
        val logs = ModelConverters.toEntry(
            (model.mEntryRepo.mDs as LocalEntryDataSource).mDAO
                .unreadAll
        )

        (model.mEntryRepo.mDs as LocalEntryDataSource).mDAO.hideAllUnread()

        // When nothing was unread, the reading log is left untouched.
        if (Utils.isNotEmpty(logs)) {
            model.mReadingLogRepository.upsert(logs, type)
        }
    }

}
