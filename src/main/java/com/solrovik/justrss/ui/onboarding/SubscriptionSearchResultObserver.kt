/*
 * Routes a subscription search result. LOADING switches the layout to 0, and SUCCESS with a
 * subscription opens the subscription form for it. SUCCESS without a subscription, or any other
 * status, switches to layout 2.
 */
package com.solrovik.justrss.ui.onboarding

import android.util.Log
import androidx.lifecycle.Observer
import com.solrovik.justrss.Resource
import com.solrovik.justrss.alpha.R
import com.solrovik.justrss.model.Subscription

internal class SubscriptionSearchResultObserver constructor(private val fragment: SubscriptionSearchFragment) : Observer<Resource<Subscription?>?> {
    override fun onChanged(resource: Resource<Subscription?>?) {
        val fragment: SubscriptionSearchFragment = fragment
        // The resource must be non-null, because resource!! throws before any other step runs.
        Log.d(fragment.TAG, "search: resource: " + resource!!.status + " " + resource.data)
        val status = resource.status
        if (status == Resource.Status.LOADING) {
            fragment.switchLayout(0)
        } else if (status == Resource.Status.SUCCESS) {
            val subscription = resource.data
            if (subscription != null) {
                Log.d(fragment.TAG, "search: $subscription")
                // The found subscription goes to the form as it is, with whatever fields the
                // search filled in.
                val navController = fragment.navController
                if (navController.currentDestination != null && navController.currentDestination?.id == R.id.obSubscriptionSearchFragment) {
                    fragment.navController.navigate(
                        SubscriptionSearchFragmentDirections.openSubscriptionAction(subscription)
                    )
                }
            } else {
                fragment.switchLayout(2)
            }
        } else {
            fragment.switchLayout(2)
        }
    }

}
