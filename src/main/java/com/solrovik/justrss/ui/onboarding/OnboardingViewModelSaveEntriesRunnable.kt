/*
 * Stores the entries fetched for one subscription. They are processed, inserted inside a database
 * transaction, and the subscription's state is then upserted with the current time.
 */
package com.solrovik.justrss.ui.onboarding

import com.solrovik.justrss.model.Entry
import com.solrovik.justrss.model.Subscription
import com.solrovik.justrss.persistence.datasource.LocalTransactionalDataSource
import com.solrovik.justrss.persistence.datasource.SubscriptionEntriesRunnable
import com.solrovik.justrss.persistence.model.SubscriptionStateData
import com.solrovik.justrss.util.EntryUtils
import java.util.Date

internal class OnboardingViewModelSaveEntriesRunnable constructor(
    private val o: SubscriptionFeedCallback,
    private val subscription: Subscription,
    private val feedEntries: List<Entry?>?
) : Runnable {
    override fun run() {
        // process entries
        EntryUtils.processEntries(subscription, feedEntries, null,
            null, null)

        // insert entries
        val dataSource = o.viewModel.mTransactionalRepo.mDs as LocalTransactionalDataSource
        // Room rolls back the whole batch if the runnable throws inside the transaction; the state
        // upsert that follows sits outside the transaction.
        dataSource.mDb.runInTransaction(SubscriptionEntriesRunnable(dataSource, subscription.id, feedEntries))

        // update last updated
        o.viewModel.mSubStateRepo.mDs.mDAO.upsert(SubscriptionStateData(subscription.id, Date()))
    }
}
