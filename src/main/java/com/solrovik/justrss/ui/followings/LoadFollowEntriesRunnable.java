/*
 * Disk-thread step for one chosen follow. It fetches that follow's entries by id, converts them to
 * Entry models and posts them to ShowFollowEntriesRunnable on the main thread. If the list comes
 * back empty, that runnable falls back to the default follow.
 */
package com.solrovik.justrss.ui.followings;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.persistence.converters.ModelConverters;

import java.util.List;

/**
 * Queries the database and loads the entries for a
 * specific follow
 * @see ShowFollowEntriesRunnable#run()
 */
public final class LoadFollowEntriesRunnable implements Runnable {
    public final FollowingsFragment target;
    public final Follow item;

    public LoadFollowEntriesRunnable(FollowingsFragment target, Follow item) {
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        FollowingsFragment fragment = target;
        Follow follow = item;
        // The follow must be non-null, or this line throws a NullPointerException before any query
        // runs.
        long id = follow.id;
        List<Entry> list = ModelConverters.toEntry(fragment.mViewModel.mFollowEntryRepo.mDs.mDAO.getEntriesByFollow(id));
        fragment.mAppExecutors.mainThread.execute(new ShowFollowEntriesRunnable(fragment, list));
    }
}
