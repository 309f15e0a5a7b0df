/*
 * Main-thread runnable that raises the generic exported message after ExportCategoriesTask has
 * written its file. The reading-log and topic exports use the same alert_exported text.
 */
package com.solrovik.justrss.ui.settings;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.Event;

public final class ShowCategoriesExported implements Runnable {
    public final ImExportViewModel viewModel;

    public ShowCategoriesExported(ImExportViewModel imExportViewModel) {
        this.viewModel = imExportViewModel;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        imExportViewModel.imExportEvent.setValue(new Event(imExportViewModel.getApplication().getString(R.string.alert_exported)));
    }
}
