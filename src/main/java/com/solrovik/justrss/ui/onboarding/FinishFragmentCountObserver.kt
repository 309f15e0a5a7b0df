/*
 * Logs an onboarding analytics event that carries the number of subscriptions in the observed
 * list.
 */
package com.solrovik.justrss.ui.onboarding

import android.os.Bundle
import androidx.lifecycle.Observer
import com.google.firebase.analytics.FirebaseAnalytics
import com.solrovik.justrss.model.Subscription
import com.solrovik.justrss.util.Utils

internal class FinishFragmentCountObserver constructor(private val fragment: FinishFragment) : Observer<List<Subscription?>?> {
    override fun onChanged(subscriptions: List<Subscription?>?) {
        // A null or empty list logs nothing; a list of three subscriptions logs count 3.
        if (Utils.isNotEmpty(subscriptions)) {
            val count = subscriptions!!.size
            val bundle = Bundle()
            bundle.putInt("count", count)

            // context!! throws if the fragment is detached, so this needs an attached fragment.
            FirebaseAnalytics.getInstance(fragment.context!!).logEvent("onboarding", bundle)
        }
    }

}
