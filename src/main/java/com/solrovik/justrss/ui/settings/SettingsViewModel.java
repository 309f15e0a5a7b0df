/*
 * Holds the state that SettingsFragment shares through an activity-scoped provider: a font size
 * LiveData filled lazily from UserPreferences, and a flag set when article grouping changes.
 */
package com.solrovik.justrss.ui.settings;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.repository.CategoryRepository;
import com.solrovik.justrss.repository.ReadingLogRepository;
import com.solrovik.justrss.repository.TopicRepository;

import java.util.concurrent.Executors;

public class SettingsViewModel extends AndroidViewModel
{
    public UserPreferences mUserPreferences;
    public MutableLiveData<Integer> mLiveFontSize;
    public MutableLiveData<Boolean> mBuildDrawerRequest;

    /**
     * UserPreferences is built here for getLiveFontSize to read later; both LiveData fields start
     * with no value.
     */
    public SettingsViewModel(@NonNull Application application)
    {
        super(application);
        AppExecutors executors = new AppExecutors(
                Executors.newSingleThreadExecutor(),
                Executors.newFixedThreadPool(10),
                new AppExecutors.MainThreadExecutor()
        );
        mUserPreferences = new UserPreferences(application);
        new TopicRepository(application);
        new CategoryRepository(application);
        new ReadingLogRepository(application);
        mLiveFontSize = new MutableLiveData<>();
        mBuildDrawerRequest = new MutableLiveData<>();
    }

    /**
     * The first call seeds the value from UserPreferences, and later calls return it unchanged, so
     * callers compare against the stored size rather than null. It must run on the main thread
     * because it uses setValue.
     */
    public MutableLiveData<Integer> getLiveFontSize()
    {
        if (mLiveFontSize.getValue() == null)
        {
            mLiveFontSize.setValue(mUserPreferences.getFontSize());
        }
        return mLiveFontSize;
    }
}
