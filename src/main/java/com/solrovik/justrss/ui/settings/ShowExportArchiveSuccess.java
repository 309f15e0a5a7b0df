/*
 * Reports a finished archive export on the main thread by raising the success message event and
 * recording an analytics event.
 */
package com.solrovik.justrss.ui.settings;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.Event;

public final class ShowExportArchiveSuccess implements Runnable {
    public final ImExportViewModel viewModel;

    public ShowExportArchiveSuccess(ImExportViewModel imExportViewModel) {
        this.viewModel = imExportViewModel;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        imExportViewModel.imExportEvent.setValue(new Event(imExportViewModel.getApplication().getString(R.string.alert_export_archive)));
        Bundle bundle = new Bundle();
        // The app_op event with action export_archive is told apart from the export and
        // import_archive actions that the sibling success runnables log.
        bundle.putString("action", "export_archive");
        FirebaseAnalytics.getInstance(imExportViewModel.getApplication()).logEvent("app_op", bundle);
    }
}
