/*
 * Starts the add-follow flow by posting FollowFragmentCheckLimit to the disk IO executor, because
 * deciding whether another follow is allowed needs a database count.
 */
package com.solrovik.justrss.ui.management.follow;

import android.view.View;

public final class FollowFragmentAddClickListener implements View.OnClickListener {
    public final FollowFragment fragment;

    public FollowFragmentAddClickListener(FollowFragment followFragment) {
        this.fragment = followFragment;
    }

    public final void onClick(View view) {
        FollowFragment followFragment = this.fragment;
        followFragment.mAppExecutors.diskIO.execute(new FollowFragmentCheckLimit(followFragment));
    }
}
