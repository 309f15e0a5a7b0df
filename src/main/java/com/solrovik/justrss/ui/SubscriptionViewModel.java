/*
 * Holds the state behind the subscription screens: it builds the OkHttp and Retrofit feed client,
 * opens the repositories and exposes lazily created LiveData for subscriptions, labels, icons and
 * read counts. Writes such as read and hidden flags, labels, deletions and stats go to helper
 * runnables, mostly queued on the disk IO executor; a few methods run their helper on the calling
 * thread. A refresh uses the loading set: callers add the subscription id with addToLoadingSet,
 * refresh enqueues the fetch, and its callback removes the id. The loading set is one mutable Set
 * kept in mAppExecutors-independent LiveData and changed here only in synchronized methods.
 */
package com.solrovik.justrss.ui;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.PagedList;
import androidx.work.WorkManager;

import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.DistinctLiveData;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.dao.EntryDAO;
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionIconDataSource;
import com.solrovik.justrss.persistence.datasource.LocalTransactionalDataSource;
import com.solrovik.justrss.persistence.datasource.LongIntCountObserver;
import com.solrovik.justrss.persistence.datasource.SetReadRunnable;
import com.solrovik.justrss.persistence.datasource.StringIntCountObserver;
import com.solrovik.justrss.persistence.datasource.SubscriptionIconsMapFunction;
import com.solrovik.justrss.repository.ArchiveRepository;
import com.solrovik.justrss.repository.EntryRepository;
import com.solrovik.justrss.repository.FollowRepository;
import com.solrovik.justrss.repository.JobRepository;
import com.solrovik.justrss.repository.ReadingLogRepository;
import com.solrovik.justrss.repository.SetHiddenRunnable;
import com.solrovik.justrss.repository.SubscriptionIconRepository;
import com.solrovik.justrss.repository.SubscriptionRepository;
import com.solrovik.justrss.repository.SubscriptionStateRepository;
import com.solrovik.justrss.repository.SubscriptionStatsHitsRepository;
import com.solrovik.justrss.repository.TransactionalRepository;
import com.solrovik.justrss.service.FeedConverterFactory;
import com.solrovik.justrss.service.FeedService;
import com.solrovik.justrss.ui.drawer.DrawerDataError;
import com.solrovik.justrss.ui.drawer.DrawerDataLoading;
import com.solrovik.justrss.ui.drawer.DrawerDataResult;
import com.solrovik.justrss.ui.drawer.DrawerDataSuccess;
import com.solrovik.justrss.util.ThumbnailLoader;
import com.solrovik.justrss.util.TimeoutSetting;
import com.solrovik.justrss.util.Utils;
import com.solrovik.justrss.Constants;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Retrofit;

public class SubscriptionViewModel extends AndroidViewModel {
    public final String TAG = SubscriptionViewModel.class.getSimpleName();
    
    public long mDisplaySubscription;
    public ThumbnailLoader mThumbnailLoader;
    public FeedService mFeedService;
    public LiveData<List<Subscription>> mLiveSubscriptions;
    public LiveData<Map<Long, Bitmap>> mLiveIconMap;
    public LiveData<List<String>> mLiveLabels;
    public WorkManager mWorkManager;

    public LiveData<PagedList<Entry>> mCurrentPageEntries;

    public String mDisplayGrouping;

    // to load a subscription or a group of subscriptions
    public Stream mCurrentStream;

    public boolean mTwoPane;

    public boolean isWebViewAlertShow;

    // region for Repository
    public SubscriptionRepository mSubRepo;
    public SubscriptionIconRepository mIconRepo;
    public SubscriptionStateRepository mSubStateRepo;
    public EntryRepository mEntryRepo;
    public ArchiveRepository mArchiveRepo;
    public TransactionalRepository mTransactionalRepo;
    public JobRepository mJobRepository;
    public ReadingLogRepository mReadingLogRepository;
    public SubscriptionStatsHitsRepository mSubscriptionStatsHitsRepository;
    // endregion

    // region for selection and loading state
    // which subscription will be shown as a list of entries?
    public MutableLiveData<Subscription> mSelectedSubscription;
    // what subscriptions are currently loading?
    public MutableLiveData<Set<Long>> mLiveLoadingSubscriptionSet = new MutableLiveData<>();
    // which label will be shown as a list of entries?
    public String mSelectedLabel;
    // endregion

    public long lastRefreshAll = 0;
    /**
     * Epoch milliseconds of the last fetch start per subscription id, written by refresh at the
     * same moment the state row is queued for disk.
     */
    public Map<Long, Long> mSubscriptionLastUpdate = new HashMap<>();
    public Map<String, Long> mLabelRefresh = new HashMap<>();

    // region for livedata counter
    public Map<Long, LiveData<Integer>> mReadCountMap = new HashMap<>();
    /**
     * Cache so each label gets a single mediator; repeated calls for the same label return the
     * same LiveData instead of opening another query.
     */
    public Map<String, LiveData<Integer>> mLabelReadCountMap = new HashMap<>();
    /**
     * flushReadEntries schedules a write only when this set is non-empty.
     */
    public Set<Long> mReadEntryIds = new HashSet<>();
    // endregion

    // region for alert event
    public MutableLiveData<Event<String>> callbackEvent = new MutableLiveData<>();
    public MutableLiveData<Event<Long>> refreshCallbackEvent = new MutableLiveData<>();
    // endregion

    // for pagination
    public int PAGING_INIT_SIZE = 30;
    public int PAGING_PAGE_SIZE = 15;
    public int PAGING_PREFETCH_DISTANCE = 30;

    /**
     * Supplies diskIO for the background writes and mainThread for the Retrofit callbacks.
     */
    public AppExecutors mAppExecutors = new AppExecutors();

    /**
     * Identifies which entries are listed; the subscription field is carried along but is not part
     * of equality.
     */
    public static class Stream {
        public long id;
        public String grouping;
        public int story;
        public boolean sort;
        public Subscription subscription;

        public Stream(long id, String grouping, int story, boolean sort, Subscription subscription) {
            this.id = id;
            this.grouping = grouping;
            this.story = story;
            this.sort = sort;
            this.subscription = subscription;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Comparing classes rather than instanceof keeps equals symmetric if Stream is ever
            // subclassed.
            if (o == null || Stream.class != o.getClass()) return false;
            Stream stream = (Stream) o;
            // Two streams with the same id, grouping, story and sort are equal even when their
            // subscription objects differ.
            return id == stream.id &&
                    story == stream.story &&
                    sort == stream.sort &&
                    Objects.equals(grouping, stream.grouping);
        }

        @Override
        public int hashCode() {
            // Hashes exactly the four fields equals compares, so equal streams hash alike.
            return Objects.hash(id, grouping, story, sort);
        }

        @Override
        public String toString() {
            return "Stream{" +
                    "id=" + id +
                    ", grouping=" + grouping +
                    ", story=" + story +
                    ", sort=" + sort +
                    '}';
        }
    }


    public SubscriptionViewModel(Application application) {
        super(application);

        // Read before the client is built because the timeouts are fixed once build is called.
        TimeoutSetting timeoutSetting = Utils.getTimeoutSetting(getApplication());

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Both timeouts come from the settings in seconds.
        builder.readTimeout(timeoutSetting.readTimeout, TimeUnit.SECONDS);
        builder.connectTimeout(timeoutSetting.connectTimeout, TimeUnit.SECONDS);
        // Added before RetryWithUserAgent, so it is the outer interceptor: its headers are set
        // first and the retry's own User-Agent, sent further down the chain, is not overwritten by
        // this one.
        builder.addInterceptor((Interceptor.Chain chain) -> {
                    Request originalRequest = chain.request();

                    //Build new request
                    Request.Builder builder1 = originalRequest.newBuilder();
                    builder1.header("Accept", "application/xml");
                    builder1.header("User-Agent", "JustRSS");

                    Request newRequest = builder1.build();

                    return chain.proceed(newRequest);
                });
        // A 403 is tried once more with a desktop browser's User-Agent.
        builder.addInterceptor(new RetryWithUserAgent(this));
        OkHttpClient httpClient = builder.build();
        // At most five calls run at once; further enqueued fetches, for example from a refresh of
        // all subscriptions, wait in the dispatcher queue.
        httpClient.dispatcher().setMaxRequests(5);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.addConverterFactory(new FeedConverterFactory());
        // Retrofit.build needs a base URL; refresh passes each subscription's own url to the
        // service.
        retrofitBuilder.baseUrl("https://localhost/");
        retrofitBuilder.client(httpClient);
        // The callbacks set LiveData values, so they run on the main thread. Retrofit does that by
        // itself only on Dalvik; the JVM host would call them on an OkHttp thread.
        retrofitBuilder.callbackExecutor(mAppExecutors.mainThread);
        Retrofit retrofit = retrofitBuilder.build();
        mFeedService = retrofit.create(FeedService.class);

        mThumbnailLoader = new ThumbnailLoader(getApplication());
        mSubRepo = new SubscriptionRepository(application);
        mIconRepo = new SubscriptionIconRepository(application);
        mSubStateRepo = new SubscriptionStateRepository(application);
        mEntryRepo = new EntryRepository(application);
        mArchiveRepo = new ArchiveRepository(application);
        mTransactionalRepo = new TransactionalRepository(application);
        mJobRepository = new JobRepository(application);
        mReadingLogRepository = new ReadingLogRepository(application);
        mSubscriptionStatsHitsRepository = new SubscriptionStatsHitsRepository(application);
        // Starting with an empty set lets the loading-set methods call getValue without a null
        // check.
        mLiveLoadingSubscriptionSet.setValue(new HashSet<>());

        new FollowRepository(application);

        mWorkManager = WorkManager.getInstance(application);
    }

    /**
     * Created once on first call; the DAO rows are mapped with ModelConverters.toSubscription, and
     * later calls share the same LiveData.
     */
    public LiveData<List<Subscription>> getAllLiveSubscriptions() {
        if (mLiveSubscriptions == null) {
            mLiveSubscriptions = Transformations.map(
                    ((LocalSubscriptionDataSource) mSubRepo.mDs).mDAO.getAllLiveData(),
                    ModelConverters::toSubscription);
        }
        return mLiveSubscriptions;
    }

    public LiveData<Map<Long, Bitmap>> getLiveIconMap() {
        if (mLiveIconMap == null) {
            // The cast assumes the repository is backed by the local data source; any other kind
            // throws ClassCastException here.
            LocalSubscriptionIconDataSource iconDataSource = (LocalSubscriptionIconDataSource) mIconRepo.mDs;
            mLiveIconMap = Transformations.map(
                    iconDataSource.mDAO.getLiveDataAllIcon(),
                    new SubscriptionIconsMapFunction(iconDataSource)
            );
        }
        return mLiveIconMap;
    }

    /**
     * Combines the drawer sources into a single result; loading while any of them has no value yet.
     */
    public final DrawerDataResult combineDrawerData(LiveData<List<Subscription>> liveSubscriptions,
            LiveData<List<String>> liveLabels, LiveData<Map<Long, Bitmap>> liveIconMap) {
        List<Subscription> subscriptions;
        List<String> labels;
        Map<Long, Bitmap> iconMap;
        try {
            subscriptions = liveSubscriptions.getValue();
            labels = liveLabels.getValue();
            iconMap = liveIconMap.getValue();
            // Loading until all three sources have emitted; for example, subscriptions and labels
            // present but no icon map yet still gives DrawerDataLoading.
            if (subscriptions == null || labels == null || iconMap == null) {
                return new DrawerDataLoading();
            }
        } catch (Exception e) {
            e.getMessage();
            // Any exception while reading, such as a null LiveData argument, yields
            // DrawerDataError instead of propagating.
            return new DrawerDataError();
        }
        return new DrawerDataSuccess(subscriptions, labels, iconMap);
    }

    /**
     * A synthetic entry that is not stored; its id KEY_MOST_RECENT_STORIES stands for the combined
     * recent list and is the default selection.
     */
    public Subscription getMostRecentSubscription() {
        Subscription subscription = new Subscription();
        subscription.id = Constants.KEY_MOST_RECENT_STORIES;
        subscription.name = getApplication().getString(R.string.navigation_drawer_most_recent);
        return subscription;
    }


    /**
     * update label of a subscription with disk IO
     * @param subscription_id
     * @param label
     */
    public void updateLabel(long subscription_id, String label) {
        // Queued on disk IO, so this may be called from the main thread.
        mAppExecutors.diskIO.execute(new UpdateSubscriptionLabel(this, subscription_id, label));
    }

    public LiveData<List<String>> getAllLiveLabels() {
        if (mLiveLabels == null) {
            // The DAO LiveData is returned as is, with no mapping.
            mLiveLabels = ((LocalSubscriptionDataSource) mSubRepo.mDs).mDAO.getAllLiveLabels();
        }
        return mLiveLabels;
    }

    public void setReadWithDiskIO(long id, String entryId, boolean isRead) {
        EntryRepository entryRepository = mEntryRepo;
        Log.d(entryRepository.TAG, "setRead: cacheId: " + id + " entryId: " + entryId + " isRead: " + isRead);
        // Uses the repository-package SetReadRunnable on the entry repository's own executor, not
        // the data-source SetReadRunnable used by setReadByGeneratedIds.
        entryRepository.mAppExecutors.diskIO.execute(
                new com.solrovik.justrss.repository.SetReadRunnable(entryRepository, id, entryId, isRead));
    }

    public void setReadByGeneratedIds(List<Long> generatedIds, boolean read) {
        LocalTransactionalDataSource transactionalDataSource = (LocalTransactionalDataSource) mTransactionalRepo.mDs;
        // Runs on the calling thread inside one Room transaction, so all given ids change together
        // or none do.
        transactionalDataSource.mDb.runInTransaction(new SetReadRunnable(transactionalDataSource, generatedIds, read));
    }

    public void setHiddenWithDiskIO(long id, String entryId, boolean isHidden) {
        EntryRepository entryRepository = mEntryRepo;
        Log.d(entryRepository.TAG, "setHiddenWithDiskIO: subscription_id: " + id + " entryId: " + entryId + " isHidden: " + isHidden);
        entryRepository.mAppExecutors.diskIO.execute(new SetHiddenRunnable(entryRepository, id, entryId, isHidden));
    }

    /**
     * One mediator per subscription id, cached in mReadCountMap; DistinctLiveData drops repeated
     * equal counts and LongIntCountObserver passes the rest into the mediator.
     */
    public LiveData<Integer> getLiveReadCount(long subscription_id) {
        LiveData<Integer> count = mReadCountMap.get(subscription_id);
        if (count == null) {
            LocalEntryDataSource entryDataSource = (LocalEntryDataSource) mEntryRepo.mDs;
            MediatorLiveData<Integer> readCount = new MediatorLiveData<>();
            EntryDAO entryDAO = entryDataSource.mDAO;
            // only forward the count when it actually changes
            readCount.addSource(new DistinctLiveData<>(entryDAO.getLiveReadCount(subscription_id)).getDistinct(),
                    new LongIntCountObserver(readCount));
            mReadCountMap.put(subscription_id, readCount);
            count = readCount;
        }

        return count;
    }

    public LiveData<Subscription> getLiveSelectedSubscription() {
        if (mSelectedSubscription == null) {
            // The first call selects the most-recent pseudo subscription.
            setLiveSelectedSubscription(getMostRecentSubscription());
        }
        return mSelectedSubscription;
    }

    public void setLiveSelectedSubscription(Subscription s) {
        Log.d(TAG, "setLiveSelectedSubscription: s: " + s);
        if (mSelectedSubscription == null) {
            mSelectedSubscription = new MutableLiveData<>();
        }
        // postValue allows calls from any thread; if several posts happen before the main thread
        // runs, only the last one is delivered.
        mSelectedSubscription.postValue(s);
    }

    public Subscription getSelectedSubscription() {
        // On the very first call the seeded value is only posted, so this returns null until the
        // main thread has dispatched it.
        return getLiveSelectedSubscription().getValue();
    }

    /**
     * Writes the collected read entry ids to the database on disk IO.
     */
    public void flushReadEntries() {
        if (Utils.isNotEmpty(mReadEntryIds)) {
            mAppExecutors.diskIO.execute(new FlushReadEntries(this));
        }
    }

    /**
     * Returns true only when the id was not already loading; setValue must be called on the main
     * thread.
     */
    public synchronized boolean addToLoadingSet(long s_id) {
        Set<Long> temp = mLiveLoadingSubscriptionSet.getValue();
        if (!temp.contains(s_id)) {
            temp.add(s_id);
            // The same Set instance is set again so observers are notified of the in-place change.
            mLiveLoadingSubscriptionSet.setValue(temp);
            return true;
        }
        return false;
    }

    /**
     * Returns just the subscriptions newly marked as loading, or null when the input is null or
     * empty or all of them already load; for example with {1,2} loading and input [1,2,3], the set
     * becomes {1,2,3} and the result is [3].
     */
    public synchronized List<Subscription> addToLoadingSet(List<Subscription> subscriptions) {
        List<Subscription> result = null;
        Set<Long> temp = mLiveLoadingSubscriptionSet.getValue();
        if (Utils.isNotEmpty(subscriptions)) {
            result = new ArrayList<>();
            for (Subscription subscription : subscriptions) {
                if (!temp.contains(subscription.id)) {
                    temp.add(subscription.id);
                    result.add(subscription);
                }
            }
            if (Utils.isNotEmpty(result)) {
                // Observers are notified only when something was actually added.
                mLiveLoadingSubscriptionSet.setValue(temp);
            } else {
                result = null;
            }
        }

        return result;
    }

    /**
     * Notifies observers even if the id was not in the set.
     */
    public synchronized void removeFromLoadingSet(long s_id) {
        Set<Long> temp = mLiveLoadingSubscriptionSet.getValue();
        temp.remove(s_id);
        mLiveLoadingSubscriptionSet.setValue(temp);
    }

    /**
     * Every outcome removes s.id from the loading set. Callers are expected to have added it
     * first. When callback is false, a failed fetch raises no alert.
     */
    public final void refresh(final Subscription s, boolean callback) {
        Log.d(TAG, "refresh: s: " + s.id + " " + s.url + " callback: " + callback);

        // One timestamp is used for both the disk record and the in-memory map, so they agree.
        Date now = new Date();
        // record the fetch time
        mAppExecutors.diskIO.execute(new UpsertSubscriptionState(this, s, now));
        mSubscriptionLastUpdate.put(s.id, now.getTime());

        Call<List<Entry>> call = mFeedService.get(s.url);

        // Asynchronous; the callback runs on the main thread through the executor set on Retrofit.
        call.enqueue(new SubscriptionViewModelCallback(this, s, callback));
    }

    /**
     * With no subscriptions an alert is raised. Otherwise, at most once in five minutes, every
     * subscription not already loading is refreshed with callback false.
     */
    public void refreshAllWithDiskIO() {
        // The subscription count is read on disk IO, off the calling thread.
        mAppExecutors.diskIO.execute(new CheckSubscriptionCount(this));
    }

    public void addStatsJob(@NonNull Entry entry, int score) {
        Log.d(TAG, "addStatsJob: entry: " + entry.title + " eventScore: " + score);
        // The time is taken when the event happens, not when the queued job runs.
        Date date = new Date();
        mAppExecutors.diskIO.execute(new InsertEntryJobs(this, entry, score, date));
    }

    public void upsertSubscriptionHits(long subscription_id) {
        // Incremented on disk IO.
        mAppExecutors.diskIO.execute(new IncrementSubscriptionHits(this, subscription_id));
    }

    /**
     * Same as getLiveReadCount, for the subscriptions of a label.
     */
    public LiveData<Integer> getLiveLabelReadCount(String label) {
        LiveData<Integer> count = mLabelReadCountMap.get(label);
        if (count == null) {
            LocalEntryDataSource entryDataSource = (LocalEntryDataSource) mEntryRepo.mDs;
            MediatorLiveData<Integer> readCount = new MediatorLiveData<>();
            readCount.addSource(new DistinctLiveData<>(entryDataSource.mDAO.getLiveLabelReadCount(label)).getDistinct(),
                    new StringIntCountObserver(readCount));
            mLabelReadCountMap.put(label, readCount);
            count = readCount;
        }

        return count;
    }

    /**
     * Deletes the entries of subscription ids that have no subscription any more. Runs on the
     * calling thread.
     */
    public void cleanUpDatabase() {
        // Runs the task directly, so the caller must already be off the main thread.
        new ReconcileSubscriptionIds(this).run();
    }

    /**
     * Called on disk IO: the stream is refreshed when it was not fetched for six hours.
     */
    public void resetNewEntries(Stream stream) {
        // Runs on the calling thread; the stream is passed unchanged to the check.
        new CheckStreamStale(this, stream).run();
    }

    /**
     * Called on disk IO: hides the subscription's unread stories and logs them with the type.
     */
    public void markVisibleEntriesAsHiddenFromSub(long subscriptionId, int type) {
        new HideUnreadForSubscription(this, subscriptionId, type).run();
    }

    /**
     * Called on disk IO: refreshes the subscriptions with these ids.
     */
    public void refreshSubscriptions(List<Long> ids) {
        new LoadSubscriptionsByIds(this, ids).run();
    }

    /**
     * Called on disk IO; with notify, a failure raises an alert.
     */
    public void removeSubscriptionById(Subscription subscription, boolean notify) {
        new DeleteSubscriptionTask(this, subscription, notify).run();
    }

    /**
     * Deletes the subscriptions on disk IO.
     */
    public void delete(List<Subscription> subscriptions) {
        // Ids are copied into a new list before queuing, so later changes to the caller's list do
        // not affect the delete.
        List<Long> ids = new ArrayList<>();
        for (Subscription subscription : subscriptions) {
            ids.add(subscription.id);
        }
        mAppExecutors.diskIO.execute(new DeleteSubscriptionsByIds(this, ids));
    }

    /**
     * Deletes the subscription with this feed url on disk IO.
     */
    public void deleteSubscription(String url) {
        // Queued on disk IO, so safe to call from the main thread.
        mAppExecutors.diskIO.execute(new DeleteSubscriptionByUrl(this, url));
    }
}
