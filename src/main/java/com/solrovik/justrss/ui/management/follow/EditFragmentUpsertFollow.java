/*
 * Adds a new follow only if its topic is not already stored. On success it writes the row, stores
 * the returned id back into the Follow, starts matching entries for it, and posts
 * EditFragmentLogFollowAdd to the main thread. On a duplicate it posts
 * EditFragmentShowTopicExistsAlert instead.
 */
package com.solrovik.justrss.ui.management.follow;

import android.util.Log;

import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.persistence.datasource.LocalFollowDataSource;
import com.solrovik.justrss.persistence.model.FollowData;

public final class EditFragmentUpsertFollow implements Runnable {
    public final EditFragment fragment;
    public final Follow follow;

    public EditFragmentUpsertFollow(EditFragment editFragment, Follow follow) {
        this.fragment = editFragment;
        this.follow = follow;
    }

    public final void run() {
        EditFragment editFragment = this.fragment;
        Follow follow = this.follow;
        FollowViewModel viewModel = editFragment.mViewModel;
        // The check uses the topic alone, so a topic already stored with different match flags
        // still counts as a duplicate.
        if (!((LocalFollowDataSource) viewModel.mRepo.mDs).mDAO.exists(follow.topic)) {
            LocalFollowDataSource dataSource = (LocalFollowDataSource) editFragment.mViewModel.mRepo.mDs;
            Log.d(dataSource.TAG, "upsert: " + follow);
            // The returned id replaces follow.id, so the search and the analytics step below use
            // the stored row's id, not the one the form held. The assignment has to come before
            // searchTopicWithDiskIO.
            follow.id = dataSource.mDAO.upsert(new FollowData(follow.id, follow.topic, follow.matchCase, follow.words,
                    follow.regex, follow.alias, follow.display));
            Log.d(editFragment.TAG, "addTopic: " + follow);
            editFragment.mViewModel.searchTopicWithDiskIO(follow);
            editFragment.mAppExecutors.mainThread.execute(new EditFragmentLogFollowAdd(editFragment, follow));
            return;
        }
        editFragment.mAppExecutors.mainThread.execute(new EditFragmentShowTopicExistsAlert(editFragment));
    }
}
