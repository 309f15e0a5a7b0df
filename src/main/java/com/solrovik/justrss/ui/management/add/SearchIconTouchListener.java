/*
 * Touch handler on the search input that starts a search when a finger is lifted over the drawable
 * at the end of the input, so that icon acts as a search button.
 */
package com.solrovik.justrss.ui.management.add;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class SearchIconTouchListener implements View.OnTouchListener {

    private final AddSubscriptionSearchFragment fragment;

    public SearchIconTouchListener(AddSubscriptionSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        // Only the lift is checked, so a press that moves and ends over the icon still counts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            try {
                // touch landed on the drawable at the end of the input
                if (event.getX()
                        >= fragment.mInputView.getWidth() - fragment.mInputView.getCompoundDrawables()[2].getBounds().width()) {
                    fragment.search();
                    consumed = true;
                }
            } catch (Exception ex) {
                // Any failure in the bounds check, such as no end drawable being set, is logged,
                // and the touch is left unconsumed.
                Log.e(fragment.TAG, "onCreateView: failed to get add icon!", ex);
            }
        }
        return consumed;
    }
}
