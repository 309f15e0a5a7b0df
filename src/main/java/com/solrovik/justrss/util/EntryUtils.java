/*
 * Merges stored read, hidden and score data into freshly loaded entries, matching them by id, then
 * stamps each entry with its subscription. processEntries takes the read and hidden state as id
 * lists plus a list of scored entries; processNewEntries derives the same data from the existing
 * entries and also reports whether the new list adds any id. Both methods first pass the list to
 * the Sanitizer's cleanup for the subscription URL, so ids are matched on the entries as that call
 * leaves them. Flags are only ever set to true, never cleared, and subscription must not be null.
 */
package com.solrovik.justrss.util;

import com.solrovik.justrss.feed.Sanitizer;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EntryUtils {

    public static void processEntries(Subscription subscription, List<Entry> entries,
                                      List<String> read,List<String> hidden, List<Entry> scoredEntries) {

        // Only scored entries that have a non-null score go into the map, so an entry whose score
        // is null never overwrites the score of a fresh entry.
        HashMap<String, Entry> entriesMap = new HashMap<>();
        if (Utils.isNotEmpty(scoredEntries)) {
            for (Entry entry : scoredEntries) {
                if (entry.score != null) {
                    entriesMap.put(entry.id, entry);
                }
            }
        }

        if (Utils.isNotEmpty(entries)) {
            Sanitizer.cleanupEntryForFeedBurner(subscription.url, entries);

            final boolean isReadNotEmpty = Utils.isNotEmpty(read);
            final boolean isHiddenNotEmpty = Utils.isNotEmpty(hidden);

            for (Entry entry : entries) {
                if (isReadNotEmpty && read.contains(entry.id)) {
                    entry.isRead = true;
                }
                if (isHiddenNotEmpty && hidden.contains(entry.id)) {
                    entry.isHidden = true;
                }

                // Score, entities and entityScores are copied together from the same scored entry,
                // so the three always stay consistent.
                Entry entryWithScore = entriesMap.get(entry.id);
                if (entryWithScore != null) {
                    entry.score = entryWithScore.score;
                    entry.entities = entryWithScore.entities;
                    entry.entityScores = entryWithScore.entityScores;
                }
            }
            // Runs only when entries is non-empty, which keeps setSubscriptionInfo from being
            // given a null list.
            setSubscriptionInfo(subscription, entries);
        }
    }

    public static boolean processNewEntries(Subscription subscription, List<Entry> newEntries,
                                            List<Entry> existingEntries) {

        // Only added ids count: for existing ids a and b, new ids a give false and new ids a and c
        // give true; an entry that is dropped does not count, and an empty or null new list with
        // existing entries gives false.
        boolean isModified = false;

        List<String> readIds = new ArrayList<>();
        List<String> hiddenIds = new ArrayList<>();
        List<String> existingIds = new ArrayList<>();
        HashMap<String, Entry> existingEntriesMap = new HashMap<>();

        if (Utils.isNotEmpty(existingEntries)) {
            for (Entry entry : existingEntries) {
                existingIds.add(entry.id);
                if (entry.isRead) {
                    readIds.add(entry.id);
                }
                if (entry.isHidden) {
                    hiddenIds.add(entry.id);
                }
                if (entry.score != null) {
                    existingEntriesMap.put(entry.id, entry);
                }
            }
        } else {
            // With no existing entries, any result, including an empty new list, counts as
            // modified.
            isModified = true;
        }

        if (Utils.isNotEmpty(newEntries)) {
            Sanitizer.cleanupEntryForFeedBurner(subscription.url, newEntries);
            for (Entry e : newEntries) {
                // Once isModified is true the contains scan is skipped, but the loop keeps going
                // so that every entry still gets its flags and score.
                if (!isModified && !existingIds.contains(e.id)) {
                    isModified = true;
                }
                if (readIds.contains(e.id)) {
                    e.isRead = true;
                }
                if (hiddenIds.contains(e.id)) {
                    e.isHidden = true;
                }

                Entry entryWithScore = existingEntriesMap.get(e.id);
                if (entryWithScore != null) {
                    e.score = entryWithScore.score;
                    e.entities = entryWithScore.entities;
                    e.entityScores = entryWithScore.entityScores;
                }
            }
            setSubscriptionInfo(subscription, newEntries);
        }
        return isModified;
    }

    /**
     * Both cacheId and subscriptionId get the subscription id, and subscription gets its name; the
     * list must not be null.
     */
    public static void setSubscriptionInfo(Subscription subscription, List<Entry> entries) {
        for (Entry entry : entries) {
            entry.cacheId = subscription.id;
            entry.subscriptionId = subscription.id;
            entry.subscription = subscription.name;
        }
    }
}
