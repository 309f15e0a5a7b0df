/*
 * Returns from the finish-info screen by following its back action when clicked.
 */
package com.solrovik.justrss.ui.onboarding

import android.view.View
import com.solrovik.justrss.alpha.R
import com.solrovik.justrss.ui.BaseFragment

internal class FinishInfoBackListener constructor(private val fragment: FinishInfoFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment: BaseFragment = fragment
        val navController = fragment.navController
        // Only runs while finish-info is the current destination, since NavController rejects
        // actions that destination does not define.
        if (navController.currentDestination != null && navController.currentDestination?.id == R.id.obFinishInfoFragment) {
            fragment.navController.navigate(R.id.backAction)
        }
    }
}
