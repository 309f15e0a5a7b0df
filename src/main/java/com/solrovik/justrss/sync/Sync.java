/*
 * Background feed sync. The constructor builds an OkHttp client with user-configured timeouts, a
 * header interceptor and a retry interceptor, wraps it in Retrofit with the RSS converter, and
 * grabs the local data sources. doWork skips while the app is in the foreground and checks network
 * type against preferences. It then fetches every subscription in random order, merges new entries
 * against stored ones, saves them transactionally and prefetches thumbnails. Finally it builds a
 * notification message chosen by the notification setting. It returns that message, or null when
 * nothing new was found or sync was skipped.
 */
package com.solrovik.justrss.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;
import com.solrovik.justrss.persistence.datasource.LocalFollowEntryDataSource;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;
import com.solrovik.justrss.persistence.datasource.LocalTransactionalDataSource;
import com.solrovik.justrss.persistence.datasource.SubscriptionEntriesRunnable;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.service.FeedConverterFactory;
import com.solrovik.justrss.service.FeedService;
import com.solrovik.justrss.util.EntryUtils;
import com.solrovik.justrss.util.ThumbnailLoader;
import com.solrovik.justrss.util.TimeoutSetting;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Response;
import retrofit2.Retrofit;

public class Sync {
    public final String TAG = Sync.class.getSimpleName();

    private Context context;

    private FeedService feedService;
    private ThumbnailLoader thumbnailLoader;

    private LocalSubscriptionDataSource subscriptionDs;
    private LocalEntryDataSource entryDs;
    private LocalTransactionalDataSource transactionalDs;
    private LocalFollowEntryDataSource followEntryDs;
    private UserPreferences userPreferences;

    public Sync(Context context) {
        this.context = context;

        // Both timeouts are taken as seconds.
        TimeoutSetting timeoutSetting = Utils.getTimeoutSetting(context);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(timeoutSetting.readTimeout, TimeUnit.SECONDS)
                .connectTimeout(timeoutSetting.connectTimeout, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request newRequest = chain.request().newBuilder()
                            .addHeader("Accept", "text/xml")
                            .addHeader("Content-Type", "text/xml")
                            .build();
                    return chain.proceed(newRequest);
                })
                .addInterceptor(new SyncRetryInterceptor(this))
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(new FeedConverterFactory())
                .baseUrl("http://localhost/")
                .client(okHttpClient)
                .build();

        feedService = retrofit.create(FeedService.class);
        thumbnailLoader = new ThumbnailLoader(context);

        subscriptionDs = LocalSubscriptionDataSource.getInstance(context);
        entryDs = LocalEntryDataSource.getInstance(context);
        transactionalDs = LocalTransactionalDataSource.getInstance(context);
        followEntryDs = LocalFollowEntryDataSource.getInstance(context);
        userPreferences = new UserPreferences(context);
    }

    public String doWork(boolean shouldNotify) {
        Date now = new Date();
        // A foreground app returns null immediately, before any network or database work.
        boolean skipSync = Utils.isAppOnForeground(context);
        String message = null;
        if (skipSync) {
            Log.d(TAG, "doWork: app is in the foreground. no sync!");
            return message;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWifi = false;
        boolean isMobile = false;

        // From Android M the active network's transports are checked, and older releases use the
        // NetworkInfo type. With no active network both flags stay false, so the mobile-data rule
        // below does not block sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
                if (nc != null) {
                    // wifi takes precedence over mobile data
                    if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        isWifi = true;
                        isMobile = false;
                    } else {
                        isWifi = false;
                        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            isMobile = true;
                        } else {
                            isMobile = false;
                        }
                    }
                } else {
                    isWifi = false;
                    isMobile = false;
                }
            } else {
                isWifi = false;
                isMobile = false;
            }
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                isWifi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
                isMobile = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            }
        }

        Log.d(TAG, "doWork: isWifi: " + isWifi + " isMobile: " + isMobile);

        boolean sync = userPreferences.getSync();
        boolean syncMobile = userPreferences.mPrefs.getBoolean("pref_sync_mobile", false);
        String notification = userPreferences.mPrefs.getString("pref_notification", "1");

        Log.d(TAG, "doWork: sync: " + sync + " syncMobile: " + syncMobile + " notification: " + notification);

        // Sync runs when enabled and either not on cellular or mobile sync is allowed. For
        // example, Wi-Fi with syncMobile false runs, while cellular with syncMobile false is
        // skipped.
        if (sync && (!isMobile || syncMobile)) {
            List<Subscription> subscriptionList = ModelConverters.toSubscription(subscriptionDs.mDAO.getAll());
            if (Utils.isNotEmpty(subscriptionList)) {
                Set<String> newSubscriptionList = new HashSet<>();

                // The order is random on each run, so no subscription is always fetched first.
                Collections.shuffle(subscriptionList);
                for (Subscription s : subscriptionList) {
                    Log.d(TAG, "doWork: s: " + s.name + " " + s.url);
                    try {
                        // execute() blocks, so doWork must run off the main thread.
                        Response<List<Entry>> response = feedService.get(s.url).execute();
                        if (response.isSuccessful()) {
                            List<Entry> entryList = response.body();
                            // The stored entries are loaded first so processNewEntries can compare
                            // them and report whether this subscription has anything new.
                            List<Entry> existingEntries = ModelConverters.toEntry(entryDs.mDAO.getByCachedId(s.id));
                            if (Utils.isNotEmpty(entryList)) {
                                boolean shouldNotifyUser = EntryUtils.processNewEntries(s, entryList, existingEntries);
                                if (shouldNotifyUser) newSubscriptionList.add(s.name);

                                // The foreground check is repeated after each parse, so sync stops
                                // before writing. The method then returns null even if earlier
                                // subscriptions found new stories, and those subscriptions'
                                // entries stay saved.
                                skipSync = Utils.isAppOnForeground(context);
                                if (skipSync) {
                                    Log.d(TAG, "doWork: app is in the foreground. no sync!");
                                    return message;
                                }

                                // The entry list for this subscription is written as one database
                                // transaction.
                                transactionalDs.mDb.runInTransaction(new SubscriptionEntriesRunnable(transactionalDs, s.id, entryList));
                                thumbnailLoader.prefetch(entryList);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "doWork: failed to sync subscription! s: " + s.name, e);
                    }
                }

                // "1" reports subscriptions with new entries, and "2" reports followed topics with
                // stories newer than the start of this run. Any other value leaves the message
                // null.
                switch (notification) {
                    case "1":
                        if (newSubscriptionList.size() > 0) {
                            // Names are collected in a HashSet, so a duplicate subscription name
                            // appears only once.
                            message = "";
                            if (Utils.isNotEmpty(newSubscriptionList)) {
                                List<String> newSubscriptionTitles = new ArrayList<>();
                                newSubscriptionTitles.addAll(newSubscriptionList);
                                message = getNotificationContent(newSubscriptionTitles);
                            }

                            // The message is returned even when shouldNotify is false, letting the
                            // caller show it another way.
                            if (shouldNotify) {
                                Announcer.notifyUser(context, message);
                            }
                        }
                        break;
                    case "2":
                        // now was captured at the start of doWork, so only stories stored during
                        // this run count.
                        List<String> newFollowingTitles = followEntryDs.mDAO.getTopicsWithNewStories(now.getTime());
                        if (Utils.isNotEmpty(newFollowingTitles)) {
                            message = getNotificationContent(newFollowingTitles);
                            if (shouldNotify) {
                                Announcer.notifyUser(context, message);
                            }

                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            Log.d(TAG, "doWork: no sync!");
        }

        return message;
    }

    /**
     * Shuffles the caller's list in place, then joins the titles with ", ". For example ["A", "B"]
     * yields "A, B" or "B, A", and an empty list yields "".
     */
    public final String getNotificationContent(List<String> titles) {
        String message = "";
        if (Utils.isNotEmpty(titles)) {
            Collections.shuffle(titles);
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            for (String t : titles) {
                if (!first) builder.append(", ");
                else first = false;
                builder.append(t);
            }
            message = builder.toString();
        }
        return message;
    }
}
