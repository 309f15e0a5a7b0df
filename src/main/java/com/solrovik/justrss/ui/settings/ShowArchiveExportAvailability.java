/*
 * Decides on the main thread whether an archive export can start, from the entry count that
 * CountArchivesTask measured.
 */
package com.solrovik.justrss.ui.settings;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.Event;

public final class ShowArchiveExportAvailability implements Runnable {
    public final ImExportViewModel viewModel;
    public final int count;

    public ShowArchiveExportAvailability(ImExportViewModel imExportViewModel, int count) {
        this.viewModel = imExportViewModel;
        this.count = count;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        int i = this.count;
        // A positive count, such as 1, raises the exportArchive event with true. A count of 0 or
        // less raises the no-archive message instead.
        if (i > 0) {
            imExportViewModel.exportArchive.setValue(new Event(Boolean.valueOf(true)));
        } else {
            imExportViewModel.imExportEvent.setValue(new Event(imExportViewModel.getApplication().getString(R.string.alert_no_export_archive)));
        }
    }
}
