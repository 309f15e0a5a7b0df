/*
 * Main-thread step that CheckFollowCountRunnable queues when the follow count is below
 * Constants.LIMIT_FOLLOW. It navigates to the edit follow screen.
 */
package com.solrovik.justrss.ui.followings;

import com.solrovik.justrss.NavigationDirections;
import com.solrovik.justrss.ui.BaseFragment;

/**
 * Navigates to the edit follow screen without a follow to edit
 */
public final class OpenEditFollowRunnable implements Runnable {
    public final FollowingsFragment target;

    public OpenEditFollowRunnable(FollowingsFragment target) {
        this.target = target;
    }

    @Override
    public final void run() {
        BaseFragment fragment = target;
        NavigationDirections.GOpenEditFollowAction action = NavigationDirections.gOpenEditFollowAction(null);
        // Navigation has to run on the main thread, which is why CheckFollowCountRunnable posts
        // this to the main executor instead of running it on its own thread.
        fragment.getNavController().navigate(action);
    }
}
