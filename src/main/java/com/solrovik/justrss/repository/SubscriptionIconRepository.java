/*
 * Fetches subscription icons over HTTP and caches them. loadIcon appends the site url to the
 * favicon_api string resource and requests it asynchronously with OkHttp. On success it stores the
 * raw bytes with the id and the current time through the icon DAO. getIcon reads the stored icon
 * back as a Bitmap through the shared LocalSubscriptionIconDataSource.
 */
package com.solrovik.justrss.repository;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.datasource.SubscriptionIconDataSource;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionIconDataSource;
import com.solrovik.justrss.persistence.model.SubscriptionIconData;
import com.solrovik.justrss.util.TimeoutSetting;
import com.solrovik.justrss.util.Utils;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SubscriptionIconRepository {

    public final String TAG = SubscriptionIconRepository.class.getSimpleName();

    public Application mApplication;
    public SubscriptionIconDataSource mDs;
    public OkHttpClient mHttpClient;

    public SubscriptionIconRepository(Application app) {
        mApplication = app;
        mDs = LocalSubscriptionIconDataSource.getInstance(mApplication);

        // Read and connect timeouts come from the app's TimeoutSetting and are taken as seconds.
        TimeoutSetting timeout = Utils.getTimeoutSetting(mApplication);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(timeout.readTimeout, TimeUnit.SECONDS);
        builder.connectTimeout(timeout.connectTimeout, TimeUnit.SECONDS);

        mHttpClient = builder.build();
        // At most two requests run at once on this client's dispatcher; further loadIcon calls
        // wait in its queue.
        mHttpClient.dispatcher().setMaxRequests(2);
    }

    public Bitmap getIcon(long id) {
        return ((LocalSubscriptionIconDataSource) mDs).getIcon(id);
    }

    /**
     * Returns at once. The download and database write happen later on an OkHttp thread, so the
     * caller gets no result or error back.
     */
    public void loadIcon(long id, String url) {
        Log.d(TAG, "loadIcon: id: " + id + " url: " + url);
        String finalUrl = mApplication.getResources().getString(R.string.favicon_api) + url;

        Request request = new Request.Builder()
                .url(finalUrl)
                .build();
        Call call = mHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: failed to load icon! e: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only successful responses are stored. Other statuses are logged, the response is
                // closed and nothing is written for the id.
                if (response.isSuccessful()) {
                    byte[] image = response.body().bytes();
                    ((LocalSubscriptionIconDataSource) mDs).mDAO
                            .upsert(new SubscriptionIconData(id, image, new Date()));
                } else {
                    Log.e(TAG, "onResponse: response is not successful!");
                    response.close();
                }
            }
        });
    }

}
