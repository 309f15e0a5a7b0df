/*
 * Marks one popular-subscription row as subscribed when the observed list of added subscriptions
 * contains an entry with the same URL, and sets the add button's icon to match.
 */
package com.solrovik.justrss.ui.onboarding

import androidx.lifecycle.Observer
import com.solrovik.justrss.alpha.R
import com.solrovik.justrss.model.Subscription
import com.solrovik.justrss.util.Utils

internal class PopularSubscriptionsSubscribedObserver constructor(
    private val holder: PopularSubscriptionsFragment.SubscriptionViewHolder,
    private val subscription: Subscription
) : Observer<List<Subscription?>?> {
    override fun onChanged(subscriptions: List<Subscription?>?) {
        val holder = holder
        val subscription = subscription
        var subscribed = false
        if (Utils.isNotEmpty(subscriptions)) {
            for (addedSub in subscriptions!!) {
                // Matching uses the URL only and stops at the first hit; a null or empty list
                // leaves the row unsubscribed.
                if (addedSub!!.url == subscription.url) {
                    subscribed = true
                    break
                }
            }
        }
        subscription.subscribed = subscribed
        if (subscribed) {
            holder.addButton.setImageResource(R.drawable.ic_check_circle_red)
        } else {
            holder.addButton.setImageResource(R.drawable.ic_add_box_gray)
        }
    }

}
