/*
 * Shared stateless dialog button handler that only dismisses its dialog, so the single INSTANCE
 * can serve any dialog.
 */
package com.solrovik.justrss.ui.story;

import android.content.DialogInterface;

public final class StoryPageNoOpClickListener implements DialogInterface.OnClickListener {
    public static final StoryPageNoOpClickListener INSTANCE = new StoryPageNoOpClickListener();

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
