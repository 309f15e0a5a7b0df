/*
 * Fills the popular subscriptions list from a resource that holds lists keyed by category id. On
 * SUCCESS it shows the list for the fragment's id, or the info layout when that list is missing or
 * empty. On ERROR it shows the info layout, and any other status leaves the screen as it is.
 */
package com.solrovik.justrss.ui.onboarding

import android.view.View
import androidx.lifecycle.Observer
import com.solrovik.justrss.Resource
import com.solrovik.justrss.model.Subscription
import com.solrovik.justrss.util.Utils

internal class PopularSubscriptionsResourceObserver constructor(private val fragment: PopularSubscriptionsFragment) :
    Observer<@JvmSuppressWildcards Resource<Map<Int, List<Subscription?>?>?>?> {
    override fun onChanged(resource: Resource<Map<Int, List<Subscription?>?>?>?) {
        val fragment: PopularSubscriptionsFragment = fragment
        val status = resource!!.status
        if (status == Resource.Status.SUCCESS) {
            val id = fragment.mId
            // With data {4: [a, b]} and mId 4, two rows are shown; with mId 7 the lookup gives
            // null and the info layout appears.
            val subscriptions = resource.data!![id]
            if (Utils.isNotEmpty(subscriptions)) {
                val adapter = fragment.mAdapter
                adapter.subscriptions = subscriptions
                adapter.notifyDataSetChanged()
                fragment.mSubscriptionsLayout.visibility = View.VISIBLE
                fragment.mInfoLayout.visibility = View.INVISIBLE
            } else {
                fragment.mSubscriptionsLayout.visibility = View.INVISIBLE
                fragment.mInfoLayout.visibility = View.VISIBLE
            }
        } else if (status == Resource.Status.ERROR) {
            fragment.mSubscriptionsLayout.visibility = View.INVISIBLE
            fragment.mInfoLayout.visibility = View.VISIBLE
        }
    }

}
