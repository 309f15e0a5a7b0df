package com.solrovik.justrss.ui.story;

import android.content.DialogInterface;

public final class FullStoryFragmentPrivateBrowsingClickListener implements DialogInterface.OnClickListener {
    public final FullStoryFragment mFragment;

    public FullStoryFragmentPrivateBrowsingClickListener(FullStoryFragment fullStoryFragment) {
        this.mFragment = fullStoryFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Turns private browsing off; commit() writes synchronously, so the setting is stored
        // before the fragment is popped.
        mFragment.mUserPreferences.mPrefs.edit().putBoolean("pref_private_browsing", false).commit();
        dialogInterface.dismiss();
        mFragment.popBackStack();
    }
}
