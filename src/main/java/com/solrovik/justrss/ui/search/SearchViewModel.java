/*
 * Holds the search screen's state across configuration changes. The constructor builds the
 * executors, the feed crawler, both search repositories, and an OkHttp client whose read and
 * connect timeouts come from the user's search timeout setting. SubscriptionSearchCallback uses
 * this view model's executors, crawler and tag, and stores each successful lookup through
 * cacheSubscription. Both caches map a query string to the LiveData that carries its result.
 */
package com.solrovik.justrss.ui.search;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagedList;

import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.Resource;
import com.solrovik.justrss.feed.FeedCrawler;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.SearchEntry;
import com.solrovik.justrss.repository.NetworkSearchRepository;
import com.solrovik.justrss.repository.SearchRepository;
import com.solrovik.justrss.util.TimeoutSetting;
import com.solrovik.justrss.util.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class SearchViewModel extends AndroidViewModel {
    public final String TAG = SearchViewModel.class.getSimpleName();

    public int PAGING_INIT_SIZE = 30;
    public int PAGING_PAGE_SIZE = 15;
    public int PAGING_PREFETCH_DISTANCE = 30;

    public OkHttpClient mHttpClient;

    public FeedCrawler mFeedCrawler;

    public SearchRepository mSearchRepo;
    public NetworkSearchRepository mNetworkSearchRepository;

    public AppExecutors mAppExecutors;

    /**
     * CACHEs.
     */
    public Map<String, MutableLiveData<Resource<SearchEntry>>>
            mSubscriptionSearchCache = new HashMap<>(1);
    public Map<String, LiveData<PagedList<Entry>>>
            mStorySearchCache = new HashMap<>(1);

    public SearchViewModel(@NonNull Application application) {
        super(application);

        mAppExecutors = new AppExecutors();
        mFeedCrawler = new FeedCrawler();

        mSearchRepo = new SearchRepository(application);
        mNetworkSearchRepository = new NetworkSearchRepository(application);

        // The timeout values are read once, when the view model is created, and are treated as
        // seconds, so a setting of 10 lets a slow site take 10 seconds to connect and another 10
        // seconds between reads.
        TimeoutSetting setting = Utils.getSearchTimeoutSetting(getApplication());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(setting.readTimeout, TimeUnit.SECONDS);
        builder.connectTimeout(setting.connectTimeout, TimeUnit.SECONDS);
        mHttpClient = builder.build();
    }

    public final void cacheSubscription(String query,
                                        MutableLiveData<Resource<SearchEntry>> result) {
        // Building a new map before the put leaves this query's entry as the only one after the
        // call, so earlier queries are dropped from the subscription cache rather than kept beside
        // it.
        mSubscriptionSearchCache = new HashMap<>(1);
        mSubscriptionSearchCache.put(query, result);
    }
}
