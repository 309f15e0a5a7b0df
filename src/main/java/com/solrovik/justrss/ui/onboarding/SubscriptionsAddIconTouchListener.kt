/*
 * Adds the typed text as a subscription when a touch ends on the EditText's right-hand compound
 * drawable.
 */
package com.solrovik.justrss.ui.onboarding

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

internal class SubscriptionsAddIconTouchListener constructor(
    private val fragment: SubscriptionsFragment,
    private val text: EditText
) : View.OnTouchListener {
    override fun onTouch(
        view: View,
        event: MotionEvent
    ): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            try {
                // Index 2 is the right drawable; with right at 1000 and an icon 64 wide, a release
                // at rawX 936 or more counts.
                if (event.rawX >= text.right - text.compoundDrawables[2].bounds.width()) {
                    fragment.add(text.text.toString())
                    return true
                }
            } catch (ex: Exception) {
                Log.e(
                    fragment.TAG, "onCreateView: failed to get add icon!",
                    ex
                )
            }
        }
        return false
    }

}
