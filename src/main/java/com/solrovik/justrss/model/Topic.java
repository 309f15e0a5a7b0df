/*
 * Holds a named topic with its hit count, score and the year, month, day and hour it was counted
 * in, and orders topics by weightedScore through compareTo.
 */
package com.solrovik.justrss.model;

import java.io.Serializable;
import java.util.Date;

public class Topic implements Serializable, Comparable {

    public long id;
    public String name;
    public long hash;
    public int type;
    public long hits;
    public double score;

    public int year;
    public int month;
    public int day;
    public int hour;

    public Date recentHit;
    public Date createdDate;

    public double weightedScore; // topics sort by this, highest first

    @Override
    public String toString() {
        return "Topic{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", hash=" + hash +
                ", type=" + type +
                ", hits=" + hits +
                ", score=" + score +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", recentHit=" + recentHit +
                ", createdDate=" + createdDate +
                ", weightedScore=" + weightedScore +
                '}';
    }

    @Override
    public int compareTo(Object o) {
        Topic topic = (Topic) o;
        // The arguments are swapped against the usual order so a larger weightedScore sorts first:
        // comparing a 0.8 topic with a 0.3 one returns -1. Double.compare ranks NaN as greatest,
        // so after the swap a NaN score sorts first.
        return Double.compare(topic.weightedScore, this.weightedScore);
    }

    /**
     * weightedScore is not a parameter, so it stays 0.0 until a caller assigns it, leaving all
     * such topics tied in compareTo.
     */
    public Topic(long id, String name, long hash, int type, long hits, double score, int year, int month, int day, int hour, Date recentHit, Date createdDate) {
        this.id = id;
        this.name = name;
        this.hash = hash;
        this.type = type;
        this.hits = hits;
        this.score = score;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.recentHit = recentHit;
        this.createdDate = createdDate;
    }

    public Topic() {
    }
}
