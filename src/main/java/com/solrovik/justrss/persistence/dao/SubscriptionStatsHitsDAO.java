/*
 * Declares hit statistics storage. insert and update work on a stats row, and update takes that
 * row's id. get finds one row by subscription id plus year, month, day and hour, and
 * deleteBySubscription removes rows by subscription id. A LiveData list delivers counts grouped by
 * subscription.
 */
package com.solrovik.justrss.persistence.dao;

import androidx.lifecycle.LiveData;

import com.solrovik.justrss.persistence.model.HitCountData;
import com.solrovik.justrss.persistence.model.SubscriptionStatsHitsData;

import java.util.List;

public abstract class SubscriptionStatsHitsDAO {

    public abstract long insert(SubscriptionStatsHitsData data);

    public abstract int update(long id, long hits, long recentHitDate);

    public abstract LiveData<List<HitCountData>> getLiveAllGroupBySubscription();

    public abstract void deleteBySubscription(long subscriptionId);

    public abstract SubscriptionStatsHitsData get(long subscriptionId, int year, int month, int day, int hour);

}
