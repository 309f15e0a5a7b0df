package com.solrovik.justrss.persistence.model;

/**
 * Row of the full-text table search_v4. FTS4 stores every column as text.
 */
public class SearchData {
    public String type;
    public String title;
    public String subscriptionId;
    public String storyId;

    public SearchData(String type, String title, String subscriptionId, String storyId) {
        this.type = type;
        this.title = title;
        this.subscriptionId = subscriptionId;
        this.storyId = storyId;
    }
}
