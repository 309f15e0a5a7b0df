/*
 * Holder for one reading-log row whose identity is the story link. Its constructor takes the
 * values in a different order from the fields.
 */
package com.solrovik.justrss.persistence.model;

import java.util.Date;

/**
 * Row of stats_reading_log_data, keyed by the story link. The parameter order follows
 * ReadingLog.
 */
public class ReadingLogData {
    public String link;
    /**
     * Primitive int, so a sentiment is always present and defaults to 0 only if never assigned.
     */
    public int sentiment;
    public String author;
    public Date publishedDate;
    public String title;
    public String description;
    public String content;
    public String subscription;
    public Date timestamp;

    /**
     * Author and publishedDate come after subscription here, although they are declared earlier as
     * fields. Positional callers must follow this signature: the third argument is the title, not
     * the author.
     */
    public ReadingLogData(String link, int sentiment, String title, String description,
                          String content, String subscription, String author, Date publishedDate,
                          Date timestamp) {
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
