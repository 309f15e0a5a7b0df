/*
 * Decides on the disk IO thread whether a new follow may be added. It then returns to the main
 * thread either to show the limit snackbar or to open the editor.
 */
package com.solrovik.justrss.ui.management.follow;

import com.solrovik.justrss.persistence.datasource.LocalFollowDataSource;
import com.solrovik.justrss.Constants;

public final class FollowFragmentCheckLimit implements Runnable {
    public final FollowFragment fragment;

    public FollowFragmentCheckLimit(FollowFragment followFragment) {
        this.fragment = followFragment;
    }

    public final void run() {
        FollowFragment followFragment = this.fragment;
        // At most 30 follows can be added
        if (((LocalFollowDataSource) followFragment.mViewModel.mRepo.mDs).mDAO.count() >= Constants.LIMIT_FOLLOW) {
            followFragment.mAppExecutors.mainThread.execute(new FollowFragmentShowLimitSnackbar(followFragment));
        } else {
            followFragment.mAppExecutors.mainThread.execute(new FollowFragmentOpenEditAction(followFragment));
        }
    }
}
