/*
 * Holder for the hit count of one subscription in one hour bucket. It has two constructors, one
 * for a row read back with its id and one for a row not yet stored.
 */
package com.solrovik.justrss.persistence.model;

import java.util.Date;

/**
 * Hits of one subscription in one hour.
 */
public class SubscriptionStatsHitsData {
    /**
     * The four int fields year, month, day and hour together name the hour bucket that hits
     * belongs to.
     */
    public long id;
    public long subscription;
    public long hits;
    public int year;
    public int month;
    public int day;
    public int hour;
    public Date recentHitDate;

    public SubscriptionStatsHitsData(long id, long subscription, long hits, int year, int month,
                                     int day, int hour, Date recentHitDate) {
        // Delegates to the id-less constructor first, then sets id. All other fields are therefore
        // filled by that single constructor.
        this(subscription, hits, year, month, day, hour, recentHitDate);
        this.id = id;
    }

    /**
     * For a new row: id stays 0, so the table assigns one.
     */
    public SubscriptionStatsHitsData(long subscription, long hits, int year, int month, int day,
                                     int hour, Date recentHitDate) {
        this.subscription = subscription;
        this.hits = hits;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.recentHitDate = recentHitDate;
    }
}
