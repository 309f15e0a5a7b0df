/*
 * Sets up the shared LocalFollowDataSource on first use with double-checked locking and keeps it
 * in mDs. It then asks LocalTransactionalDataSource for its instance as well.
 */
package com.solrovik.justrss.repository;

import android.app.Application;

import com.solrovik.justrss.datasource.FollowDataSource;
import com.solrovik.justrss.persistence.JustRssDatabase;
import com.solrovik.justrss.persistence.datasource.LocalFollowDataSource;
import com.solrovik.justrss.persistence.datasource.LocalTransactionalDataSource;

public class FollowRepository {
    public FollowDataSource mDs;

    public FollowRepository(Application application) {
        if (LocalFollowDataSource.INSTANCE == null) {
            synchronized (LocalFollowDataSource.class) {
                if (LocalFollowDataSource.INSTANCE == null) {
                    JustRssDatabase database = JustRssDatabase.getInstance(application);
                    LocalFollowDataSource.INSTANCE = new LocalFollowDataSource(database.followDAO());
                }
            }
        }
        mDs = LocalFollowDataSource.INSTANCE;
        // Called only for whatever getInstance sets up; the returned instance is not kept.
        LocalTransactionalDataSource.getInstance(application);
    }
}
