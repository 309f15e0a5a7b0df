/*
 * Opens the subscription form for the URL held by the search fragment, passing a new Subscription
 * whose only field set here is the url.
 */
package com.solrovik.justrss.ui.onboarding

import android.view.View
import com.solrovik.justrss.alpha.R
import com.solrovik.justrss.model.Subscription

internal class SubscriptionSearchOpenSubscriptionListener constructor(private val fragment: SubscriptionSearchFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val subscription = Subscription()
        subscription.url = fragment.mUrl
        val fragment: SubscriptionSearchFragment = fragment
        val navController = fragment.navController
        // Guarded by the search destination, so a repeated tap does not navigate twice.
        if (navController.currentDestination != null && navController.currentDestination?.id == R.id.obSubscriptionSearchFragment) {
            fragment.navController.navigate(
                SubscriptionSearchFragmentDirections.openSubscriptionAction(
                    subscription
                )
            )
        }
    }

}
