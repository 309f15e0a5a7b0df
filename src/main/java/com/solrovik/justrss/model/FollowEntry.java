/*
 * Links one follow to one matching entry and also records the entry's subscription, entry id
 * string and a timestamp. Identity is the (follow, entry) pair only. So a hash set keeps one
 * record per pair, whatever the other fields hold.
 */
package com.solrovik.justrss.model;

import java.util.Date;
import java.util.Objects;

public class FollowEntry {
    public long follow;
    public long entry;
    public long subscription;
    public String entryId;
    public Date timestamp;

    public FollowEntry(long follow, long entry, long subscription, String entryId, Date timestamp) {
        this.follow = follow;
        this.entry = entry;
        this.subscription = subscription;
        this.entryId = entryId;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FollowEntry that = (FollowEntry) o;
        // subscription, entryId and timestamp are ignored, so two records that differ only in
        // timestamp count as equal.
        return follow == that.follow && entry == that.entry;
    }

    @Override
    public int hashCode() {
        return Objects.hash(follow, entry);
    }

    @Override
    public String toString() {
        return "FollowEntry{" +
                "follow=" + follow +
                ", entry=" + entry +
                ", subscription=" + subscription +
                ", entryId=" + entryId +
                ", timestamp=" + timestamp +
                '}';
    }
}
