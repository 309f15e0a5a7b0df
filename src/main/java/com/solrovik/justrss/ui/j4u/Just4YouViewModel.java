/*
 * Holds the state shared by both Just4You fragments: repositories, executors, a topic-map result,
 * a story-list result, the cached topic map and the set of viewed entries. The loading, success,
 * error and decay runnables receive this instance and work through its public fields. update
 * throttles topic loads. Within UPDATE_FREQUENCY milliseconds of the last accepted update, it
 * re-emits mTopicMap as a success. Otherwise it posts a loading state on the main thread and
 * queues the topic load on the disk executor. mResult must be non-null before update runs.
 */
package com.solrovik.justrss.ui.j4u;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.Resource;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.repository.EntryRepository;
import com.solrovik.justrss.repository.SearchRepository;
import com.solrovik.justrss.repository.SubscriptionIconRepository;
import com.solrovik.justrss.repository.SubscriptionRepository;
import com.solrovik.justrss.repository.TopicRepository;
import com.solrovik.justrss.ui.search.SearchResult;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
     * Milliseconds, compared against the difference of two Date.getTime values.
     */
    public long UPDATE_FREQUENCY = 30000;
    public MediatorLiveData<Resource<Map<String, SearchResult>>> mResult;
    public MediatorLiveData<Resource<List<Entry>>> mStoryResult;
    /**
     * Re-emitted unchanged by a throttled update. It is null if nothing has stored a map yet.
     */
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

    public void update() {
        Log.d(TAG, "update");
        Date currDate = new Date();
        // For example, with the last accepted update at 100000 ms, a call at 120000 is 20000 apart
        // and re-emits the cache, while a call at 131000 starts a load.
        if (mLastUpdate != null && currDate.getTime() - mLastUpdate.getTime() < UPDATE_FREQUENCY) {
            // setValue must be called on the main thread, so update must be called from the main
            // thread too.
            mResult.setValue(Resource.success(mTopicMap));
            return;
        }
        // The timestamp is stamped before the load is queued, so even a load that fails blocks
        // reloads for the next UPDATE_FREQUENCY.
        mLastUpdate = currDate;
        // Broadcast load
        mAppExecutors.mainThread.execute(new Just4YouViewModelTopicsLoadingRunnable(this));
        // Load locally
        try {
            // The catch covers only an exception from execute itself; failures inside the task on
            // the disk thread don't reach it.
            mAppExecutors.diskIO.execute(new Just4YouViewModelLoadTopicsRunnable(this));
        }
        catch (Exception e) {
            mAppExecutors.mainThread.execute(new Just4YouViewModelTopicsErrorRunnable(this, e));
        }
    }

}
