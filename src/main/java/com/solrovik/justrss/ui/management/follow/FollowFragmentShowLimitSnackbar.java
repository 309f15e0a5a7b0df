/*
 * Tells the user the follow limit is reached with a short snackbar anchored to the fragment's
 * view; FollowFragmentCheckLimit posts it to the main thread after counting the follows.
 */
package com.solrovik.justrss.ui.management.follow;

import com.google.android.material.snackbar.Snackbar;
import com.solrovik.justrss.alpha.R;

public final class FollowFragmentShowLimitSnackbar implements Runnable {
    public final FollowFragment fragment;

    public FollowFragmentShowLimitSnackbar(FollowFragment followFragment) {
        this.fragment = followFragment;
    }

    public final void run() {
        FollowFragment followFragment = this.fragment;
        Snackbar.make(followFragment.getView(), followFragment.getString(R.string.limit_follow), Snackbar.LENGTH_SHORT).show();
    }
}
