/*
 * Receives the OkHttp response for a search and publishes the outcome as a Resource on the
 * LiveData returned by search. Every update is posted through the main-thread executor, because
 * setValue must not run on OkHttp's callback thread. A successful page tries find and then crawl,
 * and reports success or an empty result. Non-success status codes, I/O failures and thrown
 * exceptions all become error resources.
 */
package com.solrovik.justrss.ui.management.add;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.Resource;
import com.solrovik.justrss.model.Subscription;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SearchCallback implements Callback {
    public final AddSubscriptionSearchViewModel viewModel;
    public final MutableLiveData result;
    public final String query;
    public final String siteUrl;

    public SearchCallback(AddSubscriptionSearchViewModel viewModel, MutableLiveData result, String query, String siteUrl) {
        this.viewModel = viewModel;
        this.result = result;
        this.query = query;
        this.siteUrl = siteUrl;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // On a transport failure such as a timeout or no connection, the exception message is
        // reported together with the query and siteUrl.
        viewModel.mAppExecutors.mainThread.execute(() -> result.setValue(Resource.error(e.getMessage(), query, siteUrl)));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful()) {
                // Reading the body can itself throw. The outer catch turns that into an error
                // resource.
                String body = response.body().string();
                Subscription subscription = null;
                // If find or crawl throws, subscription stays null, so the search ends as an empty
                // result rather than an error.
                try {
                    subscription = AddSubscriptionSearchViewModel.find(viewModel, body, siteUrl);
                    if (subscription == null) {
                        subscription = AddSubscriptionSearchViewModel.crawl(viewModel, body, query);
                    }
                } catch (Exception ignored) {
                }

                if (subscription != null) {
                    viewModel.setName(subscription, query);
                    Log.d(viewModel.TAG, "onResponse: subscription: " + subscription);
                    Resource resource = Resource.success(subscription);
                    viewModel.mAppExecutors.mainThread.execute(() -> result.setValue(resource));
                } else {
                    viewModel.mAppExecutors.mainThread.execute(() -> result.setValue(Resource.success_empty_result(query)));
                }
            } else {
                // The HTTP status code becomes the error message, so a 404 reports "404", and no
                // siteUrl is passed here.
                viewModel.mAppExecutors.mainThread.execute(() -> result.setValue(Resource.error(String.valueOf(response.code()), query)));
            }
        } catch (Exception e) {
            Log.e(viewModel.TAG, "onResponse: failed to search!", e);
            viewModel.mAppExecutors.mainThread.execute(() -> result.setValue(Resource.error(e.getMessage(), query, siteUrl)));
        } finally {
            // Closing in finally releases the response and its connection on every path.
            response.close();
        }
    }
}
