/*
 * Submits the edit form through the fragment's mange method when the keyboard's done action fires.
 */
package com.solrovik.justrss.ui.management.follow;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditFragmentEditorActionListener implements TextView.OnEditorActionListener {
    public final EditFragment fragment;

    public EditFragmentEditorActionListener(EditFragment editFragment) {
        this.fragment = editFragment;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        EditFragment editFragment = this.fragment;
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId != 6) {
            // Any other action returns true, which marks it as handled and suppresses the IME's
            // default behaviour.
            return true;
        }
        editFragment.mange();
        // Returning false after submitting lets the framework still run its default done handling.
        return false;
    }
}
