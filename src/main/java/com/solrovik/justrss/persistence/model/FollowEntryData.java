/*
 * Links a follow id to an entry id, along with the entry's subscription, its entryId string and a
 * timestamp. Equality and hashing use only the follow and entry pair, so two objects for the same
 * pair count as one link even when their timestamps differ.
 */
package com.solrovik.justrss.persistence.model;

import java.util.Date;
import java.util.Objects;

public class FollowEntryData {
    public long follow;
    public long entry;
    public long subscription;
    public String entryId;
    public Date timestamp;

    public FollowEntryData(long follow, long entry, long subscription, String entryId,
                           Date timestamp) {
        this.follow = follow;
        this.entry = entry;
        this.subscription = subscription;
        this.entryId = entryId;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || obj.getClass() != FollowEntryData.class) {
            return false;
        }

        FollowEntryData other = (FollowEntryData) obj;

        // subscription, entryId and timestamp play no part here, matching hashCode over (follow,
        // entry).
        return follow == other.follow && entry == other.entry;
    }

    @Override
    public int hashCode() {
        return Objects.hash(follow, entry);
    }

    @Override
    public String toString() {
        return "FollowEntryData{" +
                "follow=" + follow +
                ", entry=" + entry +
                ", subscription=" + subscription +
                ", entryId=" + entryId +
                ", timestamp=" + timestamp +
                '}';
    }
}
