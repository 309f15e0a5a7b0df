/*
 * Holds one archived entry in plain fields inherited from BaseEntryData, filled by one of two
 * constructors. ArchiveRepository.insert uses the shorter constructor to build a record before
 * storing it, and that constructor leaves id, updatedDate and createdDate unassigned. The longer
 * constructor sets every field, including id. toString gives a summary for logging.
 */
package com.solrovik.justrss.persistence.model;

import java.util.Date;

/**
 * Archived copy of an entry. The constructor parameter subscription is stored in the inherited
 * subscription field.
 */
public class ArchiveEntryData extends BaseEntryData {
    /**
     * Sets no id, updatedDate or createdDate, so those keep whatever BaseEntryData gives them
     * until storage fills them in.
     */
    public ArchiveEntryData(long subscriptionId, String entryId, String subscription, String title,
                            String thumbnail, String link, Date publishedDate,
                            Date archivedDate, String description, String content,
                            String author, String creator) {
        this.subscriptionId = subscriptionId;
        this.entryId = entryId;
        this.subscription = subscription;
        this.title = title;
        this.thumbnail = thumbnail;
        this.link = link;
        this.publishedDate = publishedDate;
        this.archivedDate = archivedDate;
        this.description = description;
        this.content = content;
        this.author = author;
        this.creator = creator;
    }

    /**
     * Sets every field, including the row id and the updated and created dates that the shorter
     * constructor skips.
     */
    public ArchiveEntryData(long id, long subscriptionId, String entryId, String subscription, String title,
                            String thumbnail, String link, Date publishedDate,
                            Date updatedDate, Date createdDate, Date archivedDate,
                            String description, String content, String author, String creator) {
        this.id = id;
        this.subscriptionId = subscriptionId;
        this.entryId = entryId;
        this.subscription = subscription;
        this.title = title;
        this.thumbnail = thumbnail;
        this.link = link;
        this.publishedDate = publishedDate;
        this.updatedDate = updatedDate;
        this.createdDate = createdDate;
        this.archivedDate = archivedDate;
        this.description = description;
        this.content = content;
        this.author = author;
        this.creator = creator;
    }

    @Override
    public String toString() {
        // Leaves out description and content, so long bodies stay out of log output, and prints
        // the subscription value under the key main.
        return "EntryData{" +
                "id=" + id +
                ", subscriptionId=" + subscriptionId +
                ", entryId='" + entryId + '\'' +
                ", main='" + subscription + '\'' +
                ", title='" + title + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", link='" + link + '\'' +
                ", publishedDate=" + publishedDate +
                ", updatedDate=" + updatedDate +
                ", createdDate=" + createdDate +
                ", archivedDate=" + archivedDate +
                ", author='" + author + '\'' +
                ", creator='" + creator + '\'' +
                '}';
    }
}
