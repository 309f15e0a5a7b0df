/*
 * Main-thread runnable that raises the generic exported message once ExportTopicsTask finishes
 * with a non-empty topic list. Category and reading-log exports share this text.
 */
package com.solrovik.justrss.ui.settings;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.Event;

public final class ShowTopicsExported implements Runnable {
    public final ImExportViewModel viewModel;

    public ShowTopicsExported(ImExportViewModel imExportViewModel) {
        this.viewModel = imExportViewModel;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        imExportViewModel.imExportEvent.setValue(new Event(imExportViewModel.getApplication().getString(R.string.alert_exported)));
    }
}
