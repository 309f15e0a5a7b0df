/*
 * Click listener for the refresh-all confirm button. It forwards the tap to the owning
 * RefreshAllDialog's listener, read at click time rather than when the listener was built.
 */
package com.solrovik.justrss.ui.dialog;

import android.content.DialogInterface;

public final class RefreshAllConfirmListener implements DialogInterface.OnClickListener {
    public final RefreshAllDialog dialog;

    public RefreshAllConfirmListener(RefreshAllDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.listener.refreshAll();
    }
}
