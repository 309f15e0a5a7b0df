/*
 * Holds the process-wide LocalJobDataSource, building it from the database's job DAO the first
 * time any JobRepository is constructed.
 */
package com.solrovik.justrss.repository;

import android.app.Application;

import com.solrovik.justrss.persistence.JustRssDatabase;
import com.solrovik.justrss.persistence.datasource.LocalJobDataSource;
import com.solrovik.justrss.persistence.datasource.LocalTopicDataSource;

public class JobRepository {
    // data source
    public LocalJobDataSource mDs;

    public JobRepository(Application application) {
        if (LocalJobDataSource.INSTANCE == null) {
            // The second null check runs under the lock, so two threads cannot each build a data
            // source.
            synchronized (LocalTopicDataSource.class) {
                if (LocalJobDataSource.INSTANCE == null) {
                    JustRssDatabase database = JustRssDatabase.getInstance(application);
                    LocalJobDataSource.INSTANCE = new LocalJobDataSource(database.jobDAO());
                }
            }
        }
        mDs = LocalJobDataSource.INSTANCE;
    }
}
