/*
 * Ends onboarding from the finish-info screen: it logs an ob_start analytics event, opens
 * MainActivity and finishes the onboarding activity.
 */
package com.solrovik.justrss.ui.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.solrovik.justrss.MainActivity

internal class FinishInfoStartListener constructor(private val fragment: FinishInfoFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = fragment
        val bundle = Bundle()
        bundle.putString("action", "ob_start")

        FirebaseAnalytics.getInstance(fragment.context!!).logEvent("onboarding", bundle)
        fragment.startActivity(Intent(fragment.activity, MainActivity::class.java))
        // activity!! throws once the fragment is detached, so the click must arrive while it is
        // attached.
        fragment.activity!!.finish()
    }
}
