/*
 * Pushes each new pending-subscriptions list into the adapter and redraws it.
 */
package com.solrovik.justrss.ui.onboarding

import android.util.Log
import androidx.lifecycle.Observer
import com.solrovik.justrss.model.Subscription

class SubscriptionsAdapterObserver constructor(
    private val fragment: SubscriptionsFragment,
    private val adapter: SubscriptionsFragment.SubscriptionsAdapter
) : Observer<List<Subscription?>?> {
    override fun onChanged(subscriptions: List<Subscription?>?) {
        val fragment = fragment
        val adapter = adapter
        // The observed list must be non-null, since subscriptions!! throws otherwise.
        Log.d(
            fragment.TAG, "onCreateView: subscriptions size: "
                    + subscriptions!!.size
        )
        adapter.subscriptions = subscriptions
        // notifyDataSetChanged rebinds every row, with no per-item change animation.
        adapter.notifyDataSetChanged()
    }

}
