/*
 * Holder for one category row that its constructor fills in one call. The fields stay public and
 * mutable, so callers may change them afterwards.
 */
package com.solrovik.justrss.persistence.model;

import java.util.Date;

/**
 * Row of category_data. The dates are stored as text.
 */
public class CategoryData {
    public long id;
    public String name;
    /**
     * hits is boxed, so a row with no count can carry null here instead of 0.
     */
    public Long hits;
    public Date recentHit;
    public Date createdDate;

    public CategoryData(long id, String name, Long hits, Date recentHit, Date createdDate) {
        this.id = id;
        this.name = name;
        this.hits = hits;
        this.recentHit = recentHit;
        this.createdDate = createdDate;
    }
}
