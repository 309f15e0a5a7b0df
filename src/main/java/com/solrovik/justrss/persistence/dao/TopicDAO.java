package com.solrovik.justrss.persistence.dao;

import androidx.lifecycle.LiveData;

import com.solrovik.justrss.persistence.model.EntityData;

import java.util.List;

public abstract class TopicDAO {
    public abstract LiveData<List<EntityData>> getLiveDataAll();

    public abstract List<EntityData> getAll();

    public abstract List<EntityData> getAllByRecentAndHit(long recentHitDate, long minHits);

    public abstract int update(long id, long hits, double score, long recentHitDate);

    /**
     * Looks a topic up by the int hash of its name plus the name, along with the four time
     * fields.
     */
    public abstract EntityData get(int hash, String name, int year, int month, int day, int hour);

    public abstract long insert(EntityData data);
}
