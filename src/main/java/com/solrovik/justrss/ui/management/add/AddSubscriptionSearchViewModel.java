/*
 * Turns a search query into a Subscription for the add-subscription screen and hands it back
 * through LiveData. search answers from a one-entry cache, or sets a loading state and runs a
 * SearchTaskRunnable on the network executor. SearchCallback then turns the fetched page body into
 * a Subscription: it tries find first, which reads a declared feed link, and falls back to crawl,
 * with setName filling any missing name. The OkHttpClient is built once, using the search timeouts
 * read from app settings.
 */
package com.solrovik.justrss.ui.management.add;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.Resource;
import com.solrovik.justrss.feed.FeedCrawler;
import com.solrovik.justrss.feed.FeedFinder;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.repository.NetworkSearchRepository;
import com.solrovik.justrss.util.TimeoutSetting;
import com.solrovik.justrss.util.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class AddSubscriptionSearchViewModel extends AndroidViewModel {
    public final String TAG = AddSubscriptionSearchViewModel.class.getSimpleName();

    public NetworkSearchRepository mNetworkSearchRepository;
    public Map<String, Resource<Subscription>> mCache;
    public AppExecutors mAppExecutors;
    public OkHttpClient mHttpClient;
    public FeedCrawler mFeedCrawler;

    public AddSubscriptionSearchViewModel(Application application) {
        super(application);
        // The capacity is 1 because the cache only ever keeps the last query, and cache() swaps in
        // a fresh map on every call.
        mCache = new HashMap<>(1);

        mAppExecutors = new AppExecutors();
        mFeedCrawler = new FeedCrawler();
        mNetworkSearchRepository = new NetworkSearchRepository(application);

        // The timeout values are applied below as seconds.
        TimeoutSetting timeoutSetting = Utils.getSearchTimeoutSetting(getApplication());
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(timeoutSetting.readTimeout, TimeUnit.SECONDS)
                .connectTimeout(timeoutSetting.connectTimeout, TimeUnit.SECONDS);
        mHttpClient = builder.build();
    }

    /**
     * Looks for a feed link in the page and resolves a relative feed URL against the site URL.
     */
    public static Subscription find(AddSubscriptionSearchViewModel model, String body, String siteUrl) {
        Subscription subscription = FeedFinder.parse(body);
        if (subscription != null) {
            subscription.siteUrl = siteUrl;
            // Only non-blank URLs that don't start with "http" are rewritten, so absolute http and
            // https links pass through unchanged.
            if (Utils.isNotBlankString(subscription.url) && !subscription.url.startsWith("http")) {
                String subscriptionUrl = subscription.url;
                if (subscriptionUrl.startsWith("//")) {
                    if (siteUrl.startsWith("https:")) {
                        subscription.url = "https:" + subscriptionUrl;
                    } else {
                        subscription.url = "http:" + subscriptionUrl;
                    }
                } else {
                    // "/x" is taken from the host root and "x" from the page's folder.
                    subscription.url = HttpUrl.get(siteUrl).resolve(subscriptionUrl).toString();
                }
            }
        }
        Log.d(model.TAG, "find: subscription: " + subscription);
        return subscription;
    }

    /**
     * The name comes from the crawled siteTitle, or from the raw query when that title is blank.
     * For example, a blank title with query "cats" gives the name "cats".
     */
    public static Subscription crawl(AddSubscriptionSearchViewModel model, String body, String query) {
        Subscription subscription = model.mFeedCrawler.crawl(body);
        if (subscription != null) {
            if (Utils.isBlankString(subscription.siteTitle)) {
                subscription.name = query;
            } else {
                subscription.name = subscription.siteTitle;
            }
        }
        Log.d(model.TAG, "crawl: subscription: " + subscription);
        return subscription;
    }

    /**
     * Replacing the map drops every earlier entry, so at most one query is answered from the
     * cache.
     */
    public final void cache(String query, Resource<Subscription> resource) {
        mCache = new HashMap<>(1);
        mCache.put(query, resource);
    }

    public MutableLiveData<Resource<Subscription>> search(String query) {
        MutableLiveData<Resource<Subscription>> result = new MutableLiveData<>();
        // A cache hit is delivered at once with no network call. Because setValue is used, search
        // must be called on the main thread.
        if (mCache.get(query) != null) {
            result.setValue(mCache.get(query));
        } else {
            result.setValue(Resource.loading(null));
            mAppExecutors.networkIO.execute(new SearchTaskRunnable(this, query, result));
        }
        return result;
    }

    /**
     * The name is filled only when blank, first from siteTitle and then from the query. This
     * covers results from find, which never sets a name.
     */
    public final void setName(Subscription subscription, String query) {
        if (Utils.isBlankString(subscription.name)) {
            if (Utils.isNotBlankString(subscription.siteTitle)) {
                subscription.name = subscription.siteTitle;
            } else {
                subscription.name = query;
            }
        }
    }
}
