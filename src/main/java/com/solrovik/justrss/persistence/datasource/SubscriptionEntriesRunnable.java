/*
 * Replaces the stored entries of one subscription with a freshly fetched list and rebuilds the
 * data derived from them. It clears the subscription's search rows, converts each non-null Entry
 * into EntryData for the entry DAO, and stamps the subscription's update time. It saves existing
 * follow-entry timestamps before deleting that subscription's follow-entry links. For a non-empty
 * list, titles get spaces around Han characters, search rows are inserted in batches of at most
 * 50, and every follow is matched again against the stored entries through upsertToFollowEntry
 * with the saved timestamps.
 */
package com.solrovik.justrss.persistence.datasource;

import com.solrovik.justrss.persistence.converters.DatePLongConverter;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.model.EntryData;
import com.solrovik.justrss.persistence.model.FollowData;
import com.solrovik.justrss.persistence.model.FollowEntryData;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SubscriptionEntriesRunnable implements Runnable {
    public final long subscriptionId;
    public final List<Entry> entryList;
    public final LocalTransactionalDataSource dataSource;

    public SubscriptionEntriesRunnable(LocalTransactionalDataSource dataSource, long subscriptionId, List<Entry> entryList) {
        this.dataSource = dataSource;
        this.subscriptionId = subscriptionId;
        this.entryList = entryList;
    }

    @Override
    public void run() {
        // Search rows are keyed by the subscription id as a string; they are re-inserted below
        // only for a non-empty list, so a null or empty list leaves none.
        dataSource.mSearchDAO.deleteBySubscriptionId(String.valueOf(subscriptionId));
        List<EntryData> entryDataList = new ArrayList<>();
        if (entryList != null) {
            for (Entry entry : entryList) {
                if (entry != null) {
                    entryDataList.add(new EntryData(entry.generatedId, entry.subscriptionId, entry.id, entry.cacheId,
                            entry.subscription, entry.title, entry.thumbnail, entry.link,
                            DatePLongConverter.fromTimestamp(entry.publishedDate), DatePLongConverter.fromTimestamp(entry.updatedDate),
                            DatePLongConverter.fromTimestamp(entry.createdDate), DatePLongConverter.fromTimestamp(entry.archivedDate),
                            entry.description, entry.content, entry.author, entry.creator, entry.isRead, entry.archived,
                            entry.isHidden, entry.score, entry.entities, entry.entityScores, entry.decayRate,
                            entry.viewCount));
                }
            }
        }
        // Null items of entryList were skipped above, so this list may be shorter than entryList
        // or empty.
        dataSource.mEntryDAO.deleteBeforeAdd(subscriptionId, entryDataList);

        // Records the current wall-clock time in milliseconds as the subscription's last update.
        dataSource.mSubStateDAO.updateUpdated(subscriptionId, new Date().getTime());

        // Maps entry id to the timestamp of its existing follow-entry link and is passed to
        // upsertToFollowEntry below; rows with a null entry id are skipped, and a repeated entry
        // id keeps the last timestamp read.
        final Map<String, Date> map = new HashMap<>();
        final List<FollowEntryData> followEntryData = dataSource.mFollowEntryDAO.getFollowEntriesBySubscription(subscriptionId);
        if (Utils.isNotEmpty(followEntryData)) {
            for (FollowEntryData data : followEntryData) {
                if (data.entryId != null) {
                    map.put(data.entryId, data.timestamp);
                }
            }
        }

        // Must come after the read above, which would otherwise find no timestamps to save.
        dataSource.mFollowEntryDAO.deleteBySubscription(subscriptionId);

        if (Utils.isNotEmpty(entryList)) {
            // surround Han characters with spaces
            for (Entry entry : entryList) {
                if (entry != null && entry.title != null) {
                    // Lookbehind then lookahead put a space after and before each Han character,
                    // e.g. "A中B" becomes "A 中 B"; this mutates the caller's Entry objects after
                    // the EntryData were built, so only the search rows see spaced titles.
                    entry.title = entry.title.replaceAll("(?<=\\p{IsHan})", " ").replaceAll("(?=\\p{IsHan})", " ");
                }
            }
            // Lists over 50 go to the search DAO in slices of 50; e.g. 120 entries become inserts
            // of 50, 50 and 20.
            if (entryList.size() > 50) {
                final List<List<Entry>> partition = partition(entryList, 50);
                if (Utils.isNotEmpty(partition)) {
                    for (List<Entry> part : partition) {
                        dataSource.mSearchDAO.insert(ModelConverters.toSearchData(part));
                    }
                }
            } else dataSource.mSearchDAO.insert(ModelConverters.toSearchData(entryList));

            // With no follows there are no links to rebuild, so the entry reads are skipped.
            final List<FollowData> followDataAll = dataSource.mFollowDAO.getAll();
            if (Utils.isNotEmpty(followDataAll)) {
                // Counts the stored entries so they can be read back and matched in pages of 50.
                final int entriesCount = dataSource.mEntryDAO.countByCachedId(subscriptionId);
                if (entriesCount > 50) {
                    // Example: 120 stored entries give offsets 0, 50 and 100, the last page
                    // holding 20.
                    for (int offset = 0; offset < entriesCount; offset += 50) {
                        final List<EntryData> entriesAll = dataSource.mEntryDAO.getByCachedId(subscriptionId, 50, offset);
                        dataSource.upsertToFollowEntry(followDataAll, entriesAll, map);
                    }
                } else {
                    // At 50 or fewer entries, one unpaged read covers them all.
                    final List<EntryData> entriesAll = dataSource.mEntryDAO.getByCachedId(subscriptionId);
                    dataSource.upsertToFollowEntry(followDataAll, entriesAll, map);
                }
            }
        }
    }

    // Returns consecutive sub lists of a list, each of the same size (the final list may be
    // smaller). For example, partitioning a list containing [a, b, c, d, e] with a partition
    // size of 3 yields [[a, b, c], [d, e]] -- an outer list containing two inner lists of three
    // and two elements, all in the original order.
    private List<List<Entry>> partition(List<Entry> entries, int batchSize) {
        int recordCount = entries.size();
        // Ceiling division: 120 records in batches of 50 give 120 % 50 = 20, so 120 / 50 + 1 = 3
        // chunks, while 100 records give exactly 2.
        int chunkCount = recordCount % batchSize == 0 ? recordCount / batchSize : recordCount / batchSize + 1;
        List<List<Entry>> batches = new ArrayList<>(chunkCount);

        for (int i = 0; i < chunkCount; i++) {
            int fromIndex = i * batchSize;
            // Clamps the last chunk's end to the list size.
            int toIndex = Math.min((i + 1) * batchSize, recordCount);
            // subList returns views backed by entries, so that list must not be structurally
            // changed while the batches are in use.
            batches.add(entries.subList(fromIndex, toIndex));
        }
        return batches;
    }
}
