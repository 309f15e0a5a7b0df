/*
 * Resolves a search query to a subscription off the main thread, in up to three tries. An http or
 * https query is crawled first as given, then with "feed" appended, and a crawled subscription is
 * posted to the main thread as a SearchEntry. Otherwise a web search maps the query to a site URL,
 * which SubscriptionSearchCallback then fetches asynchronously. If no usable URL comes back, a
 * null success is posted.
 */
package com.solrovik.justrss.ui.search;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.model.SearchEntry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.util.Utils;

import okhttp3.Request;

public final class SearchViewModelSearchRunnable implements Runnable {
    public final MutableLiveData data;
    public final SearchViewModel model;
    public final String query;

    public SearchViewModelSearchRunnable(SearchViewModel searchViewModel, String str, MutableLiveData mutableLiveData) {
        this.model = searchViewModel;
        this.query = str;
        this.data = mutableLiveData;
    }

    @Override
    public final void run() {
        SearchViewModel searchViewModel = this.model;
        String str = this.query;
        MutableLiveData mutableLiveData = this.data;
        Subscription subscription = null;
        if (str.startsWith("https://") || str.startsWith("http://")) {
            try {
                // Any exception is caught and logged and leaves subscription null, including the
                // NullPointerException on the next line when the crawler returns null.
                subscription = searchViewModel.mFeedCrawler.getSubscriptionInfo(str);
                // The url field records the exact URL that crawled successfully.
                subscription.url = str;
            } catch (Exception e) {
                Log.e(searchViewModel.TAG, "failed to crawl");
            }
        }
        if (subscription == null && (str.startsWith("https://") || str.startsWith("http://"))) {
            // Retry with the site's conventional feed path
            String feedUrl;
            // A query ending in "blog" gets "/feed" and one ending in "blog/" gets "feed", so both
            // end in "blog/feed".
            if (!str.endsWith("/")) {
                feedUrl = str + "/feed";
            } else {
                feedUrl = str + "feed";
            }
            try {
                subscription = searchViewModel.mFeedCrawler.getSubscriptionInfo(feedUrl);
                subscription.url = feedUrl;
            } catch (Exception e) {
                Log.e(searchViewModel.TAG, "failed to crawl");
            }
        }
        // Only a crawled subscription goes to the main thread here; the query, not the URL that
        // worked, stays the cache key.
        if (subscription != null) {
            searchViewModel.mAppExecutors.mainThread.execute(new SearchViewModelEntryRunnable(searchViewModel, mutableLiveData, new SearchEntry("s", subscription.siteTitle, subscription.siteUrl, subscription.siteDek, subscription.url), str));
            return;
        }
        // Queries that are not URLs come straight to this step. searchWebSite returns its String
        // directly, so it blocks this worker thread.
        String siteUrl = searchViewModel.mNetworkSearchRepository.searchWebSite(str);
        String tag = searchViewModel.TAG;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("searchSubscription: siteUrl: ");
        sb2.append(siteUrl);
        Log.d(tag, sb2.toString());
        // Only a non-blank http or https result is fetched; anything else ends in a null success.
        if (Utils.isNotBlankString(siteUrl) && (siteUrl.startsWith("https://") || siteUrl.startsWith("http://"))) {
            Request.Builder builder = new Request.Builder();
            builder.url(siteUrl);
            // enqueue returns at once, and SubscriptionSearchCallback completes the LiveData
            // later.
            searchViewModel.mHttpClient.newCall(builder.build()).enqueue(new SubscriptionSearchCallback(searchViewModel, mutableLiveData, str, siteUrl));
            return;
        }
        searchViewModel.mAppExecutors.mainThread.execute(new SearchViewModelNullSuccessRunnable(searchViewModel, mutableLiveData, str));
    }
}
