/*
 * Logs the same entry twice with different sentiments, and then an empty batch. The test checks
 * that one reading log row remains, holding the later sentiment and the entry's title and
 * published time. Every call goes through TestDatabase on the disk thread, and tearDown resets the
 * database singletons.
 */
package com.solrovik.justrss.repository;

import static com.solrovik.justrss.persistence.TestDatabase.call;
import static com.solrovik.justrss.persistence.TestDatabase.run;
import static org.junit.Assert.assertEquals;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Sentiment;
import com.solrovik.justrss.model.stats.ReadingLog;
import com.solrovik.justrss.persistence.TestDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadingLogRepositoryTest {

    @After
    public void tearDown() {
        TestDatabase.reset();
    }

    @Test
    public void upsertKeepsOneRowPerStoryLinkAndAcceptsAnEmptyBatch() throws Exception {
        ReadingLogRepository repo = new ReadingLogRepository(RuntimeEnvironment.getApplication());
        // The same Entry object is used for both upserts, so guid, link and title all match.
        Entry entry = new Entry("guid-1", "Read story", null, "http://localhost/tech/1", 60000L, 0, 0,
                "Ann", "Body", "Summary", null, null, 0);

        run(() -> repo.upsert(Collections.singletonList(entry), Sentiment.LIKE));
        // The second sentiment must replace LIKE on the existing row rather than add another row.
        run(() -> repo.upsert(Collections.singletonList(entry), Sentiment.DISLIKE));
        // An empty list must be accepted and must change nothing.
        run(() -> repo.upsert(Collections.emptyList(), Sentiment.LIKE));

        List<ReadingLog> logs = call(repo::getAll);
        assertEquals(1, logs.size());
        assertEquals(Sentiment.DISLIKE, logs.get(0).sentiment);
        assertEquals("Read story", logs.get(0).title);
        // The long published time of 60000 comes back as a Date with the same milliseconds.
        assertEquals(60000L, logs.get(0).publishedDate.getTime());
    }
}
