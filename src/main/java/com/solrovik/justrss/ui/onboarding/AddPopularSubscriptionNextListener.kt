/*
 * Advances onboarding from the add-popular-subscription screen by following its next action when
 * the button is clicked.
 */
package com.solrovik.justrss.ui.onboarding

import android.view.View
import com.solrovik.justrss.alpha.R
import com.solrovik.justrss.ui.BaseFragment

internal class AddPopularSubscriptionNextListener constructor(private val fragment: AddPopularSubscriptionFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment: BaseFragment = fragment
        val navController = fragment.navController
        // NavController throws for an action the current destination does not define, so a late
        // second tap made after the screen changed does nothing.
        if (navController.currentDestination != null && navController.currentDestination?.id == R.id.obAddPopularSubscriptionFragment) {
            fragment.navController.navigate(R.id.nextAction)
        }
    }
}
