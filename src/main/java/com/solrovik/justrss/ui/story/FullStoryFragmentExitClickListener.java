/*
 * Handles the dialog button that leaves the full-story screen: the dialog is dismissed first, then
 * the fragment's back stack is popped.
 */
package com.solrovik.justrss.ui.story;

import android.content.DialogInterface;

public final class FullStoryFragmentExitClickListener implements DialogInterface.OnClickListener {
    public final FullStoryFragment mFragment;

    public FullStoryFragmentExitClickListener(FullStoryFragment fullStoryFragment) {
        this.mFragment = fullStoryFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        mFragment.popBackStack();
    }
}
