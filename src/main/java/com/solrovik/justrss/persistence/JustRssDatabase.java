/*
 * Holds the app's one Room database and hands out a data-access object for each group of tables
 * through abstract getters that Room implements. Callers reach it through getInstance, which
 * builds the database on the first call and returns that same object on every later call.
 */
package com.solrovik.justrss.persistence;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.solrovik.justrss.persistence.dao.ArchiveDAO;
import com.solrovik.justrss.persistence.dao.CategoryDAO;
import com.solrovik.justrss.persistence.dao.EntryDAO;
import com.solrovik.justrss.persistence.dao.FollowDAO;
import com.solrovik.justrss.persistence.dao.FollowEntryDAO;
import com.solrovik.justrss.persistence.dao.JobDAO;
import com.solrovik.justrss.persistence.dao.ReadingLogDAO;
import com.solrovik.justrss.persistence.dao.SearchDAO;
import com.solrovik.justrss.persistence.dao.SubscriptionDAO;
import com.solrovik.justrss.persistence.dao.SubscriptionIconDAO;
import com.solrovik.justrss.persistence.dao.SubscriptionStateDAO;
import com.solrovik.justrss.persistence.dao.SubscriptionStatsHitsDAO;
import com.solrovik.justrss.persistence.dao.TopicDAO;

/**
 * The app's Room database (schema version 42). Room.databaseBuilder finds JustRssDatabase_Impl by
 * name.
 */
public abstract class JustRssDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "justrss.db";

    /**
     * Written only inside the synchronized block of getInstance. It is volatile so that a thread
     * which sees it non-null in the first, unlocked check also sees the fully built database.
     */
    public volatile static JustRssDatabase INSTANCE;

    public abstract SubscriptionDAO subscriptionDataDAO();

    public abstract SubscriptionIconDAO subscriptionIconDataDAO();

    public abstract SubscriptionStateDAO subscriptionStateDAO();

    public abstract EntryDAO entryDAO();

    public abstract SearchDAO searchDAO();

    public abstract ArchiveDAO archiveDAO();

    /**
     * Returns the TopicDAO, whose implementation reads and writes the entity_data table.
     */
    public abstract TopicDAO entityDAO();

    public abstract CategoryDAO categoryDAO();

    public abstract JobDAO jobDAO();

    public abstract ReadingLogDAO readingLogDAO();

    public abstract SubscriptionStatsHitsDAO subscriptionStatsHitsDAO();

    public abstract FollowDAO followDAO();

    public abstract FollowEntryDAO followEntryDAO();

    public static JustRssDatabase getInstance(Context context) {
        // The unlocked check skips the lock once the database exists. The second check, inside the
        // lock, stops two threads that both saw null from each building a database.
        if (INSTANCE == null) {
            synchronized (JustRssDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is passed so the database never keeps an activity
                    // context that a caller handed in.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            JustRssDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return INSTANCE;
    }
}
