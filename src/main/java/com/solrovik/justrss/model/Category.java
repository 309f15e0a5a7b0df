/*
 * Serializable data holder for one category: its id, name, two hit counters and creation time. A
 * fixed table of ten built-in category names sits alongside it.
 */
package com.solrovik.justrss.model;

import java.io.Serializable;

public class Category implements Serializable {
    /**
     * Ten built-in names in a fixed order; the array is public and static, shared by all callers.
     */
    public static final String[] TYPES = new String[] {
            "Technology",
            "Business",
            "Sports",
            "Health",
            "Lifestyle",
            "Entertainment",
            "Politics",
            "Science",
            "Art",
            "Game"
    };

    public long id;
    public String name;
    public long hits;
    public long recentHit;
    public long createdDate;

    /**
     * Takes every field positionally; hits, recentHit and createdDate are stored unchanged, with
     * no checks.
     */
    public Category(long id, String name, long hits, long recentHit, long createdDate) {
        this.id = id;
        this.name = name;
        this.hits = hits;
        this.recentHit = recentHit;
        this.createdDate = createdDate;
    }

    @Override
    public String toString() {
        return "Category{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", hits=" + hits +
                ", recentHit=" + recentHit +
                ", createdDate=" + createdDate +
                '}';
    }
}
