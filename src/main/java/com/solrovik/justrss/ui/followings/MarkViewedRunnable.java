/*
 * Writes each given entry's view count plus one through the local entry DAO, with one update per
 * entry. A null or empty set does nothing.
 */
package com.solrovik.justrss.ui.followings;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;
import com.solrovik.justrss.repository.EntryRepository;
import com.solrovik.justrss.util.Utils;

import java.util.Set;

/**
 * Increments the view count of every given entry
 */
public final class MarkViewedRunnable implements Runnable {
    public final Set item;
    public final FollowingsViewModel target;

    public MarkViewedRunnable(FollowingsViewModel target, Set item) {
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        FollowingsViewModel model = target;
        Set set = item;
        if (Utils.isNotEmpty(set)) {
            for (Entry entry : (Set<Entry>) set) {
                EntryRepository mEntryRepo = model.mEntryRepo;
                long generatedId = entry.generatedId;
                // The new value comes from the in-memory count, not a fresh read. An entry holding
                // viewCount 4 is written as 5, while the Entry object itself still holds 4.
                int viewCount = entry.viewCount + 1;
                ((LocalEntryDataSource) mEntryRepo.mDs).mDAO.setViewCount(generatedId, viewCount);
            }
        }
    }
}
