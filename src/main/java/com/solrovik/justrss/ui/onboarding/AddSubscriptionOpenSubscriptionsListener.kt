/*
 * Opens the subscriptions list from the add-subscription screen on click, following the
 * open-subscriptions action.
 */
package com.solrovik.justrss.ui.onboarding

import android.view.View
import com.solrovik.justrss.alpha.R
import com.solrovik.justrss.ui.BaseFragment

internal class AddSubscriptionOpenSubscriptionsListener constructor(private val fragment: AddSubscriptionFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment: BaseFragment = fragment
        val navController = fragment.navController
        // Guarded by the current destination so that a double tap cannot navigate twice or
        // navigate from the wrong screen.
        if (navController.currentDestination != null && navController.currentDestination?.id == R.id.obAddSubscriptionFragment) {
            fragment.navController.navigate(R.id.openSubscriptionsAction)
        }
    }
}
