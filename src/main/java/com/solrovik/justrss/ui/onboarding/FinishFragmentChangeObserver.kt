/*
 * Turns the outcome of a Boolean resource into a move to the finish-info screen, with a different
 * argument for each of three cases. A DONE status with data true passes 0, DONE with false or null
 * data passes 1, and every other status passes 2. Each branch repeats the finish-screen
 * destination check before navigating.
 */
package com.solrovik.justrss.ui.onboarding

import androidx.lifecycle.Observer
import com.solrovik.justrss.Resource
import com.solrovik.justrss.alpha.R
import com.solrovik.justrss.ui.BaseFragment

internal class FinishFragmentChangeObserver constructor(private val fragment: FinishFragment) : Observer<Resource<Boolean?>> {
    override fun onChanged(resource: Resource<Boolean?>) {
        val fragment: BaseFragment = fragment
        if (resource.status === Resource.Status.DONE) {
            if (resource.data != null && resource.data!!) {
                val navController = fragment.navController
                if (navController.currentDestination != null && navController.currentDestination?.id == R.id.obFinishFragment) {
                    fragment.navController.navigate(FinishFragmentDirections.openFinishInfo(0))
                }
            } else {
                val navController = fragment.navController
                if (navController.currentDestination != null && navController.currentDestination?.id == R.id.obFinishFragment) {
                    fragment.navController.navigate(FinishFragmentDirections.openFinishInfo(1))
                }
            }
        } else {
            // Any status other than DONE, such as LOADING, also ends up here, so an observed
            // loading state would navigate with 2 as well.
            val navController = fragment.navController
            if (navController.currentDestination != null && navController.currentDestination?.id == R.id.obFinishFragment) {
                fragment.navController.navigate(FinishFragmentDirections.openFinishInfo(2))
            }
        }
    }
}
