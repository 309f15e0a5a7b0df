package com.solrovik.justrss.persistence.model;

/**
 * Result row of a count query: id and count.
 */
public class HitCountData {
    public long id;
    public int count;
}
