/*
 * Starts a search when the keyboard's done action is pressed in the search input.
 */
package com.solrovik.justrss.ui.management.add;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final AddSubscriptionSearchFragment fragment;

    public SearchEditorActionListener(AddSubscriptionSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean defaultBehavior = true;

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.search();
            // For the done action this returns false, so the platform still applies its own
            // handling after the search starts. Any other action returns true and is reported as
            // handled.
            defaultBehavior = false;
        }

        return defaultBehavior;
    }
}
