/*
 * Logs a failed archive import with its exception and raises the import-failed message event on
 * the main thread.
 */
package com.solrovik.justrss.ui.settings;

import android.util.Log;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.Event;

public final class ShowArchiveImportFailed implements Runnable {
    public final ImExportViewModel viewModel;
    public final Exception exception;

    public ShowArchiveImportFailed(ImExportViewModel imExportViewModel, Exception exc) {
        this.viewModel = imExportViewModel;
        this.exception = exc;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        Exception exc = this.exception;
        // The exception is logged here rather than in ImportArchiveTask, so the stack trace is
        // written when this runnable runs on the main thread.
        Log.e(imExportViewModel.TAG, "importArchive: failed to import! e: " + exc.getMessage(), exc);
        imExportViewModel.imExportEvent.setValue(new Event(imExportViewModel.getApplication().getString(R.string.alert_fail_import_archive)));
    }
}
