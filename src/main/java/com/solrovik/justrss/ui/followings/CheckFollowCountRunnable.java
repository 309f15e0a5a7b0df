package com.solrovik.justrss.ui.followings;

import com.solrovik.justrss.persistence.datasource.LocalFollowDataSource;
import com.solrovik.justrss.Constants;

/**
 * Checks whether the user has reached limit to follow,
 * shows a message if limit is reached
 */
public final class CheckFollowCountRunnable implements Runnable {
    public final FollowingsFragment target;

    public CheckFollowCountRunnable(FollowingsFragment target) {
        this.target = target;
    }

    /**
     * Counts the follows and either shows the limit message
     * or opens the edit follow screen on the main thread
     */
    @Override
    public final void run() {
        FollowingsFragment fragment = target;
        // The count is a database query, so this runs on the disk executor. For example, 29
        // follows opens the editor, while 30 or more shows the limit message.
        if (((LocalFollowDataSource) fragment.mFollowViewModel.mRepo.mDs).mDAO.count() >= Constants.LIMIT_FOLLOW) {
            // Both outcomes touch the UI, so they are posted back to the main thread.
            fragment.mAppExecutors.mainThread.execute(new ShowLimitMessageRunnable(fragment));
        } else {
            fragment.mAppExecutors.mainThread.execute(new OpenEditFollowRunnable(fragment));
        }
    }
}
