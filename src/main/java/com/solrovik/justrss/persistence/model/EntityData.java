package com.solrovik.justrss.persistence.model;

import java.util.Date;

/**
 * Row of entity_data: the hits and score of one topic name in one hour. Every column but id may
 * be NULL.
 */
public class EntityData {
    public long id;
    public String name;
    public Long hash;
    public Integer type;
    public Long hits;
    public Double score;
    public Integer year;
    public Integer month;
    public Integer day;
    public Integer hour;
    public Date recentHitDate;
    public Date createdDate;

    public EntityData(long id, String name, Long hash, Integer type, Long hits, Double score,
                      Integer year, Integer month, Integer day, Integer hour, Date recentHitDate,
                      Date createdDate) {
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
        this.recentHitDate = recentHitDate;
        this.createdDate = createdDate;
    }
}
