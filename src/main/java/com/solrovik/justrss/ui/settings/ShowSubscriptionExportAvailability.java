/*
 * Decides on the main thread whether a subscription export can start, from the count that
 * CountSubscriptionsTask measured.
 */
package com.solrovik.justrss.ui.settings;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.Event;

public final class ShowSubscriptionExportAvailability implements Runnable {
    public final ImExportViewModel viewModel;
    public final int count;

    public ShowSubscriptionExportAvailability(ImExportViewModel imExportViewModel, int count) {
        this.viewModel = imExportViewModel;
        this.count = count;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        int i = this.count;
        // A positive count, such as 3, raises the exportSubscription event with true. A count of 0
        // or less shows the no-subscriptions message instead.
        if (i > 0) {
            imExportViewModel.exportSubscription.setValue(new Event(Boolean.valueOf(true)));
        } else {
            imExportViewModel.imExportEvent.setValue(new Event(imExportViewModel.getApplication().getString(R.string.alert_no_export)));
        }
    }
}
