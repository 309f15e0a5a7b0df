/*
 * Holds the subscription icon for the blank detail pane as LiveData, along with a repository and
 * executors for loading it off the main thread. Because the value outlives the view,
 * StoryBlankFragment reuses a cached icon instead of loading it again.
 */
package com.solrovik.justrss.ui.story;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.Resource;
import com.solrovik.justrss.repository.SubscriptionIconRepository;

public class StoryBlankViewModel extends AndroidViewModel {

    public SubscriptionIconRepository mRepo;
    // Icon
    public MutableLiveData<Resource<Bitmap>> mLiveIcon = new MutableLiveData<>();
    public AppExecutors mAppExecutors = new AppExecutors();

    public StoryBlankViewModel(@NonNull Application application) {
        super(application);

        mRepo = new SubscriptionIconRepository(application);
    }

}
