/*
 * Delegates this second back control on the popular-subscriptions screen to the fragment's back
 * method.
 */
package com.solrovik.justrss.ui.onboarding

import android.view.View

internal class PopularSubscriptionsBackAltListener constructor(private val fragment: PopularSubscriptionsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.back()
    }
}
