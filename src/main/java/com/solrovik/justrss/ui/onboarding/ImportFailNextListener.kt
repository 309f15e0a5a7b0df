/*
 * Moves on from the import-failure screen to the next onboarding step when clicked.
 */
package com.solrovik.justrss.ui.onboarding

import android.view.View
import com.solrovik.justrss.alpha.R
import com.solrovik.justrss.ui.BaseFragment

internal class ImportFailNextListener constructor(private val fragment: ImportFailFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment: BaseFragment = fragment
        val navController = fragment.navController
        // The navigation is skipped unless the import-failure screen is current, which keeps a
        // double tap from throwing.
        if (navController.currentDestination != null && navController.currentDestination?.id == R.id.obImportFailFragment) {
            fragment.navController.navigate(R.id.nextAction)
        }
    }
}
