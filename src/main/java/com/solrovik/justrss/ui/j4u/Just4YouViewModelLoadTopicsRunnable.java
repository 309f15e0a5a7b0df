/*
 * Builds the topic recommendations on the thread that runs it. Topics recent enough and with
 * enough hits are ranked, and each is searched by name in turn. Every unread story found is filled
 * in with its subscription name, icon, title, link, thumbnail and date. Topics that yield at least
 * one such story become cards until the recommended count is reached. The result is stored in
 * mTopicMap and published from the main thread, or an empty result is posted when no topics
 * qualify.
 */
package com.solrovik.justrss.ui.j4u;

import android.graphics.Bitmap;
import android.util.Log;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.SearchEntry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.model.Topic;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;
import com.solrovik.justrss.persistence.datasource.LocalTopicDataSource;
import com.solrovik.justrss.repository.EntryRepository;
import com.solrovik.justrss.repository.TopicRepository;
import com.solrovik.justrss.ui.search.SearchResult;
import com.solrovik.justrss.ui.stats.TopicScoreCalculator;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class Just4YouViewModelLoadTopicsRunnable implements Runnable {
    public final Just4YouViewModel viewModel;

    public Just4YouViewModelLoadTopicsRunnable(Just4YouViewModel just4YouViewModel) {
        this.viewModel = just4YouViewModel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Just4YouViewModel just4YouViewModel = this.viewModel;
        Objects.requireNonNull(just4YouViewModel);
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // RECENT_HIT_THRESHOLD is added as days to now; for example a value of -7 gives a cutoff
        // seven days back, sent as epoch milliseconds.
        calendar.add(Calendar.DATE, just4YouViewModel.RECENT_HIT_THRESHOLD);
        Date time = calendar.getTime();
        TopicRepository topicRepository = just4YouViewModel.mTopicRepo;
        long recentTime = time.getTime();
        long hitThreshold = just4YouViewModel.HIT_THRESHOLD;
        List<Topic> topics = ModelConverters.toTopic(((LocalTopicDataSource) topicRepository.mDs).mDAO
                .getAllByRecentAndHit(recentTime, hitThreshold));
        if (Utils.isNotEmpty(topics)) {
            // Topics are visited in the order sortTopics returns, which fixes the order of the
            // cards.
            List<Topic> sortedTopics = TopicScoreCalculator.sortTopics(topics);
            // A fresh map is used on every run, so topics from an earlier run never remain. It keeps
            // the topics' rank order, which the cards follow, and is handed over only when full.
            Map<String, SearchResult> topicMap = new LinkedHashMap<>();
            if (Utils.isNotEmpty(sortedTopics)) {
                int count = 0;
                for (Topic topic : sortedTopics) {
                    // Only topics that produced a card raise count: with a limit of 3, a ranked
                    // topic with a blank name or no unread hits is skipped and the next one takes
                    // its place.
                    if (count >= just4YouViewModel.NUMBER_RECOMMENDED_TOPICS) {
                        break;
                    }
                    String name = topic.name;
                    if (Utils.isNotBlankString(name)) {
                        List<SearchEntry> searchEntries = just4YouViewModel.mSearchRepo.search(name);
                        if (Utils.isNotEmpty(searchEntries)) {
                            List<SearchEntry> unreadEntries = new ArrayList<>();
                            List<Entry> sortedEntries = new ArrayList<>();
                            // Keyed by story id, so it maps each sorted search entry back to its
                            // full Entry; a repeated story id keeps the later entry.
                            HashMap<String, Entry> entryMap = new HashMap<>(searchEntries.size());
                            // icons are cached per subscription, including missing ones
                            HashMap iconMap = new HashMap<>();
                            for (SearchEntry searchEntry : searchEntries) {
                                // The subscription id arrives as text and is parsed as an int; a
                                // non-numeric value throws NumberFormatException out of run.
                                long subscriptionId = Integer.parseInt(searchEntry.subscriptionId);
                                EntryRepository entryRepository = just4YouViewModel.mEntryRepo;
                                String storyId = searchEntry.storyId;
                                Entry entry = ModelConverters.toEntry(((LocalEntryDataSource) entryRepository.mDs).mDAO
                                        .getUnreadByIds(subscriptionId, storyId));
                                // Search hits that are missing locally or already read are
                                // dropped.
                                if (entry != null && !entry.isRead) {
                                    Subscription subscription = just4YouViewModel.mSubRepo.get(subscriptionId);
                                    // Without a subscription row the hit keeps its existing name
                                    // and icon fields but is still listed.
                                    if (subscription != null) {
                                        searchEntry.subscription = subscription.name;
                                        Bitmap bitmap = (Bitmap) iconMap.get(subscription.id);
                                        // The containsKey check caches a null icon too, so a
                                        // subscription without an icon is queried once per topic.
                                        if (bitmap == null && !iconMap.containsKey(subscription.id)) {
                                            bitmap = just4YouViewModel.mIconRepo.getIcon(subscription.id);
                                            iconMap.put(subscription.id, bitmap);
                                        }
                                        searchEntry.subscriptionIcon = bitmap;
                                    }
                                    searchEntry.displayTitle = entry.title;
                                    searchEntry.storyUrl = entry.link;
                                    searchEntry.thumbnail = entry.thumbnail;
                                    // fall back to the created, then the updated date
                                    long storyDate = entry.publishedDate;
                                    // For example published 0, created 0 and updated 1700 gives
                                    // 1700; if all three are 0 the date stays 0.
                                    if (storyDate == 0L) {
                                        storyDate = entry.createdDate;
                                        if (storyDate == 0L) {
                                            storyDate = entry.updatedDate;
                                            if (storyDate == 0L) {
                                                storyDate = 0L;
                                            }
                                        }
                                    }
                                    searchEntry.date = storyDate;
                                    unreadEntries.add(searchEntry);
                                    entryMap.put(searchEntry.storyId, entry);
                                }
                            }
                            if (Utils.isNotEmpty(unreadEntries)) {
                                // Sorting then reversing gives the descending form of
                                // SearchEntry's natural order.
                                Collections.sort(unreadEntries);
                                Collections.reverse(unreadEntries);
                                // sortedEntries is built in step with unreadEntries, so index i of
                                // one matches index i of the other.
                                for (SearchEntry searchEntry : unreadEntries) {
                                    sortedEntries.add(entryMap.get(searchEntry.storyId));
                                }
                                // A topic name already in the map is overwritten, yet count still
                                // rises, so duplicate names can leave fewer cards than the limit.
                                topicMap.put(topic.name, new SearchResult(unreadEntries, sortedEntries));
                                count++;
                            }
                        }
                    }
                }
            }
            // Assigned before posting, because the publish runnable reads mTopicMap when it runs;
            // if no topic produced a card, an empty map is published as a success.
            just4YouViewModel.mTopicMap = topicMap;
            just4YouViewModel.mAppExecutors.mainThread.execute(new Just4YouViewModelPublishTopicsRunnable(just4YouViewModel));
        } else {
            Log.d(just4YouViewModel.TAG, "getRecommendation: no topics!");
            // No qualifying topics publishes SUCCESS with null data instead of an empty map.
            just4YouViewModel.mAppExecutors.mainThread.execute(new Just4YouViewModelTopicsEmptyRunnable(just4YouViewModel));
        }
    }
}
