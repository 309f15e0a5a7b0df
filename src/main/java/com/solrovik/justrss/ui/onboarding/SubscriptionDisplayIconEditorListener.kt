/*
 * Shows the icon for the typed site URL when the keyboard's done action is pressed.
 */
package com.solrovik.justrss.ui.onboarding

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import com.solrovik.justrss.alpha.R

class SubscriptionDisplayIconEditorListener constructor(
    private val fragment: SubscriptionFragment,
    private val root: View
) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        textView: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        var consumed = true
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.displayIcon(
                root.findViewById<View?>(R.id.ob_subscription_icon) as ImageView,
                fragment.mSiteView.text.toString()
            )
            consumed = false
        }
        // Returning false for done lets TextView run its default done handling; every other action
        // is reported as consumed.
        return consumed
    }

}
