/*
 * Main-thread runnable that raises the generic imported message after ImportCategoriesTask has
 * upserted every category. Topic imports show the same alert_imported text.
 */
package com.solrovik.justrss.ui.settings;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.Event;

public final class ShowCategoriesImported implements Runnable {
    public final ImExportViewModel viewModel;

    public ShowCategoriesImported(ImExportViewModel imExportViewModel) {
        this.viewModel = imExportViewModel;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        imExportViewModel.imExportEvent.setValue(new Event(imExportViewModel.getApplication().getString(R.string.alert_imported)));
    }
}
