/*
 * Writes and removes links between follows and entries through the shared
 * LocalFollowEntryDataSource. upsert copies each FollowEntry into a FollowEntryData and hands the
 * whole batch to the DAO in one call. deleteByFollow passes a follow id straight to the DAO.
 */
package com.solrovik.justrss.repository;

import android.app.Application;

import com.solrovik.justrss.model.FollowEntry;
import com.solrovik.justrss.persistence.dao.FollowEntryDAO;
import com.solrovik.justrss.persistence.datasource.LocalFollowEntryDataSource;
import com.solrovik.justrss.persistence.model.FollowEntryData;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FollowEntryRepository {
    public LocalFollowEntryDataSource mDs;

    public FollowEntryRepository(Application application) {
        mDs = LocalFollowEntryDataSource.getInstance(application);
    }

    public void deleteByFollow(long followId) {
        mDs.mDAO.deleteByFollow(followId);
    }

    /**
     * A null or empty list reaches dao.upsert as an empty list.
     */
    public void upsert(List<FollowEntry> followEntries) {
        FollowEntryDAO dao = mDs.mDAO;
        List<FollowEntryData> datum = new ArrayList<>();

        if (Utils.isNotEmpty(followEntries)) {
            // Copies fields one to one, and repeated (follow, entry) pairs stay in the list, since
            // nothing here removes duplicates.
            for (FollowEntry followEntry : followEntries) {
                datum.add(new FollowEntryData(followEntry.follow, followEntry.entry,
                        followEntry.subscription, followEntry.entryId, followEntry.timestamp));
            }
        }

        dao.upsert(datum);
    }
}
