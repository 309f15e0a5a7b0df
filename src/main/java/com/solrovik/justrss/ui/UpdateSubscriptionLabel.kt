/*
 * Stores a new label, which may be null, for a subscription. If that subscription is currently
 * selected, it is re-read and set as the live selection, so observers of the selection see the new
 * label.
 */
package com.solrovik.justrss.ui

import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource

internal class UpdateSubscriptionLabel(
    private val model: SubscriptionViewModel,
    private val subscriptionId: Long,
    private val label: String?
) : java.lang.Runnable {
    override fun run() {
        (model.mSubRepo.mDs as LocalSubscriptionDataSource).mDAO
            .updateLabel(subscriptionId, label)

        // The re-read happens only after updateLabel, so the selection gets the stored label.
        if (model.getSelectedSubscription().id == subscriptionId) {
            model.setLiveSelectedSubscription(model.mSubRepo.get(subscriptionId))
        }
    }

}
