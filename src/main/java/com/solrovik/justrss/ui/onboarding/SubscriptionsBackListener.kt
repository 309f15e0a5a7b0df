/*
 * Delegates a back click on the subscriptions list to the fragment's back method.
 */
package com.solrovik.justrss.ui.onboarding

import android.view.View

internal class SubscriptionsBackListener constructor(private val fragment: SubscriptionsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.back()
    }
}
