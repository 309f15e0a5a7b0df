/*
 * Ends onboarding on click: it logs an ob_start analytics event, starts MainActivity and finishes
 * the hosting activity.
 */
package com.solrovik.justrss.ui.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.solrovik.justrss.MainActivity

internal class FinishFragmentStartListener constructor(private val fragment: FinishFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = fragment
        val bundle = Bundle()
        bundle.putString("action", "ob_start")

        FirebaseAnalytics.getInstance(fragment.context!!).logEvent("onboarding", bundle)
        fragment.startActivity(Intent(fragment.activity, MainActivity::class.java))
        // Finishing the onboarding activity removes it from the back stack, so back from
        // MainActivity does not return here.
        fragment.activity!!.finish()
    }
}
