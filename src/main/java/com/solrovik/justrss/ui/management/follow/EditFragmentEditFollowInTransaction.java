/*
 * Applies an edited Follow to storage and then refreshes its matched entries. EditFragmentSaveEdit
 * posts it to the disk IO executor, so neither step runs on the main thread.
 */
package com.solrovik.justrss.ui.management.follow;

import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.persistence.datasource.LocalTransactionalDataSource;
import com.solrovik.justrss.persistence.datasource.UpdateFollowRunnable;

public final class EditFragmentEditFollowInTransaction implements Runnable {
    public final EditFragment fragment;
    public final Follow follow;

    public EditFragmentEditFollowInTransaction(EditFragment editFragment, Follow follow) {
        this.fragment = editFragment;
        this.follow = follow;
    }

    public final void run() {
        EditFragment editFragment = this.fragment;
        Follow follow = this.follow;
        LocalTransactionalDataSource dataSource = (LocalTransactionalDataSource) editFragment.mViewModel.mTransactionalRepo.mDs;
        // All seven stored fields are passed from the Follow, so the row is rewritten to match the
        // form as a whole, and the transaction applies the update as one unit.
        dataSource.mDb.runInTransaction(new UpdateFollowRunnable(dataSource, follow.id, follow.topic,
                follow.matchCase, follow.words, follow.regex, follow.alias, follow.display));
        // This runs after the update so the search uses the saved topic and flags.
        editFragment.mViewModel.searchTopicWithDiskIO(follow);
    }
}
