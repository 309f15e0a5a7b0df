/*
 * Records one read of an article: its link, text, author and dates, plus a sentiment value and the
 * moment of reading, all set at construction.
 */
package com.solrovik.justrss.model.stats;

import java.util.Date;

public class ReadingLog {
    public String link;
    public int sentiment;
    public String author;
    public Date publishedDate;
    public String title;
    public String description;
    public String content;
    public String subscription;
    public Date timestamp;

    /**
     * Parameter order differs from field order: author and publishedDate come after subscription,
     * so positional callers must follow this signature.
     */
    public ReadingLog(String link, int sentiment, String title, String description, String content, String subscription, String author, Date publishedDate, Date timestamp) {
        this.link = link;
        this.sentiment = sentiment;
        this.author = author;
        this.publishedDate = publishedDate;
        this.title = title;
        this.description = description;
        this.content = content;
        this.subscription = subscription;
        this.timestamp = timestamp;
    }
}
