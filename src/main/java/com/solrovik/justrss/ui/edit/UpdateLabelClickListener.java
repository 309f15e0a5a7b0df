package com.solrovik.justrss.ui.edit;

import android.view.View;

/**
 * A click listener to create and select the new label when the user clicks the create button
 * shown on top of the soft keyboard.
 */
public final class UpdateLabelClickListener implements View.OnClickListener {
    private final EditLabelFragment fragment;

    UpdateLabelClickListener(EditLabelFragment fragment) { this.fragment = fragment; }

    /**
     * Reads the field text at click time, so the label used is whatever is typed now.
     */
    @Override
    public final void onClick(View view) {
        fragment.updateLabel(fragment.mNewLabel.getText().toString());
    }
}
