/*
 * Gives access to subscription state. The constructor makes sure one shared
 * LocalSubscriptionStateDataSource exists, building it from the database's subscription-state DAO
 * on first use, and keeps it in mDs.
 */
package com.solrovik.justrss.repository;

import android.app.Application;

import com.solrovik.justrss.persistence.JustRssDatabase;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionStateDataSource;

public class SubscriptionStateRepository {

    public LocalSubscriptionStateDataSource mDs;

    public SubscriptionStateRepository(Application app) {
        // The second null check inside the lock stops concurrent first calls from building two
        // instances.
        if (LocalSubscriptionStateDataSource.INSTANCE == null) {
            synchronized (LocalSubscriptionStateDataSource.class) {
                if (LocalSubscriptionStateDataSource.INSTANCE == null) {
                    JustRssDatabase db = JustRssDatabase.getInstance(app);
                    LocalSubscriptionStateDataSource.INSTANCE = new LocalSubscriptionStateDataSource(db.subscriptionStateDAO());
                }
            }
        }
        mDs = LocalSubscriptionStateDataSource.INSTANCE;
    }
}
