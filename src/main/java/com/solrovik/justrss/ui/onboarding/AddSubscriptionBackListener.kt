/*
 * Hands a back click on the add-subscription screen to that fragment's own back method.
 */
package com.solrovik.justrss.ui.onboarding

import android.view.View

internal class AddSubscriptionBackListener constructor(private val fragment: AddSubscriptionFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.back()
    }
}
