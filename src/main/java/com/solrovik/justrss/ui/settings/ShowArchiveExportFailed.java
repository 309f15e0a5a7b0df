/*
 * Main-thread runnable that raises the archive-export-failed message event, posted by
 * ExportArchiveTask when any step throws.
 */
package com.solrovik.justrss.ui.settings;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.Event;

public final class ShowArchiveExportFailed implements Runnable {
    public final ImExportViewModel viewModel;

    public ShowArchiveExportFailed(ImExportViewModel imExportViewModel) {
        this.viewModel = imExportViewModel;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        // The text is resolved through the application context at run time.
        imExportViewModel.imExportEvent.setValue(new Event(imExportViewModel.getApplication().getString(R.string.alert_fail_export_archive)));
    }
}
