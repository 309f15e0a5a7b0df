/*
 * Keeps whole-word and regex matching mutually exclusive. Checking words clears and disables the
 * regex box, and unchecking words re-enables it; this mirrors EditFragmentRegexCheckedListener.
 */
package com.solrovik.justrss.ui.management.follow;

import android.view.View;

public final class EditFragmentWordsCheckedListener implements View.OnClickListener {
    public final EditFragment fragment;

    public EditFragmentWordsCheckedListener(EditFragment editFragment) {
        this.fragment = editFragment;
    }

    public final void onClick(View view) {
        EditFragment editFragment = this.fragment;
        if (!editFragment.mWordsCheckBox.isChecked()) {
            editFragment.mRegexCheckBox.setEnabled(true);
        } else if (editFragment.mRegexCheckBox.isChecked()) {
            // Both boxes are checked here only when regex was set before this click; regex is
            // cleared so the saved follow carries a single mode.
            editFragment.mRegexCheckBox.setChecked(false);
            editFragment.mRegexCheckBox.setEnabled(false);
        } else {
            editFragment.mRegexCheckBox.setEnabled(false);
        }
    }
}
