/*
 * Declares the contract for stored feed entries: lookups by cache or source id, per-entry flag
 * updates (read, hidden, view count, decay rate), LiveData read counts and paged DataSource
 * factories. Concrete implementations supply every abstract method. The only logic here is
 * deleteBeforeAdd, which composes deleteByCacheId and insert.
 */
package com.solrovik.justrss.persistence.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.solrovik.justrss.persistence.model.EntryData;
import com.solrovik.justrss.persistence.model.LongIntData;
import com.solrovik.justrss.persistence.model.StringIntData;

import java.util.List;

public abstract class EntryDAO {
    public abstract List<EntryData> getAll(int limit);

    public abstract List<EntryData> getByCachedId(long cacheId, int limit, int offset);

    public abstract void deleteByCacheId(long cacheId);

    public abstract List<EntryData> getByIds(List<Long> entryIds);

    /**
     * Unlike the list overload, this variant identifies one entry by its source id and entry id
     * string.
     */
    public abstract EntryData getByIds(long sourceId, String entryId);

    public abstract List<EntryData> getByCachedId(long cacheId);

    public abstract void setRead(long cacheId, String entryId, boolean isRead);

    public abstract void setReadByGeneratedId(long id, boolean isRead);

    public abstract void setHidden(long sourceId, String entryId, boolean hidden);

    public abstract void setViewCount(long id, int viewCount);

    public abstract void hideAllUnread();

    public abstract void hideUnread(long sourceId);

    public abstract void hideUnreadBySubscriptionIds(List<Long> subscriptionIds);

    public abstract void setDecayRate(long id, double decayRate);

    public abstract List<EntryData> getUnreadBySubscription(long sourceId);

    public abstract EntryData getUnreadByIds(long sourceId, String entryId);

    public abstract List<EntryData> getUnreadAll();

    public abstract List<EntryData> getAllByScore(int limit);

    public abstract LiveData<StringIntData> getLiveLabelReadCount(String label);

    public abstract LiveData<LongIntData> getLiveReadCount(long subscriptionId);

    public abstract List<Long> getAllSubscriptionIds();

    public abstract int countByCachedId(long cachedId);

    public abstract List<String> getReadEntryIdsByCachedId(long cachedId);

    /**
     * Each group of paged factories comes in pairs: the first filters on isHidden, the Unhidden
     * variant on isRead, and both take a sort direction.
     */
    public abstract DataSource.Factory<Integer, EntryData> getPagedDataByLabel(String label, boolean ascending, boolean isHidden);

    public abstract DataSource.Factory<Integer, EntryData> getUnhiddenPagedDataByLabel(String label, boolean isRead, boolean ascending);

    public abstract DataSource.Factory<Integer, EntryData> getPagedDataByCacheId(long cacheId, boolean ascending, boolean isHidden);

    public abstract DataSource.Factory<Integer, EntryData> getUnhiddenPagedDataByCacheId(long cacheId, boolean isRead, boolean ascending);

    public abstract DataSource.Factory<Integer, EntryData> getAllPagedData(boolean ascending, boolean isHidden);

    public abstract DataSource.Factory<Integer, EntryData> getAllUnhiddenPagedData(boolean isRead, boolean ascending);

    public abstract List<String> getHiddenEntryIdsByCachedId(long cachedId);

    public abstract void insert(List<EntryData> entries);

    /**
     * Replaces all stored entries for a source: sourceId is passed as the cache id, so the two
     * keys are treated as the same value.
     */
    public void deleteBeforeAdd(long sourceId, List<EntryData> feedEntries) {
        // The delete must come first; deleting after the insert would remove the new rows as well.
        // An empty feedEntries leaves the source with no entries.
        deleteByCacheId(sourceId);
        insert(feedEntries);
    }
}
