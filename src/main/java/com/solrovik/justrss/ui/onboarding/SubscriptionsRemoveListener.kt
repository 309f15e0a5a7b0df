/*
 * Removes the pending subscription at the row's adapter position, read at click time, from the
 * view model.
 */
package com.solrovik.justrss.ui.onboarding

import android.view.View

internal class SubscriptionsRemoveListener constructor(private val holder: SubscriptionsFragment.SubscriptionViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        val holder = holder
        holder.fragment.mViewModel.removeSubscription(holder.adapterPosition)
    }
}
