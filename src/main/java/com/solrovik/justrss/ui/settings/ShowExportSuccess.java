/*
 * Reports a finished subscription export on the main thread by raising the export message event
 * and logging an analytics event.
 */
package com.solrovik.justrss.ui.settings;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.Event;

public final class ShowExportSuccess implements Runnable {
    public final ImExportViewModel viewModel;

    public ShowExportSuccess(ImExportViewModel imExportViewModel) {
        this.viewModel = imExportViewModel;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        imExportViewModel.imExportEvent.setValue(new Event(imExportViewModel.getApplication().getString(R.string.alert_export)));
        Bundle bundle = new Bundle();
        // The action value export tells this apart from the export_archive and import_archive
        // actions under the same app_op event name.
        bundle.putString("action", "export");
        FirebaseAnalytics.getInstance(imExportViewModel.getApplication()).logEvent("app_op", bundle);
    }
}
