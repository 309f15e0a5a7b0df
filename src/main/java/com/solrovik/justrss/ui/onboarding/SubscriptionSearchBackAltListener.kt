/*
 * Delegates this second back control on the search screen to the fragment's back method.
 */
package com.solrovik.justrss.ui.onboarding

import android.view.View

internal class SubscriptionSearchBackAltListener constructor(private val fragment: SubscriptionSearchFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.back()
    }
}
