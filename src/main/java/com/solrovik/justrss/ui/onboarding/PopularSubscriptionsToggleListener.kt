/*
 * Toggles a popular subscription on click. Adding names it after its site title, hands a fresh
 * copy to the view model and logs the addition to analytics and tracking. Removing deletes the
 * first pending subscription with the same URL. The row's subscribed flag is flipped here, but the
 * button icon is not changed here.
 */
package com.solrovik.justrss.ui.onboarding

import android.os.Bundle
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.solrovik.justrss.model.Subscription
import com.solrovik.justrss.tracking.FirebaseTrackingManager
import com.solrovik.justrss.util.Utils

internal class PopularSubscriptionsToggleListener constructor(
    private val holder: PopularSubscriptionsFragment.SubscriptionViewHolder,
    private val subscription: Subscription
) : View.OnClickListener {
    override fun onClick(view: View) {
        val holder = holder
        val subscription = subscription
        if (!subscription.subscribed) {
            subscription.label = null
            subscription.name = subscription.siteTitle
            // The new object carries only name, url and siteUrl, so the row's own instance is not
            // the one stored in the view model.
            val sub = Subscription(subscription.name, subscription.url, subscription.siteUrl)
            holder.fragment.mViewModel.addSubscription(sub)
            subscription.subscribed = true
            val bundle = Bundle()
            bundle.putString("action", "ob_add_popular")

            FirebaseAnalytics.getInstance(holder.fragment.context!!).logEvent("onboarding", bundle)
            FirebaseTrackingManager.addSubscriptionTracking(holder.fragment.context, subscription.name,
                subscription.url)
        } else {
            val viewModel = holder.fragment.mViewModel
            val url = subscription.url
            if (Utils.isNotEmpty(viewModel.mSubscriptions)) {
                // find the position of the added subscription with the same url
                var index = 0
                var found = false
                // The index counts pending subscriptions up to the match; with URLs [a, b, c] and
                // a match on b, index 1 is removed.
                for (addedSub in viewModel.mSubscriptions) {
                    if (addedSub.url == url) {
                        found = true
                        break
                    }
                    index++
                }
                if (found) {
                    viewModel.removeSubscription(index)
                }
            }
            subscription.subscribed = false
        }
    }
}
