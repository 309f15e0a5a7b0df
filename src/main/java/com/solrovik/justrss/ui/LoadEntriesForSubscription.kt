/*
 * Stores a freshly fetched entry list for one subscription. It loads the subscription's read ids,
 * hidden ids and stored entries, and passes them with the list to EntryUtils.processEntries. It
 * then queues thumbnail prefetching on diskIO, writes the list in one transaction through
 * SubscriptionEntriesRunnable, and finally posts RemoveFromLoadingAndNotify to the main thread.
 */
package com.solrovik.justrss.ui

import com.solrovik.justrss.model.Entry
import com.solrovik.justrss.model.Subscription
import com.solrovik.justrss.persistence.converters.ModelConverters
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource
import com.solrovik.justrss.persistence.datasource.LocalTransactionalDataSource
import com.solrovik.justrss.persistence.datasource.SubscriptionEntriesRunnable
import com.solrovik.justrss.util.EntryUtils

internal class LoadEntriesForSubscription(
    private val callback: SubscriptionViewModelCallback,
    private val subscription: Subscription,
    private val list: List<Entry>
) : java.lang.Runnable {
    override fun run() {
        // These three reads use the stored state from before this write, keyed by subscription.id.
        val readIds: List<String?> =
            (callback.viewModel.mEntryRepo.mDs as LocalEntryDataSource).mDAO
                .getReadEntryIdsByCachedId(subscription.id)

        val hiddenIds = (callback.viewModel.mEntryRepo.mDs as LocalEntryDataSource).mDAO
            .getHiddenEntryIdsByCachedId(subscription.id)

        val initialEntry = ModelConverters.toEntry(
            (callback.viewModel.mEntryRepo.mDs as LocalEntryDataSource).mDAO
            .getByCachedId(
                subscription.id
            )
        )

        // This runs before the prefetch and the write, so both receive list after processEntries
        // has been called on it.
        EntryUtils.processEntries(
            subscription,
            list,
            readIds,
            hiddenIds,
            initialEntry
        )

        // Prefetching is a separate diskIO task, so it does not hold up the transaction and may
        // run alongside it.
        callback.viewModel.mAppExecutors.diskIO.execute(PrefetchThumbnails(callback, list))
        val mDs = callback.viewModel.mTransactionalRepo.mDs as LocalTransactionalDataSource
        // All entries for the subscription are written within a single runInTransaction call.
        mDs.mDb.runInTransaction(SubscriptionEntriesRunnable(mDs, subscription.id, list))
        // Posted only after the transaction returns, so the loading flag is cleared and observers
        // are notified after the data is stored.
        callback.viewModel.mAppExecutors.mainThread.execute(
            RemoveFromLoadingAndNotify(
                callback, subscription
            )
        )
    }

}
