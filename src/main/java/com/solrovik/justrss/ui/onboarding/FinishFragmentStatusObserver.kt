package com.solrovik.justrss.ui.onboarding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.solrovik.justrss.Resource
import com.solrovik.justrss.alpha.R

/**
 * Drives the finish screen. LOADING shows the progress message, DONE with true hides the progress
 * layout and shows the finish layout, and DONE otherwise opens finish info with 1.
 */
internal class FinishFragmentStatusObserver constructor(
    private val fragment: FinishFragment,
    private val initLabel: TextView,
    private val initLayout: LinearLayout,
    private val finishLayout: ConstraintLayout
) : Observer<Resource<Boolean?>?> {
    override fun onChanged(resource: Resource<Boolean?>?) {
        // A null resource throws here. Any status other than LOADING or DONE leaves the views
        // unchanged.
        val status = resource!!.status
        if (status === Resource.Status.LOADING) {
            initLabel.text = resource.message
        } else if (status === Resource.Status.DONE) {
            if (resource.data != null && resource.data!!) {
                initLayout.visibility = View.INVISIBLE
                finishLayout.visibility = View.VISIBLE
            } else {
                val navController = fragment.navController
                if (navController.currentDestination != null && navController.currentDestination?.id == R.id.obFinishFragment) {
                    fragment.navController.navigate(FinishFragmentDirections.openFinishInfo(1))
                }
            }
        }
    }
}
