/*
 * Adds the field's text as a subscription when the keyboard's go action is pressed.
 */
package com.solrovik.justrss.ui.onboarding

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

internal class SubscriptionsEditorActionListener constructor(
    private val fragment: SubscriptionsFragment,
    private val text: EditText
) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        textView: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        var hide = true
        if (actionId == EditorInfo.IME_ACTION_GO) {
            fragment.add(text.text.toString())
            hide = false
        }
        // Returns false for go, so TextView keeps its default handling, and true, meaning
        // consumed, for every other action.
        return hide
    }

}
