/*
 * Opens the follow editor with a null Follow argument to add a new follow.
 * FollowFragmentCheckLimit posts it to the main thread once the limit check passes.
 */
package com.solrovik.justrss.ui.management.follow;

import com.solrovik.justrss.NavigationDirections;

public final class FollowFragmentOpenEditAction implements Runnable {
    public final FollowFragment fragment;

    public FollowFragmentOpenEditAction(FollowFragment followFragment) {
        this.fragment = followFragment;
    }

    public final void run() {
        FollowFragment followFragment = this.fragment;
        followFragment.getNavController().navigate(NavigationDirections.gOpenEditFollowAction(null));
    }
}
