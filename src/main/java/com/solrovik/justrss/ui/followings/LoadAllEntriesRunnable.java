/*
 * Runs on the disk executor, where SelectedFollowingObserver queues it when the default follow is
 * selected. It reads every stored follow entry, converts them to Entry models and posts the list
 * to ShowAllEntriesRunnable on the main thread.
 */
package com.solrovik.justrss.ui.followings;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.persistence.converters.ModelConverters;

import java.util.List;

/**
 * Loads all entries from the database and queues them
 * for showing on the screen
 */
public final class LoadAllEntriesRunnable implements Runnable {
    public final FollowingsFragment target;

    public LoadAllEntriesRunnable(FollowingsFragment target) {
        this.target = target;
    }

    @Override
    public final void run() {
        FollowingsFragment fragment = target;
        // The DAO read blocks, so it stays on this thread, and only the display step moves to the
        // main thread.
        List<Entry> list = ModelConverters.toEntry(fragment.mViewModel.mFollowEntryRepo.mDs.mDAO.getAll());
        fragment.mAppExecutors.mainThread.execute(new ShowAllEntriesRunnable(fragment, list));
    }
}
