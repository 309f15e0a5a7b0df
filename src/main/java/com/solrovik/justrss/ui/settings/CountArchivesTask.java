/*
 * Counts archive entries on a disk thread and passes the number to ShowArchiveExportAvailability
 * on the main thread.
 */
package com.solrovik.justrss.ui.settings;

import com.solrovik.justrss.persistence.datasource.LocalArchiveDataSource;

public final class CountArchivesTask implements Runnable {
    public final ImExportViewModel viewModel;

    public CountArchivesTask(ImExportViewModel imExportViewModel) {
        this.viewModel = imExportViewModel;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        // The repository's data source is cast to LocalArchiveDataSource to reach its DAO, so any
        // other source type throws ClassCastException.
        int count = ((LocalArchiveDataSource) imExportViewModel.mArchiveRepo.mDs).mDAO.getCount();
        imExportViewModel.mAppExecutors.mainThread.execute(new ShowArchiveExportAvailability(imExportViewModel, count));
    }
}
