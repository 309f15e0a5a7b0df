/*
 * Moves from the popular-category screen to the next onboarding step when clicked.
 */
package com.solrovik.justrss.ui.onboarding

import android.view.View
import com.solrovik.justrss.alpha.R
import com.solrovik.justrss.ui.BaseFragment

internal class PopularCategoryNextListener constructor(private val fragment: PopularCategoryFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment: BaseFragment = fragment
        val navController = fragment.navController
        // The destination check keeps a repeated tap from navigating with an action that the new
        // screen does not define.
        if (navController.currentDestination != null && navController.currentDestination?.id == R.id.obPopularCategoryFragment) {
            fragment.navController.navigate(R.id.nextAction)
        }
    }
}
