/*
 * Delegates a back click on the subscription form to the fragment's back method.
 */
package com.solrovik.justrss.ui.onboarding

import android.view.View

internal class SubscriptionBackListener constructor(private val fragment: SubscriptionFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.back()
    }
}
