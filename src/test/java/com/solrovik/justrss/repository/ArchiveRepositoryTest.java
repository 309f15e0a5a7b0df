/*
 * Archives one entry through ArchiveRepository and checks it through ArchiveDAO: lookup by
 * subscription id and guid, count, full list, the paged stream, and then deletion. The DAO is
 * reached through the repository's data source, cast to LocalArchiveDataSource, so the repository
 * and the assertions work on the same singleton, which tearDown resets.
 */
package com.solrovik.justrss.repository;

import static com.solrovik.justrss.persistence.TestDatabase.call;
import static com.solrovik.justrss.persistence.TestDatabase.page;
import static com.solrovik.justrss.persistence.TestDatabase.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.persistence.dao.ArchiveDAO;
import com.solrovik.justrss.persistence.datasource.LocalArchiveDataSource;
import com.solrovik.justrss.persistence.model.ArchiveEntryData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArchiveRepositoryTest {

    @After
    public void tearDown() {
        TestDatabase.reset();
    }

    @Test
    public void archivesListsAndUnarchivesAStory() throws Exception {
        ArchiveRepository repo = new ArchiveRepository(RuntimeEnvironment.getApplication());
        ArchiveDAO dao = ((LocalArchiveDataSource) repo.mDs).mDAO;
        Entry entry = new Entry("guid-1", "Saved story", null, "http://localhost/tech/1", 60000L, 0, 0,
                "Ann", "Body", "Summary", null, null, 0);
        // The subscription id and guid together are the key used by getId and delete. No
        // subscription row with id 7 exists, and the insert still goes through.
        entry.subscriptionId = 7;
        entry.subscription = "Tech";

        long id = call(() -> repo.insert(entry));

        // getId on the same pair returns the row id that insert returned.
        assertEquals(id, (long) call(() -> dao.getId(7, "guid-1")));
        assertEquals(1, (int) call(dao::getCount));
        List<Entry> all = call(repo::getAll);
        assertEquals("guid-1", all.get(0).id);
        // The published time comes back unchanged through the converter.
        assertEquals(60000L, all.get(0).publishedDate);
        List<ArchiveEntryData> stream = page(dao.getAllPagedData(false));
        assertEquals("Saved story", stream.get(0).title);
        // archivedDate is never set on the entry, so a non-zero time shows the insert fills it in.
        assertTrue(stream.get(0).archivedDate.getTime() > 0);

        // Deleting by the same subscription id and guid pair brings the count back to zero.
        run(() -> dao.delete(7, "guid-1"));
        assertEquals(0, (int) call(dao::getCount));
    }
}
