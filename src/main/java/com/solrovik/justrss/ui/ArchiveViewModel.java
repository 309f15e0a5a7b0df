/*
 * View model for the archive screen. It holds an ArchiveRepository, executors and a LiveData of
 * Event<String> values, and runs archive toggles on the disk executor.
 */
package com.solrovik.justrss.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.repository.ArchiveRepository;

public class ArchiveViewModel extends AndroidViewModel {

    public final String TAG = ArchiveViewModel.class.getSimpleName();
    public ArchiveRepository mArchiveRepo;
    public AppExecutors mAppExecutors;
    public MutableLiveData<Event<String>> mArchiveEvent = new MutableLiveData<>();

    public ArchiveViewModel(@NonNull Application application) {
        super(application);

        mAppExecutors = new AppExecutors();
        mArchiveRepo = new ArchiveRepository(application);
    }

    /**
     * Archives the entry, or unarchives it when it is archived already, on the disk executor.
     */
    public void archive(Entry entry) {
        // Runs the toggle on diskIO so repository work stays off the main thread. It passes this
        // view model so the task can reach its fields.
        mAppExecutors.diskIO.execute(new ToggleArchiveEntry(this, entry));
    }

}
