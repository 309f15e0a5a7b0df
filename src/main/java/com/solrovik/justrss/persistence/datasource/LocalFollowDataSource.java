/*
 * Wraps a FollowDAO behind the FollowDataSource interface, exposing it as a public final field;
 * this class itself never assigns the static INSTANCE.
 */
package com.solrovik.justrss.persistence.datasource;

import com.solrovik.justrss.datasource.FollowDataSource;
import com.solrovik.justrss.persistence.dao.FollowDAO;

public class LocalFollowDataSource implements FollowDataSource {
    public final String TAG = LocalFollowDataSource.class.getSimpleName();

    public volatile static LocalFollowDataSource INSTANCE;
    public final FollowDAO mDAO;

    public LocalFollowDataSource(FollowDAO dao) { mDAO = dao; }
}
