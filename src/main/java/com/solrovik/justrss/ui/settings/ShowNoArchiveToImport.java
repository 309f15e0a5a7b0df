/*
 * Raises the no-archive-to-import message on the main thread, posted by ImportArchiveTask when the
 * parsed entry list fails Utils.isNotEmpty.
 */
package com.solrovik.justrss.ui.settings;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.Event;

public final class ShowNoArchiveToImport implements Runnable {
    public final ImExportViewModel viewModel;

    public ShowNoArchiveToImport(ImExportViewModel imExportViewModel) {
        this.viewModel = imExportViewModel;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        imExportViewModel.imExportEvent.setValue(new Event(imExportViewModel.getApplication().getString(R.string.alert_no_import_archive)));
    }
}
