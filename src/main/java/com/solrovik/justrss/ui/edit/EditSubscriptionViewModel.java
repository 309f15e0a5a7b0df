/*
 * Fragment-scoped view model that builds an executor holder and two repositories from the
 * Application. EditSubscriptionFragment uses its TAG and mAppExecutors.diskIO to run subscription
 * updates off the main thread.
 */
package com.solrovik.justrss.ui.edit;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.repository.SubscriptionRepository;
import com.solrovik.justrss.repository.TransactionalRepository;

/**
 * View model for managing subscription and subscription-related entities in database.
 */
public class EditSubscriptionViewModel extends AndroidViewModel {
    public final String TAG = EditSubscriptionViewModel.class.getSimpleName();

    public AppExecutors mAppExecutors = new AppExecutors();

    // Subscription repository.
    public SubscriptionRepository mSubRepo;

    // Transactional repository.
    public TransactionalRepository mTransactionalRepo;

    /**
     * The Application-only constructor lets ViewModelProvider's default factory create this class.
     */
    public EditSubscriptionViewModel(Application app) {
        super(app);

        // Initialize repositories.
        mSubRepo = new SubscriptionRepository(app);
        mTransactionalRepo = new TransactionalRepository(app);
    }
}
