/*
 * View model for the add-subscription screen. It holds the subscription and icon repositories, an
 * AppExecutors instance and a LiveData of Event<String> values. All are set up on construction,
 * and callers reach them through the public fields.
 */
package com.solrovik.justrss.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.repository.SubscriptionIconRepository;
import com.solrovik.justrss.repository.SubscriptionRepository;

public class AddSubscriptionViewModel extends AndroidViewModel {

    public final String TAG = AddSubscriptionViewModel.class.getSimpleName();
    public SubscriptionRepository mSubRepo;
    public SubscriptionIconRepository mIconRepo;
    public AppExecutors mAppExecutors;
    /**
     * Created with the view model, so observers can attach before any value is posted.
     */
    public MutableLiveData<Event<String>> mAddEvent = new MutableLiveData<>();


    public AddSubscriptionViewModel(@NonNull Application application) {
        super(application);

        mAppExecutors = new AppExecutors();
        mSubRepo = new SubscriptionRepository(application);
        mIconRepo = new SubscriptionIconRepository(application);
    }

}
