/*
 * Click listener for the refresh-all cancel button that only dismisses the dialog. It holds no
 * state, so the single INSTANCE serves every dialog.
 */
package com.solrovik.justrss.ui.dialog;

import android.content.DialogInterface;

public final class RefreshAllCancelListener implements DialogInterface.OnClickListener {
    public static final RefreshAllCancelListener INSTANCE = new RefreshAllCancelListener();

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
