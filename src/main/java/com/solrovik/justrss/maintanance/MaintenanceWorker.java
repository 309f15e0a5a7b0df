/*
 * Background WorkManager job that fills in missing subscription icons. The constructor builds one
 * OkHttp client with timeouts from the app settings and fetches the shared subscription and icon
 * data sources. doWork then walks every stored subscription id, skips those that already have an
 * icon, and asks a favicon lookup service for the site's icon. Each successful body is upserted
 * with the current time, and each failure is only logged. The job always reports success.
 */
package com.solrovik.justrss.maintanance;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionIconDataSource;
import com.solrovik.justrss.persistence.model.SubscriptionIconData;
import com.solrovik.justrss.util.TimeoutSetting;
import com.solrovik.justrss.util.Utils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MaintenanceWorker extends Worker {
    public final String TAG = MaintenanceWorker.class.getSimpleName();

    public LocalSubscriptionDataSource mSubDs;
    public LocalSubscriptionIconDataSource mIconDs;
    public OkHttpClient mHttpClient;

    public MaintenanceWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        // Read and connect timeouts from the settings are taken as seconds, and this single client
        // serves every request in one run.
        TimeoutSetting timeoutSetting = Utils.getTimeoutSetting(getApplicationContext());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(timeoutSetting.readTimeout, TimeUnit.SECONDS);
        builder.connectTimeout(timeoutSetting.connectTimeout, TimeUnit.SECONDS);
        mHttpClient = builder.build();
        mSubDs      = LocalSubscriptionDataSource.getInstance(appContext);
        mIconDs     = LocalSubscriptionIconDataSource.getInstance(appContext);
    }

    // Downloads favicons for subscriptions that have no stored icon yet.
    @NonNull
    @Override
    public Result doWork() {
        // A Worker's doWork runs on a background thread, so the blocking database reads and the
        // synchronous execute() calls below are allowed here.
        for (long id: mSubDs.mDAO.getAllIds()) {
            // A stored icon is never refreshed; only ids with no icon row go on to a download.
            if (mIconDs.getIcon(id) != null) {
                continue;
            }
            Subscription subscription = ModelConverters.toSubscription(mSubDs.mDAO.get(id));
            // A null conversion or a blank site URL sends no request and stores nothing, so the
            // subscription is checked again on the next run.
            if (subscription != null && Utils.isNotBlankString(subscription.siteUrl)) {
                // The lookup URL is the favicon_api resource string with the raw site URL
                // appended, unencoded.
                String api = getApplicationContext().getResources().getString(R.string.favicon_api) + subscription.siteUrl;
                Request request = new Request.Builder().url(api).build();
                // try-with-resources closes the response on every path, including the continue
                // below.
                try (Response response = mHttpClient.newCall(request).execute()) {
                    // An error answer (e.g. 404) is no icon, so it is not stored.
                    if (!response.isSuccessful()) continue;
                    ResponseBody body = response.body();
                    // bytes() reads the whole body into memory; any I/O error here is caught below
                    // like a network failure.
                    byte[] icon = body.bytes();
                    mIconDs.mDAO.upsert(new SubscriptionIconData(id, icon, new Date()));
                } catch (Exception e) {
                    // Only the id and lookup URL are logged, not the exception, and the loop moves
                    // on to the next subscription.
                    Log.e(TAG, "loadMissingIcon: id: " + id + " api: " + api);
                }
            }
        }

        // Per-item failures do not turn into failure or retry, because the missing-icon check
        // already retries them on the next run.
        return Result.success();
    }
}
