/*
 * Holds the shared LocalSubscriptionStatsHitsDataSource for subscription stats hits. The first
 * construction builds it from the database's DAO, and every later repository gets the same
 * instance through mDs.
 */
package com.solrovik.justrss.repository;

import android.app.Application;

import com.solrovik.justrss.datasource.SubscriptionStatsHitsDataSource;
import com.solrovik.justrss.persistence.JustRssDatabase;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionStatsHitsDataSource;

public class SubscriptionStatsHitsRepository {

    public SubscriptionStatsHitsDataSource mDs;

    public SubscriptionStatsHitsRepository(Application app) {
        // Checked again inside the lock so that two threads passing this check still create one
        // instance.
        if (LocalSubscriptionStatsHitsDataSource.INSTANCE == null) {
            synchronized (LocalSubscriptionStatsHitsDataSource.class) {
                if (LocalSubscriptionStatsHitsDataSource.INSTANCE == null) {
                    JustRssDatabase db = JustRssDatabase.getInstance(app);
                    LocalSubscriptionStatsHitsDataSource.INSTANCE = new LocalSubscriptionStatsHitsDataSource(db.subscriptionStatsHitsDAO());
                }
            }
        }
        mDs = LocalSubscriptionStatsHitsDataSource.INSTANCE;
    }
}
