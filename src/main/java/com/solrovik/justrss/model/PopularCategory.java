/*
 * Pairs a category name with an integer id and icon value, set once through the constructor and
 * printed by toString.
 */
package com.solrovik.justrss.model;

public class PopularCategory {
    public int id;
    public String category;
    public int icon;

    public PopularCategory(int id, String category, int icon) {
        this.id = id;
        this.category = category;
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "PopularCategory{" +
                "id=" + id +
                ", category='" + category + '\'' +
                ", icon=" + icon +
                '}';
    }
}
