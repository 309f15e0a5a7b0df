/*
 * Runs one feed search for a query and reports the outcome through the given LiveData. Steps are
 * tried in order while no subscription has been found. First it crawls the query itself when it is
 * an http or https address. Next it crawls that address with feed appended. Last it asks the
 * search repository for a site address, then fetches that page asynchronously with OkHttp and
 * scans it for a feed link. Each outcome is handed to the main-thread executor, which sets the
 * LiveData value and caches the result in the view model under the query.
 */
package com.solrovik.justrss.ui.management.add;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.Resource;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.util.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

class SearchTaskRunnable implements Runnable {

    /**
     * Package-visible so the result runnables can reach the view model's cache and logger tag.
     */
    final AddSubscriptionSearchViewModel model;

    private final String query;
    private final MutableLiveData<Resource<Subscription>> data;

    public SearchTaskRunnable(AddSubscriptionSearchViewModel model, String query, MutableLiveData<Resource<Subscription>> data) {
        this.model = model;
        this.query = query;
        this.data = data;
    }

    @Override
    public void run() {
        // Stays null until a crawl succeeds, and each later step runs only while it is still null.
        Subscription subscription = null;

        // in case input is URL and parsable
        if (query.startsWith("https://")
                || query.startsWith("http://")) {
            // If the crawler returns null, the url assignment throws and is caught here, leaving
            // subscription null so the next step runs.
            try {
                subscription = model.mFeedCrawler.getSubscriptionInfo(query);
                subscription.url = query; //keep the original url (may have no rss in the url)
            } catch (Exception ex) {
                Log.e(model.TAG, "failed to crawl");
            }
        }


        // in case the input is a site address, try its feed path
        if (subscription == null && (query.startsWith("https://")
                || query.startsWith("http://"))) {
            String url = null;

            if (!query.endsWith("/")) {
                url = query + "/feed";
            } else {
                url = query + "feed";
            }

            try {
                subscription = model.mFeedCrawler.getSubscriptionInfo(url);
                // Here the stored url is the feed address that worked, not the query.
                subscription.url = url;
            } catch (Exception ex) {
                Log.e(model.TAG, "failed to crawl");
            }
        }


        if (subscription == null) {
            // Reached for plain-text queries and for addresses where both crawls failed. A blank
            // result from the repository means no site was found.
            String siteUrl = model.mNetworkSearchRepository.searchWebSite(query);

            if (Utils.isNotBlankString(siteUrl)) {
                Request.Builder builder = new Request.Builder();
                builder.url(siteUrl);
                okhttp3.Request request = builder.build();

                // The site page is searched for the link to its feed.
                okhttp3.Call call = model.mHttpClient.newCall(request);
                // OkHttp runs these callbacks off the main thread, so each outcome is posted to
                // the main-thread executor before the LiveData is touched.
                Callback callback = new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        model.mAppExecutors.mainThread.execute(
                                new AnonymousSearchFailureRunnable(SearchTaskRunnable.this, data, query, siteUrl, e));
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.isSuccessful()) {
                            Subscription found = null;
                            try {
                                // Reading the body consumes it. A read or parse failure is only
                                // logged and then handled like a page without a feed link.
                                found = AddSubscriptionSearchViewModel.find(model, response.body().string(), siteUrl);
                            } catch (Exception ex) {
                                Log.e(model.TAG, "failed to crawl");
                            }
                            // A page without a feed link after a good response counts as an empty
                            // result, not an error.
                            if (found != null) {
                                model.setName(found, query);
                                Resource r = Resource.success(found);
                                model.mAppExecutors.mainThread.execute(
                                        new AnonymousSearchResultRunnable(SearchTaskRunnable.this, data, r, query));
                            } else {
                                model.mAppExecutors.mainThread.execute(
                                        new AnonymousSearchEmptyResultRunnable(SearchTaskRunnable.this, data, query));
                            }
                        } else {
                            // The body is never read on this path, so the response is closed here.
                            // The error step later reads only its status message.
                            response.close();
                            model.mAppExecutors.mainThread.execute(
                                    new AnonymousSearchErrorRunnable(SearchTaskRunnable.this, data, response, query));
                        }
                    }
                };

                call.enqueue(callback);
            } else {
                // search result has no url
                model.mAppExecutors.mainThread.execute(() -> {
                    // Same effect as the empty-result runnable, written inline: a success with no
                    // data is published, and a null result is cached.
                    data.setValue(Resource.success(null));
                    model.cache(query, null);
                });
            }
        } else {
            // Both crawl paths end here, with the subscription's url already set to the address
            // that worked.
            model.setName(subscription, query);
            Resource r = Resource.success(subscription);
            // The same resource object is both set on the LiveData and cached, so later readers of
            // the cache get exactly what was published.
            model.mAppExecutors.mainThread.execute(() -> {
                data.setValue(r);
                model.cache(query, r);
            });
        }
    }


}
