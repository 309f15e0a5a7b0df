/*
 * Provides one shared holder for the FollowEntryDAO of JustRssDatabase, created lazily by
 * getInstance from a Context. It implements no data-source interface, so callers use the public
 * mDAO directly.
 */
package com.solrovik.justrss.persistence.datasource;

import android.content.Context;

import com.solrovik.justrss.persistence.JustRssDatabase;
import com.solrovik.justrss.persistence.dao.FollowEntryDAO;

public class LocalFollowEntryDataSource {
    public volatile static LocalFollowEntryDataSource INSTANCE;
    public final FollowEntryDAO mDAO;

    public LocalFollowEntryDataSource(FollowEntryDAO followEntryDAO) {
        mDAO = followEntryDAO;
    }
    
    public static LocalFollowEntryDataSource getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (LocalFollowEntryDataSource.class) {
                // The second null check under the class lock keeps racing first callers from
                // building two instances; volatile makes the finished instance visible to threads
                // that skip the lock.
                if (INSTANCE == null) {
                    JustRssDatabase database = JustRssDatabase.getInstance(context);
                    INSTANCE = new LocalFollowEntryDataSource(database.followEntryDAO());
                }
            }
        }
        return INSTANCE;
    }
}
