package com.solrovik.justrss.ui.edit;

import android.content.DialogInterface;

/**
 * Cancel the dialog when the user clicks a dialog button.
 */
public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    private final EditSubscriptionFragment fragment;

    CancelDialogClickListener(EditSubscriptionFragment f) { this.fragment = f; }

    /**
     * Cancels rather than dismisses, so the dialog's cancel listener, if set, also runs.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        fragment.mAlertDialog.cancel();
    }
}
