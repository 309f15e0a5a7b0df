/*
 * Upserts the same follow entry twice with different times, and then an empty batch. The test
 * checks that one row remains, with the later time, and that deleting by follow id removes it.
 * Reads and writes run on the disk thread, straight through the repository's data source DAO.
 */
package com.solrovik.justrss.repository;

import static com.solrovik.justrss.persistence.TestDatabase.call;
import static com.solrovik.justrss.persistence.TestDatabase.run;
import static org.junit.Assert.assertEquals;

import com.solrovik.justrss.model.FollowEntry;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.persistence.model.FollowEntryData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FollowEntryRepositoryTest {

    @After
    public void tearDown() {
        TestDatabase.reset();
    }

    @Test
    public void upsertReplacesThePairAndAcceptsAnEmptyBatch() throws Exception {
        FollowEntryRepository repo = new FollowEntryRepository(RuntimeEnvironment.getApplication());

        // The two upserts differ only in the date, so the second must replace the first rather
        // than add a row. Subscription 7 and follow 1 are the ids queried and deleted below.
        run(() -> repo.upsert(Collections.singletonList(new FollowEntry(1, 10, 7, "guid-10", new Date(1000)))));
        run(() -> repo.upsert(Collections.singletonList(new FollowEntry(1, 10, 7, "guid-10", new Date(2000)))));
        // An empty batch must neither fail nor change the stored row.
        run(() -> repo.upsert(Collections.emptyList()));

        List<FollowEntryData> stored = call(() -> repo.mDs.mDAO.getFollowEntriesBySubscription(7));
        assertEquals(1, stored.size());
        // 2000 ms is the second upsert's time, so the replacing row won.
        assertEquals(2000, stored.get(0).timestamp.getTime());

        // Deleting by follow id 1 removes the row stored for subscription 7.
        run(() -> repo.deleteByFollow(1));
        assertEquals(0, call(() -> repo.mDs.mDAO.getFollowEntriesBySubscription(7)).size());
    }
}
