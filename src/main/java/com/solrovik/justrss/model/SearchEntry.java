/*
 * Serializable search result that describes either a subscription (name, site URL, dek, feed) or a
 * story (title, subscription id, story id), depending on which constructor fills it. The other
 * public fields stay at their defaults until callers set them. Results sort by date alone.
 */
package com.solrovik.justrss.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Raw Comparable, so compareTo takes Object and casts; comparing against anything that is not a
 * SearchEntry throws ClassCastException.
 */
public class SearchEntry implements Serializable, Comparable {

    public String type;
    public String title;
    public String displayTitle;
    public String storyUrl;
    public String subscriptionId;
    public String storyId;
    public String thumbnail;
    public String subscription;
    public long date;
    public Bitmap subscriptionIcon;
    public String siteUrl;
    public String dek;
    public String feed;

    public SearchEntry() {
    }

    public SearchEntry(String type, String subscription, String siteUrl, String dek, String feed) {
        this.type = type;
        this.subscription = subscription;
        this.siteUrl = siteUrl;
        this.dek = dek;
        this.feed = feed;
    }

    public SearchEntry(String type, String title, String subscriptionId, String storyId) {
        this.type = type;
        this.title = title;
        this.subscriptionId = subscriptionId;
        this.storyId = storyId;
    }

    @Override
    public String toString() {
        // The subscription field is printed under the label "main", and the icon bitmap is left
        // out.
        return "SearchEntry{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", displayTitle='" + displayTitle + '\'' +
                ", storyUrl='" + storyUrl + '\'' +
                ", subscriptionId='" + subscriptionId + '\'' +
                ", storyId='" + storyId + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", main='" + subscription + '\'' +
                ", date=" + date +
                ", siteUrl='" + siteUrl + '\'' +
                ", dek='" + dek + '\'' +
                ", feed='" + feed + '\'' +
                '}';
    }

    @Override
    public int compareTo(Object o) {
        SearchEntry e2 = (SearchEntry) o;

        // Ascending by date: dates 100 and 200 give -1, so a sort puts the older entry first;
        // equal dates give 0 even for different entries.
        if (date < e2.date) {
            return -1;
        } else if (date > e2.date) {
            return 1;
        }

        return 0;
    }
}
