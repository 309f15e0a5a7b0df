package com.solrovik.justrss.persistence.dao;

import androidx.lifecycle.LiveData;

import com.solrovik.justrss.persistence.model.FollowData;

import java.util.List;

/**
 * Data access for follows, offering both plain lists and observable LiveData lists.
 */
public abstract class FollowDAO {

    public abstract long upsert(FollowData follow);

    public abstract List<FollowData> getAll();

    public abstract LiveData<List<FollowData>> getLiveDataAll();

    public abstract boolean exists(String link);

    public abstract LiveData<List<FollowData>> getLiveFollowings();

    /**
     * isGroup is passed as an int, not a boolean.
     */
    public abstract int update(long id, String title, int isGroup, int priority, int displayMode, String link, String tags);

    public abstract void delete(long id);

    abstract public int count();

}
