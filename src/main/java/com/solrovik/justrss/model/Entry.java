/*
 * Holds one feed article as a mutable, serializable record with public fields, three constructors
 * for different callers, and helpers that pick a date. Identity rests on id alone through equals
 * and hashCode, while compareTo orders entries by getSortDate, oldest first. getDisplayDate and
 * getSortDate both fall back through the timestamp fields, treating zero or negative as absent,
 * but in different orders. toString dumps every field; toLightString leaves out the long text and
 * image fields.
 */
package com.solrovik.justrss.model;

import java.io.Serializable;
import java.util.List;

public class Entry implements Serializable, Comparable {
    public String subscriptionURL;
    public long generatedId;
    public String id;
    public long subscriptionId;
    public String subscription;
    public long cacheId;
    public String title;
    public String link;
    public long publishedDate;
    public long updatedDate;
    public long createdDate;
    public long archivedDate;
    public String author;
    public String creator;
    public boolean isRead;
    public boolean archived;
    public boolean isHidden;
    public long syncDate;
    public String thumbnail;
    public String description;
    public String content;
    public String channelImage;

    /**
     * These are boxed or reference types, so they stay null unless the full constructor or a
     * caller sets them, and toString then prints null.
     */
    public Double score;
    public List<String> entities;
    public List<Double> entityScores;
    public Double decayRate;
    public int viewCount;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Entry entry = (Entry) o;
        // Only id decides equality: two entries with null ids are equal, and entries that share an
        // id are equal even if every other field differs.
        return id != null ? id.equals(entry.id) : entry.id == null;
    }

    @Override
    public int hashCode() {
        // Hashes id alone to agree with equals; a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int compareTo(Object o) {
        // A non-Entry argument throws ClassCastException. Ordering is ascending by getSortDate, so
        // a plain sort puts the oldest entry first, and equal sort dates give 0.
        Entry entry = (Entry) o;
        if (getSortDate() < entry.getSortDate()) return -1;
        if (getSortDate() > entry.getSortDate()) return 1;
        return 0;
    }

    /**
     * Get the display date for the feed
     * Prioritizes publishedDate, then createdDate, then updatedDate
     */
    public long getDisplayDate(){
        if(publishedDate > 0){
            return publishedDate;
        }
        if(createdDate > 0){
            return createdDate;
        }
        if(updatedDate > 0){
            return updatedDate;
        }
        // Zero means no usable date; unlike getSortDate, syncDate is not consulted here.
        return 0;
    }

    /**
     * Get the timestamp used for sorting feed items
     * Uses publishedDate first to show latest articles by their publish time
     */
    public long getSortDate(){
        if(publishedDate > 0){
            return publishedDate;
        }
        // Here updatedDate outranks createdDate, the reverse of getDisplayDate: with publishedDate
        // 0, createdDate 100 and updatedDate 200, display gives 100 but sorting uses 200.
        if(updatedDate > 0){
            return updatedDate;
        }
        if(createdDate > 0){
            return createdDate;
        }
        // syncDate is the last resort so entries without any feed date still get a position; if
        // all four are zero or negative the entry sorts as 0, before every dated one.
        if(syncDate > 0){
            return syncDate;
        }
        return 0;
    }

    @Override
    public String toString() {
        // The subscription field is printed under the label main, and archiveId is always written
        // as 0.
        return "Entry{" +
                "generatedId=" + generatedId +
                ", id='" + id + '\'' +
                ", subscriptionId=" + subscriptionId +
                ", cacheId=" + cacheId +
                ", main='" + subscription + '\'' +
                ", title='" + title + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", link='" + link + '\'' +
                ", publishedDate=" + publishedDate +
                ", updatedDate=" + updatedDate +
                ", createdDate=" + createdDate +
                ", archivedDate=" + archivedDate +
                ", description='" + description + '\'' +
                ", content='" + content + '\'' +
                ", author='" + author + '\'' +
                ", creator='" + creator + '\'' +
                ", isRead=" + isRead +
                ", archived=" + archived +
                ", isHidden=" + isHidden +
                ", channelImage='" + channelImage + '\'' +
                ", syncDate=" + syncDate +
                ", archiveId=" + 0 +
                ", score=" + score +
                ", entities=" + entities +
                ", entityScores=" + entityScores +
                ", decayRate=" + decayRate +
                ", viewCount=" + viewCount +
                '}';
    }

    /**
     * Same layout as toString minus thumbnail, description, content, channelImage and syncDate, so
     * the output stays short when article bodies are large.
     */
    public String toLightString() {
        return "Entry{" +
                "generatedId=" + generatedId +
                ", id='" + id + '\'' +
                ", subscriptionId=" + subscriptionId +
                ", cacheId=" + cacheId +
                ", main='" + subscription + '\'' +
                ", title='" + title + '\'' +
                ", link='" + link + '\'' +
                ", publishedDate=" + publishedDate +
                ", updatedDate=" + updatedDate +
                ", createdDate=" + createdDate +
                ", archivedDate=" + archivedDate +
                ", author='" + author + '\'' +
                ", creator='" + creator + '\'' +
                ", isRead=" + isRead +
                ", archived=" + archived +
                ", isHidden=" + isHidden +
                ", score=" + score +
                ", entities=" + entities +
                ", entityScores=" + entityScores +
                ", decayRate=" + decayRate +
                ", viewCount=" + viewCount +
                '}';
    }

    /**
     * Sets every field except subscriptionURL, channelImage and syncDate, which keep their
     * defaults; the lists are stored by reference as given.
     */
    public Entry(long generatedId, String id, long subscriptionId, long cacheId, String subscription, String title, String thumbnail, String link, long publishedDate, long updatedDate, long createdDate, long archivedDate, String description, String content, String author, String creator, boolean isRead, boolean archived, boolean isHidden, Double score, List<String> entities, List<Double> entityScores, Double decayRate, int viewCount) {
        this.generatedId = generatedId;
        this.id = id;
        this.subscriptionId = subscriptionId;
        this.cacheId = cacheId;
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
        this.isRead = isRead;
        this.archived = archived;
        this.isHidden = isHidden;
        this.score = score;
        this.entities = entities;
        this.entityScores = entityScores;
        this.decayRate = decayRate;
        this.viewCount = viewCount;
    }

    /**
     * Fills only the parsed feed fields; generatedId, subscriptionId, cacheId, archivedDate and
     * viewCount stay 0, the flags false, and subscription, score and the lists null.
     */
    public Entry(String id, String title, String thumbnail, String link, long publishedDate, long updatedDate, long createdDate, String author, String content, String description, String creator, String channelImage, long syncDate) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.link = link;
        this.publishedDate = publishedDate;
        this.updatedDate = updatedDate;
        this.createdDate = createdDate;
        this.author = author;
        this.content = content;
        this.description = description;
        this.creator = creator;
        this.channelImage = channelImage;
        this.syncDate = syncDate;
    }

    /**
     * Leaves every field at its Java default of 0, false or null.
     */
    public Entry() {

    }
}
