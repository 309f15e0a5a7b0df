/*
 * Raises the no-subscriptions-to-export message on the main thread when ExportSubscriptionsTask
 * finds an empty table. ShowSubscriptionExportAvailability sets the same text directly for a zero
 * count.
 */
package com.solrovik.justrss.ui.settings;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.Event;

public final class ShowNoSubscriptionsToExport implements Runnable {
    public final ImExportViewModel viewModel;

    public ShowNoSubscriptionsToExport(ImExportViewModel imExportViewModel) {
        this.viewModel = imExportViewModel;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        imExportViewModel.imExportEvent.setValue(new Event(imExportViewModel.getApplication().getString(R.string.alert_no_export)));
    }
}
