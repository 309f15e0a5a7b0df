/*
 * An entry row as read back from storage. It adds to BaseEntryData a cache id, read, archived and
 * hidden flags, a score with entity lists, a decay rate and a view count. One constructor fills
 * every field. Identity is the entryId string alone, so equals and hashCode treat two objects with
 * the same entryId as the same entry whatever their other fields hold.
 */
package com.solrovik.justrss.persistence.model;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class EntryData extends BaseEntryData {
    public long cacheId;

    /**
     * isRead, archived and score are boxed and can hold null, while isHidden and viewCount are
     * primitives that default to false and 0.
     */
    public Boolean isRead;
    public Boolean archived;
    public boolean isHidden;
    public Double score;

    /**
     * entities and entityScores are stored as passed in; the constructor only assigns the
     * references and does not compare their sizes.
     */
    public List<String> entities;
    public List<Double> entityScores;
    public Double decayRate;
    public int viewCount;

    public EntryData(long id, long subscriptionId, String entryId, long cacheId, String subscription,
                     String title, String thumbnail, String link, Date publishedDate,
                     Date updatedDate, Date createdDate, Date archivedDate,
                     String description, String content, String author, String creator,
                     Boolean isRead, Boolean archived, boolean isHidden, Double score,
                     List<String> entities, List<Double> entityScores, Double decayRate,
                     int viewCount) {
        this.id = id;
        this.subscriptionId = subscriptionId;
        this.entryId = entryId;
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

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Uses an exact class comparison, so a subclass instance never equals an EntryData even
        // when both have the same entryId.
        if (obj == null || obj.getClass() != EntryData.class) {
            return false;
        }

        EntryData entryData = (EntryData) obj;

        // Two entries that both lack an entryId compare equal, which matches hashCode giving both
        // the same value, since Objects.hash(null) is 31.
        if (entryId == null && entryData.entryId == null) {
            return true;
        } else if (entryId == null || entryData.entryId == null) {
            return false;
        }

        return entryId.equals(entryData.entryId);
    }

    /**
     * Hashes only entryId to stay consistent with equals, so two rows with the same entryId but
     * different id and cacheId get the same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(entryId);
    }

    @Override
    public String toString() {
        // Leaves out description, content and isHidden, and prints subscription under the key
        // main.
        return "EntryData{" +
                "id=" + id +
                ", subscriptionId=" + subscriptionId +
                ", entryId='" + entryId + '\'' +
                ", cacheId=" + cacheId +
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
                ", isRead=" + isRead +
                ", archived=" + archived +
                ", score=" + score +
                ", entities=" + entities +
                ", entityScores=" + entityScores +
                ", decayRate=" + decayRate +
                ", viewCount=" + viewCount +
                '}';
    }
}
