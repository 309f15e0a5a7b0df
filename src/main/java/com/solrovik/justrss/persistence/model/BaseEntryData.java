/*
 * Plain holder for one stored story row, with no constructor. Callers assign the public fields one
 * by one, so any field left unset keeps Java's default: 0 for the ids and null for the rest.
 */
package com.solrovik.justrss.persistence.model;

import java.util.Date;

/**
 * Columns shared by subscription_entry_data and archive_data. subscription holds the
 * subscription's name.
 */
public class BaseEntryData {
    /**
     * Both ids are primitive longs, so they read 0, never null, until assigned.
     */
    public long id;
    public long subscriptionId;
    public String entryId;
    public String subscription;
    public String title;
    public String thumbnail;
    public String link;
    public Date publishedDate;
    public Date updatedDate;
    public Date createdDate;
    public Date archivedDate;
    public String description;
    public String content;
    public String author;
    public String creator;
}
