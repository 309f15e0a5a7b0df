/*
 * Validates the subscription form and, when it is valid, saves the subscription to the onboarding
 * view model. It also logs analytics and tracking events and returns to the subscriptions list. A
 * blank name, or a site without an http or https prefix, stops the save with a snackbar.
 */
package com.solrovik.justrss.ui.onboarding

import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.solrovik.justrss.alpha.R
import com.solrovik.justrss.tracking.FirebaseTrackingManager
import com.solrovik.justrss.util.Utils

internal class SubscriptionSaveListener constructor(private val fragment: SubscriptionFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment: SubscriptionFragment = fragment
        val name = fragment.mNameView.text.toString()
        if (Utils.isBlankString(name)) {
            Snackbar.make(fragment.requireView(), fragment.getString(R.string.alert_no_subscription_name), Snackbar.LENGTH_SHORT).show()
        } else {
            val site = fragment.mSiteView.text.toString()
            if (!Utils.isBlankString(site) && !site.startsWith("https://") && !site.startsWith("http://")) {
                Snackbar.make(fragment.requireView(), fragment.getString(R.string.alert_invalid_site_url), Snackbar.LENGTH_SHORT).show()
            } else {
                // The fragment's own subscription object is updated in place and added, so it
                // keeps the URL it was opened with.
                val subscription = fragment.mSubscription
                subscription.name = name
                subscription.siteUrl = site
                fragment.mViewModel.addSubscription(subscription)
                val bundle = Bundle()
                bundle.putString("action", "ob_add_sub")

                FirebaseAnalytics.getInstance(fragment.context!!).logEvent("onboarding", bundle)
                FirebaseTrackingManager.addSubscriptionTracking(fragment.context, name, fragment.mSubscription.url)
                val navController = fragment.navController
                // Navigation is skipped if this screen is no longer current, but the subscription
                // has already been added by then.
                if (navController.currentDestination != null && navController.currentDestination?.id == R.id.obSubscriptionFragment) {
                    fragment.navController.navigate(R.id.openSubscriptionsAction)
                }
            }
        }
    }
}
