/*
 * Abstract operations on the links between follows and entries, keyed by follow id and
 * subscription id. Callers write links one at a time or in batches, clear them per subscription or
 * per follow, and read them back as entries, link rows or topic names.
 */
package com.solrovik.justrss.persistence.dao;

import com.solrovik.justrss.persistence.model.EntryData;
import com.solrovik.justrss.persistence.model.FollowEntryData;

import java.util.List;

/**
 * Links between follows and the entries whose titles match them.
 */
public abstract class FollowEntryDAO {

    public abstract void upsert(FollowEntryData data);

    public abstract void upsert(List<FollowEntryData> data);

    public abstract void deleteBySubscription(long subscriptionId);

    public abstract void deleteByFollow(long followId);

    public abstract List<EntryData> getEntriesByFollow(long follow);

    public abstract List<EntryData> getAll();

    public abstract List<FollowEntryData> getFollowEntriesBySubscription(long subscriptionId);

    public abstract List<String> getTopicsWithNewStories(long timestamp);
}
