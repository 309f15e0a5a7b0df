/*
 * Provides one shared EntryDataSource built on the EntryDAO that JustRssDatabase supplies. Callers
 * get it through getInstance, which builds it lazily from a Context on first use, and then use the
 * public mDAO directly for queries.
 */
package com.solrovik.justrss.persistence.datasource;

import android.content.Context;

import com.solrovik.justrss.datasource.EntryDataSource;
import com.solrovik.justrss.persistence.JustRssDatabase;
import com.solrovik.justrss.persistence.dao.EntryDAO;

/**
 * Concrete implementation of a data source backed by JustRssDatabase.
 */
public class LocalEntryDataSource implements EntryDataSource {
    public volatile static LocalEntryDataSource INSTANCE;
    public final EntryDAO mDAO;

    public LocalEntryDataSource(EntryDAO entryDAO) {
        mDAO = entryDAO;
    }

    /**
     * Uses double-checked locking: the volatile INSTANCE lets later calls return without taking
     * the lock, and the DAO comes from the database singleton for the given Context.
     */
    public static LocalEntryDataSource getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (LocalSubscriptionDataSource.class) {
                // Checks again inside the lock so two threads that both saw null do not each
                // create an instance.
                if (INSTANCE == null) {
                    JustRssDatabase database = JustRssDatabase.getInstance(context);
                    INSTANCE = new LocalEntryDataSource(database.entryDAO());
                }
            }
        }
        return INSTANCE;
    }
}
