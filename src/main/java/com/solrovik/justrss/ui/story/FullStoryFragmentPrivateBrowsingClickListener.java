/*
 * Dialog button handler that switches private browsing off in user preferences, then dismisses the
 * dialog and leaves the full-story screen by popping the fragment's back stack.
 */
package com.solrovik.justrss.ui.story;

import android.content.DialogInterface;

public final class FullStoryFragmentPrivateBrowsingClickListener implements DialogInterface.OnClickListener {
    public final FullStoryFragment mFragment;

    public FullStoryFragmentPrivateBrowsingClickListener(FullStoryFragment fullStoryFragment) {
        this.mFragment = fullStoryFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Turns private browsing off, stored before the fragment is popped.
        mFragment.mUserPreferences.setPrivateBrowsing(false);
        dialogInterface.dismiss();
        mFragment.popBackStack();
    }
}
