/*
 * Applies the saved theme choice and then installs a process-wide Picasso instance that downloads
 * images through an OkHttp client with a disk cache, a read timeout and a cap on parallel
 * requests, so image loads anywhere in the app share one cache and one connection pool.
 */
package com.solrovik.justrss;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.solrovik.justrss.util.ThemeHelper;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class JustRssApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to "2" when the preference was never saved; the theme is applied here, before
        // any activity is created, so the first screen already uses it.
        String theme = prefs.getString("pref_theme", "2");
        Context context = getApplicationContext();
        ThemeHelper.applyTheme(theme);

        // Give Picasso a disk-cached OkHttp client with limited concurrent requests
        Context appContext = context.getApplicationContext();
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        File cacheDir = new File(appContext.getCacheDir(), "justrss-webview-image-cache");
        if(!cacheDir.exists())
            cacheDir.mkdirs();
        // 150L * 1024L * 1024L = 157,286,400 bytes; the long literals keep the multiplication in
        // long arithmetic.
        okHttpClientBuilder.cache(new Cache(cacheDir, 150L * 1024L * 1024L));
        okHttpClientBuilder.readTimeout(5000, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = okHttpClientBuilder.build();
        // Caps concurrent calls across all hosts at 10; further requests wait in the dispatcher
        // queue.
        okHttpClient.dispatcher().setMaxRequests(10);
        Picasso picasso = new Picasso.Builder(appContext)
                .downloader(new OkHttp3Downloader(okHttpClient))
                .build();
        // Picasso throws if a singleton was already set, so this must run once, before any
        // Picasso.get() call.
        Picasso.setSingletonInstance(picasso);
    }
}
