/*
 * Keeps regex and whole-word matching mutually exclusive in the form. Checking regex clears and
 * disables the words box, and unchecking regex re-enables it; EditFragmentWordsCheckedListener
 * does the mirror image.
 */
package com.solrovik.justrss.ui.management.follow;

import android.view.View;

public final class EditFragmentRegexCheckedListener implements View.OnClickListener {
    public final EditFragment fragment;

    public EditFragmentRegexCheckedListener(EditFragment editFragment) {
        this.fragment = editFragment;
    }

    public final void onClick(View view) {
        EditFragment editFragment = this.fragment;
        if (!editFragment.mRegexCheckBox.isChecked()) {
            editFragment.mWordsCheckBox.setEnabled(true);
        } else if (editFragment.mWordsCheckBox.isChecked()) {
            // The words box is cleared before it is disabled, so the form cannot go on to submit
            // both flags.
            editFragment.mWordsCheckBox.setChecked(false);
            editFragment.mWordsCheckBox.setEnabled(false);
        } else {
            editFragment.mWordsCheckBox.setEnabled(false);
        }
    }
}
