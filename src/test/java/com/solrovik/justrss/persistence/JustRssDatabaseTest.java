/*
 * Opens the Room database twice over the same file and runs one query on each DAO, so a table that
 * does not match its entity shows up as an exception. Between the two opens, reset closes the
 * first instance and clears the singletons, so getInstance builds a new instance over the file the
 * first open left. Each round runs on the disk thread through TestDatabase.run, and that call
 * waits at most ten seconds.
 */
package com.solrovik.justrss.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.solrovik.justrss.persistence.model.JobData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class JustRssDatabaseTest {

    @After
    public void tearDown() {
        TestDatabase.reset();
    }

    @Test
    public void createsValidatesAndReopensEveryTable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Room checks every table against its expected schema on create only when the file
        // already holds a table (as a pre-packaged file does), so the file gets one first. The
        // second open reads the same file back and checks the stored identity hash.
        File file = app.getDatabasePath(JustRssDatabase.DATABASE_NAME);
        // openOrCreateDatabase does not create missing parent directories, and nothing has opened
        // a database in this app yet.
        file.getParentFile().mkdirs();
        SQLiteDatabase probe = SQLiteDatabase.openOrCreateDatabase(file, null);
        probe.execSQL("CREATE TABLE probe (id INTEGER)");
        // The probe handle is closed before Room opens the same file.
        probe.close();
        TestDatabase.run(() -> queryEveryDao(JustRssDatabase.getInstance(app)));
        // Without the reset, getInstance would return the open instance and the file would never
        // be read again.
        TestDatabase.reset();
        TestDatabase.run(() -> queryEveryDao(JustRssDatabase.getInstance(app)));
    }

    /**
     * On an empty database each read returns zero, null or an empty list. The job insert is the
     * only write, and its row id must be positive. The second round runs against the row the first
     * round wrote, but no assertion reads that row.
     */
    private static void queryEveryDao(JustRssDatabase db) {
        assertEquals(0, db.subscriptionDataDAO().getCount());
        assertNull(db.subscriptionIconDataDAO().getIcon(1));
        assertNull(db.subscriptionStateDAO().getById(1));
        assertEquals(0, db.entryDAO().countByCachedId(1));
        assertTrue(db.searchDAO().search("rss*").isEmpty());
        assertEquals(0, db.archiveDAO().getCount());
        assertTrue(db.entityDAO().getAll().isEmpty());
        assertNull(db.categoryDAO().getByName("Technology"));
        assertTrue(db.jobDAO().insert(new JobData(0, 1, "text", new Date(), 1.0)) > 0);
        assertTrue(db.readingLogDAO().getAll().isEmpty());
        assertNull(db.subscriptionStatsHitsDAO().get(1, 2026, 0, 1, 0));
        assertEquals(0, db.followDAO().count());
        assertTrue(db.followEntryDAO().getAll().isEmpty());
    }
}
