/*
 * Android view model that builds the follow, search, entry, follow-entry and transactional
 * repositories from the application context and owns an executor set for background work. Other
 * classes use its public fields directly: the editor queues a delete on mAppExecutors, and the
 * list screen stores its live follow list in mLiveFollowings. searchTopicWithDiskIO queues a topic
 * search for one Follow on the disk-IO executor and returns at once.
 */
package com.solrovik.justrss.ui.management.follow;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.repository.EntryRepository;
import com.solrovik.justrss.repository.FollowEntryRepository;
import com.solrovik.justrss.repository.FollowRepository;
import com.solrovik.justrss.repository.SearchRepository;
import com.solrovik.justrss.repository.TransactionalRepository;

import java.util.List;

public class FollowViewModel extends AndroidViewModel {

    public final String TAG = FollowViewModel.class.getSimpleName();

    public FollowRepository mRepo;
    public SearchRepository mSearchRepo;
    public EntryRepository mEntryRepo;
    public FollowEntryRepository mFollowEntryRepo;
    public TransactionalRepository mTransactionalRepo;

    public AppExecutors mAppExecutors;

    /**
     * Null until FollowFragment first creates its view; after that it stays set for the life of
     * the view model, so later views reuse it.
     */
    public LiveData<List<Follow>> mLiveFollowings;

    public FollowViewModel(@NonNull Application application) {
        super(application);
        mRepo = new FollowRepository(application);
        mSearchRepo = new SearchRepository(application);
        mEntryRepo = new EntryRepository(application);
        mFollowEntryRepo = new FollowEntryRepository(application);
        mTransactionalRepo = new TransactionalRepository(application);

        mAppExecutors = new AppExecutors();
    }

    public void searchTopicWithDiskIO(Follow follow) {
        Log.d(TAG, "searchTopicWithDiskIO: follow: " + follow);
        // The search runs off the calling thread; callers get no result or completion signal from
        // this method.
        mAppExecutors.diskIO.execute(new FollowViewModelSearchTopic(this, follow));
    }

}
