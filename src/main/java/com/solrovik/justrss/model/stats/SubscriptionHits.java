/*
 * Holds a hit count for one subscription within one hour bucket given by year, month, day and
 * hour. equals and hashCode key on that subscription-and-hour pair, so hash-based collections
 * treat two records for the same bucket as one.
 */
package com.solrovik.justrss.model.stats;

import java.util.Date;
import java.util.Objects;

public class SubscriptionHits {

    public long id;
    public long subscription;
    public long hits;

    public int year;
    public int month;
    public int day;
    public int hour;

    public Date recentHitDate;

    public SubscriptionHits(long id, long subscription, long hits, int year, int month, int day, int hour, Date recentHitDate) {
        this.id = id;
        this.subscription = subscription;
        this.hits = hits;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.recentHitDate = recentHitDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubscriptionHits that = (SubscriptionHits) o;
        // id, hits and recentHitDate are ignored: records for subscription 5 at the same year,
        // month, day and hour are equal even if one has 3 hits and the other 10.
        return (subscription == that.subscription &&
                year == that.year &&
                month == that.month &&
                day == that.day &&
                hour == that.hour);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal records always produce the same
        // hash.
        return Objects.hash(subscription, year, month, day, hour);
    }

    @Override
    public String toString() {
        return "SubscriptionHits{" +
                "id=" + id +
                ", subscription=" + subscription +
                ", hits=" + hits +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", recentHitDate=" + recentHitDate +
                '}';
    }
}
