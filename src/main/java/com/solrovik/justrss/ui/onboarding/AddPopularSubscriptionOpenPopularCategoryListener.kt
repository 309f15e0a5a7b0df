/*
 * Opens the popular-category screen from the add-popular-subscription screen when its button is
 * clicked.
 */
package com.solrovik.justrss.ui.onboarding

import android.view.View
import com.solrovik.justrss.alpha.R
import com.solrovik.justrss.ui.BaseFragment

internal class AddPopularSubscriptionOpenPopularCategoryListener constructor(private val fragment: AddPopularSubscriptionFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment: BaseFragment = fragment
        val navController = fragment.navController
        // The destination check stops a repeated tap from running an action the new destination
        // does not define, which NavController rejects.
        if (navController.currentDestination != null && navController.currentDestination?.id == R.id.obAddPopularSubscriptionFragment) {
            fragment.navController.navigate(R.id.openPopularCategoryAction)
        }
    }
}
