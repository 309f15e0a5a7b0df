/*
 * Turns the HTTP reply for a subscription search into a SearchEntry. OkHttp calls onFailure or
 * onResponse on its own thread. The page is read there: a declared feed link is found by
 * FeedFinder, and otherwise FeedCrawler inspects the page itself. Relative feed links are made
 * absolute against siteUrl. Every outcome is then posted to the main thread, where one of four
 * private handlers writes a Resource into the shared LiveData. Only a success is also stored in
 * the view model's cache.
 */
package com.solrovik.justrss.ui.search;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.Resource;
import com.solrovik.justrss.feed.FeedFinder;
import com.solrovik.justrss.model.SearchEntry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.util.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

class SubscriptionSearchCallback implements Callback{
    final SearchViewModel viewModel;
    /**
     * setValue on this LiveData must run on the main thread, which is why each outcome below is
     * handed to mainThread instead of being set from OkHttp's callback thread.
     */
    final MutableLiveData result;
    final String query, siteUrl;
    SubscriptionSearchCallback(final SearchViewModel viewModel,
                               final MutableLiveData result,
                               final String query,
                               final String siteUrl) {
        this.viewModel = viewModel;
        this.result = result;
        this.query = query;
        this.siteUrl = siteUrl;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // OkHttp reports connection errors, timeouts and cancelled calls here.
        viewModel.mAppExecutors.mainThread.execute(() -> onSearchIOError(siteUrl,
                e));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response)
            throws IOException {
        if (response.isSuccessful()) {
            // string() reads the whole page into memory and closes the body, so no separate close
            // is needed on this path.
            String body = response.body().string();
            String xmlUrl = null;

            Subscription fromSubscription = null;
            Subscription s = FeedFinder.parse(body);
            Log.d(viewModel.TAG, "s: " + s);
            if (s == null) {
                // No feed link found, crawl the page itself
                fromSubscription = viewModel.mFeedCrawler.crawl(body);
                if (fromSubscription != null) {
                    // A crawled page without a title is named after the search query.
                    fromSubscription.name = Utils.isBlankString(
                            fromSubscription.siteTitle) ?
                            query :
                            fromSubscription.siteTitle;
                    xmlUrl = fromSubscription.url;
                }
            } else {
                fromSubscription = s;
                xmlUrl = s.url;

                // The "http" prefix test also passes "https" links through unchanged.
                if (Utils.isNotBlankString(xmlUrl)
                        && !xmlUrl.startsWith("http")) {
                    if (xmlUrl.startsWith("//")) {
                        xmlUrl = (siteUrl.startsWith("https:") ?
                                "https:" : "http:") + xmlUrl;
                    } else {
                        // "/x" is taken from the host root and "x" from the page's folder; a
                        // link that is no web address gives null.
                        HttpUrl feedUrl = HttpUrl.get(siteUrl).resolve(xmlUrl);
                        xmlUrl = feedUrl == null ? null : feedUrl.toString();
                    }
                }
            }

            if (fromSubscription != null) {
                // The shown title is siteTitle when it is not blank, and name otherwise. On the
                // crawl path, name already holds siteTitle or the query.
                SearchEntry searchEntry =
                        new SearchEntry(
                                "s",
                                Utils.isNotBlankString(fromSubscription.siteTitle) ?
                                        fromSubscription.siteTitle :
                                        fromSubscription.name,
                                siteUrl,
                                fromSubscription.siteDek,
                                xmlUrl
                        );
                viewModel.mAppExecutors.mainThread.execute(() -> onLoadSubscriptionSuccess(
                        searchEntry,
                        query)
                );
            } else {
                viewModel.mAppExecutors.mainThread.execute(() -> onSubscriptionNotExistError(
                        query)
                );
            }
        } else {
            // Closing frees the connection. The status message is part of the response head, so
            // onLoadError can still read it afterwards.
            response.close();
            viewModel.mAppExecutors.mainThread.execute(() -> onLoadError(
                    response)
            );
        }
    }

    private void onSearchIOError(String siteUrl, IOException e) {
        result.setValue(Resource.error(siteUrl + ": " + e.getMessage(), null));
    }

    private void onLoadSubscriptionSuccess(SearchEntry searchEntry, String query) {
        result.setValue(Resource.success(searchEntry));
        // The LiveData is cached only after its value is set, so a later reader of the cache finds
        // the finished result. Error results are never cached.
        viewModel.cacheSubscription(query, result);
    }

    private void onSubscriptionNotExistError(String query) {
        // The error text is the query itself, which tells the screen which search found no feed.
        result.setValue(Resource.error(query, null));
    }

    private void onLoadError(Response response) {
        result.setValue(Resource.error(response.message(), null));
    }
}
