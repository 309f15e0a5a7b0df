/*
 * Removes a follow by id inside one database transaction, using the transactional data source held
 * by the view model's repository. FollowFragmentDeleteClickListener runs it on the disk IO
 * executor.
 */
package com.solrovik.justrss.ui.management.follow;

import com.solrovik.justrss.persistence.datasource.LocalTransactionalDataSource;
import com.solrovik.justrss.persistence.datasource.DeleteFollowRunnable;

public final class FollowViewModelDeleteFollow implements Runnable {
    public final FollowViewModel viewModel;
    public final long followId;

    public FollowViewModelDeleteFollow(FollowViewModel followViewModel, long followId) {
        this.viewModel = followViewModel;
        this.followId = followId;
    }

    public final void run() {
        LocalTransactionalDataSource dataSource = (LocalTransactionalDataSource) this.viewModel.mTransactionalRepo.mDs;
        dataSource.mDb.runInTransaction(new DeleteFollowRunnable(dataSource, this.followId));
    }
}
