/*
 * Abstract operations on FollowData records: upsert returning a long, reads as a List or as
 * LiveData, a topic existence check, update and delete by id, and a count.
 */
package com.solrovik.justrss.persistence.dao;

import androidx.lifecycle.LiveData;

import com.solrovik.justrss.persistence.model.FollowData;

import java.util.List;

public abstract class FollowDAO {

    public abstract long upsert(FollowData follow);

    public abstract List<FollowData> getAll();

    public abstract LiveData<List<FollowData>> getLiveDataAll();

    /**
     * Looks a follow up by topic text, while update and delete address rows by numeric id.
     */
    public abstract boolean exists(String topic);

    public abstract LiveData<List<FollowData>> getLiveFollowings();

    /**
     * The three flags are passed as 1 or 0.
     */
    public abstract int update(long id, String topic, int matchCase, int words, int regex, String alias, String display);

    public abstract void delete(long id);

    abstract public int count();

}
