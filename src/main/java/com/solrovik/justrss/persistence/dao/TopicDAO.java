package com.solrovik.justrss.persistence.dao;

import androidx.lifecycle.LiveData;

import com.solrovik.justrss.persistence.model.EntityData;

import java.util.List;

public abstract class TopicDAO {
    public abstract LiveData<List<EntityData>> getLiveDataAll();

    public abstract List<EntityData> getAll();

    public abstract List<EntityData> getAllByRecentAndHit(long hitDate, long limit);

    public abstract int update(long id, long hitRecent, double hitScore, long limit);

    /**
     * Unlike the other lookups, this one takes an int id plus a string key along with the four
     * time fields.
     */
    public abstract EntityData get(int id, String key, int year, int month, int day, int hour);
}
