package com.solrovik.justrss.ui.edit;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * An editor action listener that creates and selects the typed label when the user presses
 * the done action of the soft keyboard.
 */
public final class NewLabelEditorActionListener implements TextView.OnEditorActionListener {
    private final EditLabelFragment fragment;

    NewLabelEditorActionListener(EditLabelFragment fragment) { this.fragment = fragment; }

    /**
     * Only the done action creates the label, and returning false for it leaves the event
     * unconsumed. Every other action is consumed and otherwise ignored.
     */
    @Override
    public final boolean onEditorAction(
            TextView textView, int actionId, KeyEvent keyEvent) {
        boolean b;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.updateLabel(fragment.mNewLabel.getText().toString());
            b = false;
        } else {
            b = true;
        }
        return b;
    }
}
