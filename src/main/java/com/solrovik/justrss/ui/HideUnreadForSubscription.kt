/*
 * Same flow as hiding all unread entries, limited to one subscription. Its unread rows are read,
 * its unread entries are hidden by subscriptionId, and the snapshot is upserted into the reading
 * log with type.
 */
package com.solrovik.justrss.ui

import com.solrovik.justrss.persistence.converters.ModelConverters
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource
import com.solrovik.justrss.util.Utils

internal class HideUnreadForSubscription(
    private val model: SubscriptionViewModel,
    private val subscriptionId: Long,
    private val type: Int
) : java.lang.Runnable {
    override fun run() {
        // Reading before hideUnread ensures the log receives the entries that this call hides.
        val logs = ModelConverters.toEntry(
            (model.mEntryRepo.mDs as LocalEntryDataSource).mDAO
                .getUnreadBySubscription(subscriptionId)
        )

        (model.mEntryRepo.mDs as LocalEntryDataSource).mDAO
            .hideUnread(subscriptionId)

        // An empty snapshot, such as a subscription with no unread entries, writes nothing to the
        // log.
        if (Utils.isNotEmpty(logs)) {
            model.mReadingLogRepository.upsert(logs, type)
        }
    }

}
