/*
 * Counts stored subscriptions on a disk thread and passes the number to
 * ShowSubscriptionExportAvailability on the main thread.
 */
package com.solrovik.justrss.ui.settings;

import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;

public final class CountSubscriptionsTask implements Runnable {
    public final ImExportViewModel viewModel;

    public CountSubscriptionsTask(ImExportViewModel imExportViewModel) {
        this.viewModel = imExportViewModel;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        // The cast to LocalSubscriptionDataSource is how this reaches the DAO, so a different data
        // source type throws ClassCastException.
        int count = ((LocalSubscriptionDataSource) imExportViewModel.mSubRepo.mDs).mDAO.getCount();
        imExportViewModel.mAppExecutors.mainThread.execute(new ShowSubscriptionExportAvailability(imExportViewModel, count));
    }
}
