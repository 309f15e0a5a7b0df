/*
 * A dialog button listener that does nothing. It holds no state, so one static instance is shared.
 */
package com.solrovik.justrss.ui.edit;

import android.content.DialogInterface;

/**
 * No operation dialog click listener.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {}
}
