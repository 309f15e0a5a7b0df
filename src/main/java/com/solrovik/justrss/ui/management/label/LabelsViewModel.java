/*
 * Runs label edits across all subscriptions on the disk I/O executor, reaching the DAO through the
 * repository's data source cast to LocalSubscriptionDataSource. Each call returns before its write
 * runs.
 */
package com.solrovik.justrss.ui.management.label;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;
import com.solrovik.justrss.repository.SubscriptionRepository;

import java.util.List;

public class LabelsViewModel extends AndroidViewModel {
    public SubscriptionRepository mRepo;
    public AppExecutors mAppExecutors;

    /**
     * Each instance builds its own repository and executors.
     */
    public LabelsViewModel(@NonNull Application application) {
        super(application);
        mRepo = new SubscriptionRepository(application);
        mAppExecutors = new AppExecutors();
    }

    /**
     * Renames oldLabel to newLabel in the subscriptions.
     */
    public void replaceLabels(String oldLabel, String newLabel) {
        mAppExecutors.diskIO.execute(() -> {
            ((LocalSubscriptionDataSource) mRepo.mDs).mDAO.updateLabels(oldLabel, newLabel);
        });
    }

    /**
     * Single-label form, used by the fragment's edit dialog.
     */
    public void deleteLabelsFromSubscriptions(String labelToRemove) {
        mAppExecutors.diskIO.execute(() -> {
            ((LocalSubscriptionDataSource) mRepo.mDs).mDAO.removeLabelFromSubscriptions(labelToRemove);
        });
    }

    /**
     * List form, used by the fragment's action mode for multi-select deletion.
     */
    public void deleteLabelsFromSubscriptions(List<String> labelsToRemove) {
        mAppExecutors.diskIO.execute(() -> {
            ((LocalSubscriptionDataSource) mRepo.mDs).mDAO.removeLabelFromSubscriptions(labelsToRemove);
        });
    }
}
