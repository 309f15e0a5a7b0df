/*
 * Serializable model of a feed subscription or a label, told apart by type, with site metadata,
 * list positions and a list of ids. Identity is the id alone: equals and hashCode look at nothing
 * else. Both position fields start at -1 until callers assign them.
 */
package com.solrovik.justrss.model;

import java.io.Serializable;
import java.util.List;

public class Subscription implements Serializable {
    public long id;
    public String name;
    public String url;
    public String label;
    public String image;
    public String siteTitle;
    public String siteDek;
    public String siteUrl;
    /**
     * -1 is a value no list index takes, so a fresh object never has a valid position.
     */
    public int groupPosition = -1;
    public int childPosition = -1;
    public boolean subscribed;
    public SubscriptionType type;
    public List<Long> ids;

    public Subscription() {
    }

    public Subscription(long id, String name, String url, String label, String siteUrl) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.label = label;
        this.siteUrl = siteUrl;
    }

    public Subscription(String name, String url, String siteUrl) {
        this.name = name;
        this.url = url;
        this.siteUrl = siteUrl;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return new Subscription(this.id, this.name, this.url, this.label, this.siteUrl);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Subscription that = (Subscription) o;

        // Two objects with the same id are equal even if every other field differs.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the upper 32 bits of id into the lower 32; for id 2^32, id >>> 32 is 1, the XOR
        // gives 2^32 + 1, and the int cast leaves 1.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        // count and position are printed as the fixed values 0 and -1, not read from any field.
        return "Subscription{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", label='" + label + '\'' +
                ", image='" + image + '\'' +
                ", count=" + 0 +
                ", siteTitle='" + siteTitle + '\'' +
                ", siteDek='" + siteDek + '\'' +
                ", siteUrl='" + siteUrl + '\'' +
                ", position=" + -1 +
                ", groupPosition=" + groupPosition +
                ", childPosition=" + childPosition +
                ", type= " + type +
                '}';
    }
}
