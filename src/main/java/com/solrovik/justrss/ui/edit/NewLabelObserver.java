/*
 * Mirrors the text typed as a new label. Non-blank text is shown as a create prompt, made of the
 * localized create text, two spaces and the quoted label, and the new-label layout is shown; any
 * other value hides that layout.
 */
package com.solrovik.justrss.ui.edit;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.util.Utils;

/**
 * An class to observe LiveData holding the user input label string.
 */
public final class NewLabelObserver implements Observer<String> {
    private final EditLabelFragment fragment;

    NewLabelObserver(EditLabelFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onChanged(String str) {
        Log.d(fragment.TAG, "onViewCreated: observe label");
        if (Utils.isNotBlankString(str)) {
            fragment.mNewLabelDisplay.setText(
                    fragment.getString(R.string.setting_label_create) + "  \"" + str + "\"");
            fragment.showNewLabelLayout();
        } else {
            fragment.hideNewLabelLayout();
        }
    }
}
