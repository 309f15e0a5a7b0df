package com.solrovik.justrss.persistence;

import androidx.paging.DataSource;
import androidx.paging.PagedList;

import com.solrovik.justrss.persistence.datasource.LocalArchiveDataSource;
import com.solrovik.justrss.persistence.datasource.LocalCategoryDataSource;
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;
import com.solrovik.justrss.persistence.datasource.LocalFollowDataSource;
import com.solrovik.justrss.persistence.datasource.LocalFollowEntryDataSource;
import com.solrovik.justrss.persistence.datasource.LocalJobDataSource;
import com.solrovik.justrss.persistence.datasource.LocalReadingLogDataSource;
import com.solrovik.justrss.persistence.datasource.LocalSearchDataSource;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionIconDataSource;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionStateDataSource;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionStatsHitsDataSource;
import com.solrovik.justrss.persistence.datasource.LocalTopicDataSource;
import com.solrovik.justrss.persistence.datasource.LocalTransactionalDataSource;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Test helpers: Room refuses queries on the main thread (the Robolectric test thread), so database
 * calls run on a disk thread, as the app runs them on AppExecutors.diskIO.
 */
public final class TestDatabase {
    private static final ExecutorService DISK = Executors.newSingleThreadExecutor();

    /** Returns the callable's result; a failure is rethrown unchecked, so conditions can query. */
    public static <T> T call(Callable<T> callable) {
        try {
            return DISK.submit(callable).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void run(Runnable runnable) throws Exception {
        DISK.submit(runnable).get(10, TimeUnit.SECONDS);
    }

    /** Loads the first page of a paged query, as the stream screens' PagedList does. */
    public static <T> List<T> page(DataSource.Factory<Integer, T> factory) throws Exception {
        return call(() -> new PagedList.Builder<>(factory.create(), 50)
                .setNotifyExecutor(Runnable::run)
                .setFetchExecutor(Runnable::run)
                .build()
                .snapshot());
    }

    /** Closes the database and drops every singleton built on it, so the next test starts empty. */
    public static void reset() {
        if (JustRssDatabase.INSTANCE != null) {
            JustRssDatabase.INSTANCE.close();
        }
        JustRssDatabase.INSTANCE = null;
        LocalArchiveDataSource.INSTANCE = null;
        LocalCategoryDataSource.INSTANCE = null;
        LocalEntryDataSource.INSTANCE = null;
        LocalFollowDataSource.INSTANCE = null;
        LocalFollowEntryDataSource.INSTANCE = null;
        LocalJobDataSource.INSTANCE = null;
        LocalReadingLogDataSource.INSTANCE = null;
        LocalSearchDataSource.INSTANCE = null;
        LocalSubscriptionDataSource.INSTANCE = null;
        LocalSubscriptionIconDataSource.INSTANCE = null;
        LocalSubscriptionStateDataSource.INSTANCE = null;
        LocalSubscriptionStatsHitsDataSource.INSTANCE = null;
        LocalTopicDataSource.INSTANCE = null;
        LocalTransactionalDataSource.INSTANCE = null;
    }
}
