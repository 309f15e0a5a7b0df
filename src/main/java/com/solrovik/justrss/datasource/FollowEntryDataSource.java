/*
 * Declares storage that upserts follow entries in batches, reads or deletes them per follow id as
 * Entry lists, and finds topics with newer stories.
 */
package com.solrovik.justrss.datasource;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.FollowEntry;

import java.util.Date;
import java.util.List;

public interface FollowEntryDataSource {
    void upsert(List<FollowEntry> entries);

    void deleteByFollow(long followId);

    List<Entry> getEntriesByFollow(long followId);

    List<String> getTopicsWithNewStories(Date date);

    List<Entry> getAll();
}
