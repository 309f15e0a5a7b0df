/*
 * Supplies the popular feeds screens with a fixed list of nine categories and a map from category
 * id to popular subscriptions. The categories are built once per process into static fields shared
 * by every instance. The map is served from one LiveData, which getPopularSubscriptionMap fills
 * from memory, from a serialized file in the app's files directory, or from a CSV request made
 * through Retrofit with a custom converter. Network results are written back to that file, so a
 * later call can load them from disk.
 */
package com.solrovik.justrss.ui.management.popular;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.Resource;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.PopularCategory;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.datasource.LocalTransactionalDataSource;
import com.solrovik.justrss.repository.SubscriptionRepository;
import com.solrovik.justrss.service.PopularCSVConverterFactory;
import com.solrovik.justrss.service.PopularCSVService;
import com.solrovik.justrss.util.TimeoutSetting;
import com.solrovik.justrss.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PopularViewModel extends AndroidViewModel {

    public final String                                                TAG;
    public PopularCSVService                                           mPopularCSVService;
    public SubscriptionRepository                                      mRepo;
    /**
     * Holds the last published result; getPopularSubscriptionMap returns this same object on every
     * call, so observers attached once see each later update.
     */
    public MutableLiveData<Resource<Map<Integer, List<Subscription>>>> mLivePopularSubscriptionsMap;
    public LiveData<List<String>>                                      mSubscribedList;
    public List<PopularCategory>                                       mPopularCategories;
    /**
     * Static, so the list built by the first instance is reused by every later one; its strings
     * are looked up through the application of that first instance.
     */
    public static List<PopularCategory>                                popularCategoryList;
    /**
     * Maps each category id, 1 to 9, to the same display name as the matching list entry.
     */
    public static Map<Integer, String>                                 categoryMap;
    /**
     * Time in milliseconds of the last network request. It starts at 0, so the first call that
     * finds data on disk always refreshes it.
     */
    public long lastUpdate;

    public PopularViewModel(Application application) {
        super(application);

        TAG                           = PopularViewModel.class.getSimpleName();
        mLivePopularSubscriptionsMap  = new MutableLiveData<>();
        lastUpdate = 0L;
        new AppExecutors(Executors.newSingleThreadExecutor(),
                         Executors.newFixedThreadPool(10),
                         new AppExecutors.MainThreadExecutor());
        // Read and connect timeouts come from Utils.getTimeoutSetting and are applied in seconds.
        TimeoutSetting settings       = Utils.getTimeoutSetting(getApplication());
        OkHttpClient httpClient       = new OkHttpClient.Builder()
                                               .readTimeout(settings.readTimeout, TimeUnit.SECONDS)
                                               .connectTimeout(settings.connectTimeout, TimeUnit.SECONDS)
                                               .build();
        Retrofit.Builder builder      = new Retrofit.Builder();
        // The converter must yield the Map of category id to subscriptions that the callbacks read
        // from response.body().
        builder.addConverterFactory(new PopularCSVConverterFactory());
        builder.baseUrl("http://localhost/");
        builder.client(httpClient);
        // The callbacks set LiveData values, so they run on the main thread. Retrofit does that by
        // itself only on Dalvik; the JVM host would call them on an OkHttp thread.
        builder.callbackExecutor(new AppExecutors.MainThreadExecutor());
        Retrofit retrofit             = builder.build();
        mPopularCSVService            = retrofit.create(PopularCSVService.class);
        mRepo                         = new SubscriptionRepository(application);
        LocalTransactionalDataSource.getInstance(application);

        // Rebuilt only when the static list is absent or empty, so later instances skip all nine
        // lookups.
        if (popularCategoryList == null || popularCategoryList.isEmpty()) {
            popularCategoryList = new ArrayList<>();
            categoryMap = new HashMap<>();

            // Each category gets a fixed id, a translated name and an icon, and the same id keys
            // its name in categoryMap.
            PopularCategory news = new PopularCategory(1,
                                                       application.getString(R.string.pop_cat_news),
                                                       R.drawable.ic_news);
            popularCategoryList.add(news);
            categoryMap.put(1, application.getString(R.string.pop_cat_news));

            PopularCategory technology = new PopularCategory(2,
                                                             application.getString(R.string.pop_cat_tech),
                                                             R.drawable.ic_tech);
            popularCategoryList.add(technology);
            categoryMap.put(2, application.getString(R.string.pop_cat_tech));

            PopularCategory business = new PopularCategory(3,
                                                           application.getString(R.string.pop_cat_business),
                                                           R.drawable.ic_business);
            popularCategoryList.add(business);
            categoryMap.put(3, application.getString(R.string.pop_cat_business));

            PopularCategory game = new PopularCategory(4,
                                                       application.getString(R.string.pop_cat_game),
                                                       R.drawable.ic_game);
            popularCategoryList.add(game);
            categoryMap.put(4, application.getString(R.string.pop_cat_game));

            PopularCategory entertainment = new PopularCategory(5,
                                                                application.getString(R.string.pop_cat_entertainment),
                                                                R.drawable.ic_entertainment);
            popularCategoryList.add(entertainment);
            categoryMap.put(5,
                                                   application.getString(R.string.pop_cat_entertainment));

            PopularCategory shopping = new PopularCategory(6,
                                                           application.getString(R.string.pop_cat_shopping),
                                                           R.drawable.ic_shopping);
            popularCategoryList.add(shopping);
            categoryMap.put(6, application.getString(R.string.pop_cat_shopping));

            PopularCategory sport = new PopularCategory(7,
                                                        application.getString(R.string.pop_cat_sport),
                                                        R.drawable.ic_sports);
            popularCategoryList.add(sport);
            categoryMap.put(7, application.getString(R.string.pop_cat_sport));

            PopularCategory lifestyle = new PopularCategory(8,
                                                            application.getString(R.string.pop_cat_lifestyle),
                                                            R.drawable.ic_lifestyle);
            popularCategoryList.add(lifestyle);
            categoryMap.put(8,
                                                   application.getString(R.string.pop_cat_lifestyle));

            PopularCategory fashion = new PopularCategory(9,
                                                          application.getString(R.string.pop_cat_fashion),
                                                          R.drawable.ic_fashion);
            popularCategoryList.add(fashion);
            categoryMap.put(9,
                                                   application.getString(R.string.pop_cat_fashion));
        }

        // Points at the shared static list itself, not a copy.
        mPopularCategories = popularCategoryList;
    }

    @SuppressWarnings("unchecked")
    public LiveData<Resource<Map<Integer, List<Subscription>>>> getPopularSubscriptionMap() {
        // One timestamp is taken per call and used by both age checks below.
        final long now = new Date().getTime();
        // Fast path: a non-empty published map less than five minutes old (5 * 60 * 1000 = 300000
        // ms since lastUpdate) is returned without touching disk or network. Example: lastUpdate
        // 1000000 and now 1200000 give an age of 200000, so the cached LiveData is returned.
        if (mLivePopularSubscriptionsMap.getValue() != null &&
            mLivePopularSubscriptionsMap.getValue().data != null &&
            !mLivePopularSubscriptionsMap.getValue().data.isEmpty() &&
            now - lastUpdate < 5 * 60 * 1000) {
            return mLivePopularSubscriptionsMap;
        }

        // Past the fast path, the serialized map is read from popular_subscriptions_2 through Java
        // object streams; any exception while reading is logged and leaves disk_map null.
        File filesDir = getApplication().getFilesDir();
        Log.d("Utils", "getMapFromDisk");
        File f = new File(filesDir, "popular_subscriptions_2");
        Map<Integer, List<Subscription>> disk_map = null;
        // On app start there may not be a file on disk yet
        if (f.exists()) {
            FileInputStream fileStream = null;
            ObjectInputStream objectStream = null;
            try {
                fileStream = new FileInputStream(f);
                objectStream = new ObjectInputStream(fileStream);
                disk_map = (Map<Integer, List<Subscription>>) objectStream.readObject();
            } catch (Exception e) {
                Log.e("Utils", "getMapFromDisk: failed to load map!", e);
            } finally {
                // The object stream is closed before the file stream, and errors while closing are
                // dropped.
                try {
                    if (objectStream != null) {
                        objectStream.close();
                    }
                    if (fileStream != null) {
                        fileStream.close();
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // Disk data is published at once, so the screen shows something before any refresh
        // completes.
        if (disk_map != null && !disk_map.isEmpty()) {
            Log.d(TAG, "getPopularSubscriptionMap: load the local most popular");
            mLivePopularSubscriptionsMap.setValue(Resource.success(disk_map));
            // At the boundary, an age of exactly 300000 ms fails the fast path above and also this
            // check, so the disk copy is shown and no request is made.
            if (now - lastUpdate > 5 * 60 * 1000) {
                Log.d(TAG, "getPopularSubscriptionMap: update the local most popular");
                // Set before the request is enqueued, so another call within five minutes skips
                // this refresh even while the first is still in flight.
                lastUpdate = new Date().getTime();
                mPopularCSVService.get(getApplication().getString(R.string.popular_subscriptions_csv_v3))
                        .enqueue(new Callback<Map<Integer, List<Subscription>>>() {
                            @Override
                            public void onResponse(Call<Map<Integer, List<Subscription>>> call, Response<Map<Integer, List<Subscription>>> response) {
                                Map<Integer, List<Subscription>> mapPopular = response.body();
                                if (mapPopular != null && !mapPopular.isEmpty()) {
                                    // A background refresh only rewrites the file and publishes
                                    // nothing; the new map reaches observers on a later call that
                                    // gets past the fast path and reads the disk.
                                    Utils.saveMapToDisk(getApplication().getFilesDir(), mapPopular, "popular_subscriptions_2");
                                }
                            }

                            @Override
                            public void onFailure(Call<Map<Integer, List<Subscription>>> call, Throwable t) {
                                // A failed refresh keeps the disk copy on screen and publishes no
                                // error.
                                Log.e(TAG, "onFailure: failed! message: " + t.getMessage(), t);
                            }
                        });
            }
        } else {
            // With nothing usable on disk the request always runs; lastUpdate is not checked here,
            // so repeated calls before a response each start their own request.
            lastUpdate = new Date().getTime();
            mPopularCSVService.get(getApplication().getString(R.string.popular_subscriptions_csv_v3))
                    .enqueue(new Callback<Map<Integer, List<Subscription>>>() {
                        @Override
                        public void onResponse(Call<Map<Integer, List<Subscription>>> call, Response<Map<Integer, List<Subscription>>> response) {
                            Map<Integer, List<Subscription>> mapPopular = response.body();
                            // A null or empty body saves nothing and publishes an error, as a
                            // failed request does.
                            if (mapPopular != null && !mapPopular.isEmpty()) {
                                // Published before saving, so observers see the map even if the
                                // save step throws.
                                mLivePopularSubscriptionsMap.setValue(Resource.success(mapPopular));
                                Utils.saveMapToDisk(getApplication().getFilesDir(), mapPopular, "popular_subscriptions_2");
                            } else {
                                mLivePopularSubscriptionsMap.setValue(Resource.error("Failed to load popular scriptions!", null));
                            }
                        }

                        @Override
                        public void onFailure(Call<Map<Integer, List<Subscription>>> call, Throwable t) {
                            // The error carries no data, so the fast path will not match on the
                            // next call, and that call retries from disk or network.
                            mLivePopularSubscriptionsMap.setValue(Resource.error("Failed to load popular scriptions!", null));
                            Log.e(TAG, "onFailure: failed! message: " + t.getMessage(), t);
                        }
                    });
        }

        // Returns at once; network results arrive later on this same LiveData.
        return mLivePopularSubscriptionsMap;
    }
}
