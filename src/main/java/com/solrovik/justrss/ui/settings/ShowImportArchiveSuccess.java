/*
 * Reports a finished archive import on the main thread by raising the success message event and
 * logging an analytics event.
 */
package com.solrovik.justrss.ui.settings;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.Event;

public final class ShowImportArchiveSuccess implements Runnable {
    public final ImExportViewModel viewModel;

    public ShowImportArchiveSuccess(ImExportViewModel imExportViewModel) {
        this.viewModel = imExportViewModel;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        imExportViewModel.imExportEvent.setValue(new Event(imExportViewModel.getApplication().getString(R.string.alert_import_archive)));
        Bundle bundle = new Bundle();
        // The action import_archive distinguishes this from the export and export_archive actions
        // sent with the same app_op event name.
        bundle.putString("action", "import_archive");
        FirebaseAnalytics.getInstance(imExportViewModel.getApplication()).logEvent("app_op", bundle);
    }
}
