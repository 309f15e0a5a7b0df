package com.solrovik.justrss.ui.onboarding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.solrovik.justrss.Resource
import com.solrovik.justrss.alpha.R
import com.solrovik.justrss.ui.BaseFragment

/**
 * Drives the finish screen. LOADING shows the progress message, DONE with true hides the finish
 * layout and shows the start group, and DONE otherwise opens finish info with 1.
 */
internal class FinishFragmentStatusObserver constructor(
    private val fragment: FinishFragment,
    private val view: TextView,
    private val layout: LinearLayout,
    private val group: ConstraintLayout
) : Observer<Resource<Boolean?>?> {
    override fun onChanged(resource: Resource<Boolean?>?) {
        val fragment: BaseFragment = fragment
        val finishView = view
        val finishLayout = layout
        val startLayout = group
        // A null resource throws here. Any status other than LOADING or DONE leaves the views
        // unchanged.
        val status = resource!!.status
        if (status === Resource.Status.LOADING) {
            finishView.text = resource.message
        } else if (status === Resource.Status.DONE) {
            if (resource.data != null && resource.data!!) {
                finishLayout.visibility = View.INVISIBLE
                startLayout.visibility = View.VISIBLE
            } else {
                val navController = fragment.navController
                if (navController.currentDestination != null && navController.currentDestination?.id == R.id.obFinishFragment) {
                    fragment.navController.navigate(FinishFragmentDirections.openFinishInfo(1))
                }
            }
        }
    }
}
