package com.solrovik.justrss.ui.followings;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.solrovik.justrss.alpha.R;

/**
 * Shows limit message if following limit is reached
 * on following tab
 */
public final class ShowLimitMessageRunnable  implements Runnable {
    /**
     * Held strongly so the message can be shown after the disk-thread count finishes; the fragment
     * must still have a view when this runs.
     */
    public final FollowingsFragment target;

    public ShowLimitMessageRunnable(FollowingsFragment target) {
        this.target = target;
    }

    /**
     * Shows the limit message using Snackbar
     */
    @Override
    public final void run() {
        Fragment fragment = target;
        // A duration of -1 is Snackbar.LENGTH_SHORT.
        Snackbar.make(fragment.requireView(), fragment.getString(R.string.limit_follow), Snackbar.LENGTH_SHORT).show();
    }
}
