/*
 * Stores one subscription's entries through SubscriptionEntriesRunnable inside a Room transaction
 * and reads them back through the DAOs and repositories the stream screens use. setUp inserts a
 * subscription labelled "News" and keeps its id. fetched builds entries whose guid equals their
 * title, passes them through EntryUtils.processEntries with optional read and hidden id lists, and
 * save stores them on the disk thread. The tests cover ordering, carrying read and hidden flags
 * across a refresh, follow matching, and clearing on a null list.
 */
package com.solrovik.justrss.persistence.datasource;

import static com.solrovik.justrss.persistence.TestDatabase.call;
import static com.solrovik.justrss.persistence.TestDatabase.page;
import static com.solrovik.justrss.persistence.TestDatabase.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.model.FollowData;
import com.solrovik.justrss.repository.EntryRepository;
import com.solrovik.justrss.repository.SearchRepository;
import com.solrovik.justrss.repository.SetHiddenRunnable;
import com.solrovik.justrss.repository.SetReadRunnable;
import com.solrovik.justrss.repository.SubscriptionRepository;
import com.solrovik.justrss.util.EntryUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Storing a subscription's fetched entries, as a refresh does, and the stream queries over them.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionEntriesRunnableTest {
    private Application mApp;
    private LocalTransactionalDataSource mDs;
    private EntryRepository mEntryRepo;
    private Subscription mSubscription;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // The tests use this singleton's DAOs and its mDb directly; tearDown's reset drops it
        // together with the database.
        mDs = LocalTransactionalDataSource.getInstance(mApp);
        mEntryRepo = new EntryRepository(mApp);
        SubscriptionRepository subRepo = new SubscriptionRepository(mApp);
        mSubscription = new Subscription(0, "Tech", "http://localhost/tech/feed.xml", "News", "http://localhost/tech/");
        // The stored row id is written back into the model, so entries saved later are tied to the
        // inserted row.
        mSubscription.id = call(() -> subRepo.insert(mSubscription));
    }

    @After
    public void tearDown() {
        TestDatabase.reset();
    }

    @Test
    public void savedEntriesReadBackPagedAndNotPaged() throws Exception {
        // fetched publishes "Older story" at 60000 ms and "Newer story" at 120000 ms.
        save(fetched(null, null, "Older story", "Newer story"));

        // The unpaged query by subscription lists the 120000 entry before the 60000 one.
        assertEquals(Arrays.asList("Newer story", "Older story"),
                titles(call(() -> ModelConverters.toEntry(mDs.mEntryDAO.getByCachedId(mSubscription.id)))));
        // This paged query returns the same two stories oldest first, while the label query below
        // returns them newest first. The label "News" comes from the subscription built in setUp.
        assertEquals(Arrays.asList("Older story", "Newer story"),
                titles(page(mEntryRepo.getPagedDataById(mSubscription.id, true, false))));
        assertEquals(Arrays.asList("Newer story", "Older story"),
                titles(page(mEntryRepo.getPagedDataByLabel("News", false, false))));
        // Only one of the two titles contains "Newer", so exactly one result is expected.
        assertEquals(1, call(() -> new SearchRepository(mApp).search("Newer")).size());
    }

    @Test
    public void readAndHiddenFlagsSurviveARefresh() throws Exception {
        save(fetched(null, null, "A", "B", "C"));
        // Marks "A" read and "B" hidden, using the guid that fetched set equal to the title.
        run(new SetReadRunnable(mEntryRepo, mSubscription.id, "A", true));
        run(new SetHiddenRunnable(mEntryRepo, mSubscription.id, "B", true));

        // A refresh stores the fetched entries again, carrying over the stored flags.
        List<String> readIds = call(() -> mDs.mEntryDAO.getReadEntryIdsByCachedId(mSubscription.id));
        List<String> hiddenIds = call(() -> mDs.mEntryDAO.getHiddenEntryIdsByCachedId(mSubscription.id));
        save(fetched(readIds, hiddenIds, "A", "B", "C"));

        // After the refresh, the unhidden (false, false) query leaves out A (read) and B (hidden),
        // keeping only C. The (true, false) variant gives the read one, A, and getPagedDataById
        // with (false, true) gives the hidden one, B.
        assertEquals(Collections.singletonList("C"),
                titles(page(mEntryRepo.getUnhiddenPagedDataById(mSubscription.id, false, false))));
        assertEquals(Collections.singletonList("A"),
                titles(page(mEntryRepo.getUnhiddenPagedDataById(mSubscription.id, true, false))));
        assertEquals(Collections.singletonList("B"),
                titles(page(mEntryRepo.getPagedDataById(mSubscription.id, false, true))));
    }

    @Test
    public void savingMatchesFollowsAndKeepsTheFirstMatchTime() throws Exception {
        // The keyword is lowercase "mars" and the matching title has "Mars", so the assertion
        // shows that matching ignores this case difference. The upsert returns the follow id used
        // to look up its entries.
        long followId = call(() -> mDs.mFollowDAO.upsert(new FollowData(0, "mars", false, false, false, null, "Mars")));
        save(fetched(null, null, "Rover lands on Mars", "Markets close higher"));

        assertEquals(Collections.singletonList("Rover lands on Mars"),
                titles(call(() -> ModelConverters.toEntry(mDs.mFollowEntryDAO.getEntriesByFollow(followId)))));
        // The time of the first match, in milliseconds, is kept to check the second save against
        // it.
        long matched = call(() -> mDs.mFollowEntryDAO.getFollowEntriesBySubscription(mSubscription.id)).get(0).timestamp.getTime();

        // The clock moves on before the second save, so a rewritten match time would differ from
        // matched.
        Thread.sleep(5);
        save(fetched(null, null, "Rover lands on Mars", "Markets close higher"));
        // A query bound of matched - 1 still finds "Mars", while matched itself finds nothing. So
        // the query takes only times strictly after its argument, and the second save left the
        // match time unchanged.
        assertEquals(Collections.singletonList("Mars"), call(() -> mDs.mFollowEntryDAO.getTopicsWithNewStories(matched - 1)));
        assertTrue(call(() -> mDs.mFollowEntryDAO.getTopicsWithNewStories(matched)).isEmpty());
    }

    @Test
    public void savingNoListClearsTheStoredEntries() throws Exception {
        save(fetched(null, null, "A"));
        // A null list, not an empty one, is what removes the subscription's stored entries here.
        save(null);

        assertEquals(0, (int) call(() -> mDs.mEntryDAO.countByCachedId(mSubscription.id)));
    }

    /**
     * runInTransaction commits all the runnable's writes together. It runs on the disk thread
     * because Room refuses these calls on the test's main thread.
     */
    private void save(List<Entry> entries) throws Exception {
        run(() -> mDs.mDb.runInTransaction(new SubscriptionEntriesRunnable(mDs, mSubscription.id, entries)));
    }

    /** Entries as a feed fetch hands them over (id = title, one minute apart), after processEntries. */
    private List<Entry> fetched(List<String> readIds, List<String> hiddenIds, String... titles) {
        // For i = 0 the entry gets link ".../tech/0" and published time 60000. For i = 1 it gets
        // ".../tech/1" and 120000. So later titles in the argument list are newer.
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            entries.add(new Entry(titles[i], titles[i], null, "http://localhost/tech/" + i,
                    60000L * (i + 1), 0, 0, "Ann", "Body", "Summary", null, null, 0));
        }
        // The list is returned as processEntries left it. Null read and hidden lists are passed
        // when there is nothing to carry over.
        EntryUtils.processEntries(mSubscription, entries, readIds, hiddenIds, null);
        return entries;
    }

    /**
     * Titles keep the query's order, so the assertions also check sorting.
     */
    private static List<String> titles(List<Entry> entries) {
        List<String> titles = new ArrayList<>();
        for (Entry entry : entries) {
            titles.add(entry.title);
        }
        return titles;
    }
}
