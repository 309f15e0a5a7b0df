/*
 * Holds the shared state for the import and export screens. It has LiveData channels that carry
 * Event values, its own executor set, and one repository for each kind of stored data:
 * subscriptions, icons, archives, topics, categories and the reading log.
 * ImportSubscriptionsFragment fetches it from the activity-scoped provider, so fragments of the
 * same activity share one instance. That fragment also passes it into the tasks it runs on
 * mAppExecutors.diskIO.
 */
package com.solrovik.justrss.ui.settings;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.repository.ArchiveRepository;
import com.solrovik.justrss.repository.CategoryRepository;
import com.solrovik.justrss.repository.ReadingLogRepository;
import com.solrovik.justrss.repository.SubscriptionIconRepository;
import com.solrovik.justrss.repository.SubscriptionRepository;
import com.solrovik.justrss.repository.TopicRepository;
import com.solrovik.justrss.ui.Event;

/**
 * View model for importing and exporting
 */

public class ImExportViewModel extends AndroidViewModel {
    public final String TAG = ImExportViewModel.class.getSimpleName();

    public MutableLiveData<Event<Boolean>> exportSubscription = new MutableLiveData<>();
    public MutableLiveData<Event<Boolean>> exportArchive = new MutableLiveData<>();

    public MutableLiveData<Event<String>> imExportEvent = new MutableLiveData<>();

    public AppExecutors mAppExecutors;

    public SubscriptionRepository mSubRepo;
    public SubscriptionIconRepository mIconRepo;
    public ArchiveRepository mArchiveRepo;
    public TopicRepository mTopicRepo;
    public CategoryRepository mCatRepo;
    public ReadingLogRepository mReadingLogRepo;

    /**
     * Every repository is created once here from the Application context, so it lives as long as
     * this view model and not as long as any single fragment view.
     */
    public ImExportViewModel(@NonNull Application application) {
        super(application);
        mAppExecutors = new AppExecutors();

        mSubRepo = new SubscriptionRepository(application);
        mIconRepo = new SubscriptionIconRepository(application);
        mArchiveRepo = new ArchiveRepository(application);
        mTopicRepo = new TopicRepository(application);
        mCatRepo = new CategoryRepository(application);
        mReadingLogRepo = new ReadingLogRepository(application);
    }

    /**
     * Third-party imports and exports (SettingsFragment's request codes 11 to 15). No entry starts
     * them in this version, so there is nothing to read or write: each only logs the call.
     */
    public void wpImport(Uri uri) {
        // The Uri is written to the warning log as given, so a null Uri shows as "null" rather
        // than failing.
        Log.w(TAG, "wpImport: not available: " + uri);
    }

    public void wpExport(Uri uri) {
        Log.w(TAG, "wpExport: not available: " + uri);
    }

    public void nextcloudImport(Uri uri) {
        Log.w(TAG, "nextcloudImport: not available: " + uri);
    }

    public void nextcloudExport(Uri uri) {
        Log.w(TAG, "nextcloudExport: not available: " + uri);
    }

    public void pocketImport(Uri uri) {
        Log.w(TAG, "pocketImport: not available: " + uri);
    }
}
