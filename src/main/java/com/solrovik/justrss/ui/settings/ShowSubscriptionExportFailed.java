/*
 * Main-thread runnable that raises the subscription-export-failed message, posted by
 * ExportSubscriptionsTask after it logs the exception.
 */
package com.solrovik.justrss.ui.settings;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.Event;

public final class ShowSubscriptionExportFailed implements Runnable {
    public final ImExportViewModel viewModel;

    public ShowSubscriptionExportFailed(ImExportViewModel imExportViewModel) {
        this.viewModel = imExportViewModel;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        // The message comes from string resources via the application context.
        imExportViewModel.imExportEvent.setValue(new Event(imExportViewModel.getApplication().getString(R.string.alert_fail_export)));
    }
}
