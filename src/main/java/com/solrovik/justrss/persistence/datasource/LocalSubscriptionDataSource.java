/*
 * Provides one shared SubscriptionDataSource backed by the subscription DAO of JustRssDatabase.
 * getInstance creates it on first call from a Context, and callers then reach stored subscriptions
 * through the public mDAO field.
 */
package com.solrovik.justrss.persistence.datasource;

import android.content.Context;

import com.solrovik.justrss.datasource.SubscriptionDataSource;
import com.solrovik.justrss.persistence.JustRssDatabase;
import com.solrovik.justrss.persistence.dao.SubscriptionDAO;

/**
 * Concrete implementation of a data source backed by JustRssDatabase.
 */
public class LocalSubscriptionDataSource implements SubscriptionDataSource {
    public volatile static LocalSubscriptionDataSource INSTANCE;
    public final SubscriptionDAO mDAO;

    public LocalSubscriptionDataSource(SubscriptionDAO subscriptionDAO) {
        mDAO = subscriptionDAO;
    }

    /**
     * Double-checked lazy creation: the outer check skips the lock once INSTANCE is set, and the
     * inner check under the class lock stops racing first callers from each building one.
     */
    public static LocalSubscriptionDataSource getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (LocalSubscriptionDataSource.class) {
                if (INSTANCE == null) {
                    JustRssDatabase database = JustRssDatabase.getInstance(context);
                    INSTANCE = new LocalSubscriptionDataSource(database.subscriptionDataDAO());
                }
            }
        }
        return INSTANCE;
    }
}
