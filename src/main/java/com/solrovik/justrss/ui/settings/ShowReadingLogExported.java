/*
 * Main-thread runnable that raises the generic exported message, queued by ExportReadingLogTask
 * before it deletes the exported records.
 */
package com.solrovik.justrss.ui.settings;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.Event;

public final class ShowReadingLogExported implements Runnable {
    public final ImExportViewModel viewModel;

    public ShowReadingLogExported(ImExportViewModel imExportViewModel) {
        this.viewModel = imExportViewModel;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        imExportViewModel.imExportEvent.setValue(new Event(imExportViewModel.getApplication().getString(R.string.alert_exported)));
    }
}
