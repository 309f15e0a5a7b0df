package com.solrovik.justrss.ui.j4u;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.Resource;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.SubscriptionXHits;
import com.solrovik.justrss.model.TopicXHits;
import com.solrovik.justrss.repository.EntryRepository;
import com.solrovik.justrss.repository.SearchRepository;
import com.solrovik.justrss.repository.SubscriptionIconRepository;
import com.solrovik.justrss.repository.SubscriptionRepository;
import com.solrovik.justrss.repository.TopicRepository;
import com.solrovik.justrss.ui.search.SearchResult;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Shared state for both Just4You screens. Viewed entries are held in a set, so duplicates collapse
 * according to Entry's equals.
 */
public class Just4YouViewModel extends AndroidViewModel {
    public final String TAG = Just4YouViewModel.class.getSimpleName();
    public SubscriptionRepository mSubRepo;
    public EntryRepository mEntryRepo;
    public TopicRepository mTopicRepo;
    public SearchRepository mSearchRepo;
    public SubscriptionIconRepository mIconRepo;
    public Set<Entry> mViewedEntries;
    public AppExecutors mAppExecutors;
    public Date mLastUpdate;
    public int RECENT_HIT_THRESHOLD = -90;
    public long HIT_THRESHOLD = 5;
    public int NUMBER_RECOMMENDED_TOPICS = 10;
    /**
     * Milliseconds: 30000 means a repeated update within 30 seconds re-emits the cached topic map.
     */
    public long UPDATE_FREQUENCY = 30000;
    public MediatorLiveData<Resource<Map<String, SearchResult>>> mResult;
    public MediatorLiveData<Resource<List<Entry>>> mStoryResult;
    public Map<String, SearchResult> mTopicMap;


    public Just4YouViewModel(@NonNull Application application) {
        super(application);
        mAppExecutors = new AppExecutors();
        mTopicRepo = new TopicRepository(application);
        mSearchRepo = new SearchRepository(application);
        mEntryRepo = new EntryRepository(application);
        mSubRepo = new SubscriptionRepository(application);
        mIconRepo = new SubscriptionIconRepository(application);
        mViewedEntries = new HashSet<>();
    }

    /**
     * Must be called on the main thread, since the throttled path uses setValue. mLastUpdate is
     * set before loading starts, so any call within the window reuses mTopicMap even if that load
     * produced nothing.
     */
    public void update() {
        Log.d(TAG, "update");
        Date currDate = new Date();
        if (mLastUpdate != null && currDate.getTime() - mLastUpdate.getTime() < UPDATE_FREQUENCY) {
            mResult.setValue(Resource.success(mTopicMap));
            return;
        }
        mLastUpdate = currDate;
        // Broadcast load
        mAppExecutors.mainThread.execute(() -> mResult.setValue(Resource.loading(null)));
        // Load locally
        try {
            mAppExecutors.diskIO.execute(() -> {
                // update viewedEntry, if there is any
                if (Utils.isNotEmpty(mViewedEntries)) {
                    Set<Entry> copyViewedEntries = new HashSet<>(mViewedEntries);
                    for (Entry viewedEntry : copyViewedEntries) {
                        if (!viewedEntry.isViewed) {
                            viewedEntry.isViewed = true;
                            mEntryRepo.updateEntryDiskIO(viewedEntry);
                        }
                        mViewedEntries.remove(viewedEntry);
                    }
                }

                List<SubscriptionXHits> recentXHits = mSubRepo.getRecentXHits(RECENT_HIT_THRESHOLD);
                // With no recent hits, all hits are used, so a user with only older activity still
                // gets topics.
                if (Utils.isEmpty(recentXHits)) {
                    recentXHits = mSubRepo.getAllXHits();
                }

                List<String> topics = null;
                if (Utils.isNotEmpty(recentXHits)) {
                    List<String> guids = new ArrayList<>();

                    for (SubscriptionXHits subscriptionXHits : recentXHits) {
                        List<Entry> entries = null;

                        if (subscriptionXHits.id == null) {
                            entries = mEntryRepo.getRecentEntriesDiskIO(subscriptionXHits.content);
                        } else {
                            entries = mEntryRepo.getRecentEntriesDiskIO(subscriptionXHits.id);
                        }

                        if (Utils.isNotEmpty(entries)) {
                            guids.addAll(entries.stream().map(entry -> entry.guid).collect(Collectors.toList()));
                        }
                    }

                    // Subscriptions are matched by content, including hits that have an id.
                    List<String> subscriptions = recentXHits.stream().map(subscriptionXHits -> subscriptionXHits.content).collect(Collectors.toList());

                    // Fetch Topics
                    if (Utils.isNotEmpty(guids) && Utils.isNotEmpty(subscriptions)) {
                        List<TopicXHits> topicXHits = mTopicRepo.getTopicXHits(subscriptions, guids, RECENT_HIT_THRESHOLD);
                        if (Utils.isNotEmpty(topicXHits)) {
                            // distinct() runs after sorting, so each topic keeps its
                            // highest-ranked position. For example, "a" with 9 hits, "b" with 7
                            // and "a" with 9 gives ["a", "b"].
                            topics = topicXHits.stream()
                                    // Keep frequent topics whose names are shorter than 50 characters
                                    .filter((topic) -> topic.getHits() >= HIT_THRESHOLD && topic.content.length() < 50)
                                    .sorted((t1, t2) -> (int) (t2.getHits() - t1.getHits()))
                                    .map(topicXHits1 -> topicXHits1.content)
                                    .distinct()
                                    .collect(Collectors.toList());
                        }
                    }
                }

                List<String> finalTopics = topics;
                mAppExecutors.mainThread.execute(() -> {
                    try {
                        List<String> searchTopics = finalTopics.subList(0, NUMBER_RECOMMENDED_TOPICS);
                        if (Utils.isNotEmpty(searchTopics)) {
                            // addSource must run on the main thread, which is why this block is
                            // posted there.
                            mResult.addSource(mSearchRepo.search(searchTopics, ""), res -> {
                                switch (res.status) {
                                    case SUCCESS:
                                        Map<String, SearchResult> searchResultMap = res.data;
                                        if (Utils.isNotEmpty(searchResultMap)) {
                                            // Results are reordered by hitCount, highest first,
                                            // and put in a LinkedHashMap so the fragment's keySet
                                            // order matches this ranking.
                                            List<SearchResult> sortedSearchResults = searchResultMap.values().stream().sorted((a, b) -> (int) (b.hitCount - a.hitCount)).collect(Collectors.toList());
                                            LinkedHashMap<String, SearchResult> reverseSortedMap = new LinkedHashMap<>();
                                            for (SearchResult searchResult : sortedSearchResults) {
                                                String topic = searchResult._searchTerm;
                                                reverseSortedMap.put(topic, searchResultMap.get(topic));
                                            }
                                            searchResultMap = reverseSortedMap;
                                            // The map is also cached in mTopicMap for throttled
                                            // updates.
                                            mResult.postValue(Resource.success(mTopicMap = searchResultMap));
                                        }
                                        break;
                                    case LOADING:
                                        mResult.postValue(Resource.loading(null));
                                        break;
                                    case ERROR:
                                    default:
                                        break;
                                }
                            });
                        }
                    }
                    catch (Exception ignored) {

                    }

                });
            });
        }
        catch (Exception e) {
            mAppExecutors.mainThread.execute((() -> {
                mResult.setValue(Resource.error(e.toString(), null));
            }));

        }
    }

}
