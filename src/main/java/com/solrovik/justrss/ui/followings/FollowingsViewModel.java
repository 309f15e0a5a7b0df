/*
 * Holds the followings screen's data: the stored followings as LiveData, the selected following, a
 * per-entry state map read by FollowingEntryComparator, and the set of viewed entries. Both
 * LiveData fields are created lazily, so the getters and setSelectedFollowing can be called in any
 * order. setSelectedFollowing resolves an id against the current followings list, or against
 * defaultFollow when the id is -1.
 */
package com.solrovik.justrss.ui.followings;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.persistence.DistinctLiveData;
import com.solrovik.justrss.persistence.dao.FollowDAO;
import com.solrovik.justrss.persistence.datasource.FollowDataToFollowFunction;
import com.solrovik.justrss.persistence.datasource.LocalFollowDataSource;
import com.solrovik.justrss.repository.EntryRepository;
import com.solrovik.justrss.repository.FollowEntryRepository;
import com.solrovik.justrss.repository.FollowRepository;
import com.solrovik.justrss.util.Utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FollowingsViewModel extends AndroidViewModel {
    public FollowRepository mRepo;
    public FollowEntryRepository mFollowEntryRepo;
    public EntryRepository mEntryRepo;
    // Keeps track of updated story ids
    public Map<Long, Boolean> mEntryState;

    public LiveData<List<Follow>> mLiveFollowings;
    public MutableLiveData<Follow> mSelectedFollowing;

    // Reference to the Executors instance of this application
    public AppExecutors mAppExecutors;

    // The entries that were viewed by the user
    public Set<Entry> mViewedEntries;

    /**
     * Sentinel with id -1. It is chosen without consulting the stored followings list.
     */
    public Follow defaultFollow = new Follow(-1, "default", false, false, false, null, "default");

    public FollowingsViewModel(@NonNull Application application) {
        super(application);

        mAppExecutors = new AppExecutors();
        mRepo = new FollowRepository(application);
        mFollowEntryRepo = new FollowEntryRepository(application);
        mEntryRepo = new EntryRepository(application);

        mViewedEntries = new HashSet<>();
        // Initialize the state map
        mEntryState = new HashMap<>();
    }

    public LiveData<List<Follow>> getLiveFollowings() {
        // Built once, so every caller observes the same LiveData. The cast requires mRepo.mDs to
        // be a LocalFollowDataSource, or it throws ClassCastException.
        if (mLiveFollowings == null) {
            FollowDAO dao = ((LocalFollowDataSource) mRepo.mDs).mDAO;
            // Map the distinct stored followings to the model.
            mLiveFollowings = Transformations.map(new DistinctLiveData<>(dao.getLiveFollowings()).getDistinct(),
                    FollowDataToFollowFunction.INSTANCE);
        }
        return mLiveFollowings;
    }

    public LiveData<Follow> getSelectedFollowing() {
        if (mSelectedFollowing == null) {
            mSelectedFollowing = new MutableLiveData<>();
        }
        return mSelectedFollowing;
    }

    public void setSelectedFollowing(final long followId) {
        // Creating the field here lets a selection be made before getSelectedFollowing was ever
        // called.
        if (mSelectedFollowing == null) {
            mSelectedFollowing = new MutableLiveData<>();
        }

        if (followId == defaultFollow.id) {
            mSelectedFollowing.setValue(defaultFollow);
            return;
        }

        // A mapped LiveData holds a value only while it is observed, so this is null until the
        // followings are observed and loaded. If the list is null or lacks the id, the previous
        // selection stays.
        List<Follow> follows = getLiveFollowings().getValue();
        if (Utils.isNotEmpty(follows)) {
            for (Follow follow : follows) {
                if (follow.id == followId) {
                    // setValue must run on the main thread; the chip listener calls this method
                    // from there.
                    mSelectedFollowing.setValue(follow);
                    break;
                }
            }
        }
    }
}
