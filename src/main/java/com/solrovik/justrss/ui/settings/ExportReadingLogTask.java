/*
 * Exports every reading-log record as JSON to the picked document on a background thread, then
 * deletes the records from the DAO. Both the success message and the deletion run whenever the
 * list passed Utils.isNotEmpty, and any exception, including one from the deletion, is only
 * logged.
 */
package com.solrovik.justrss.ui.settings;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.google.gson.Gson;
import com.solrovik.justrss.model.stats.ReadingLog;
import com.solrovik.justrss.util.Utils;

import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public final class ExportReadingLogTask implements Runnable {
    public final ImExportViewModel viewModel;
    public final Uri uri;

    public ExportReadingLogTask(ImExportViewModel imExportViewModel, Uri uri) {
        this.viewModel = imExportViewModel;
        this.uri = uri;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        Uri uri = this.uri;
        Objects.requireNonNull(imExportViewModel);
        FileOutputStream fileOutputStream = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            List<ReadingLog> all = imExportViewModel.mReadingLogRepo.getAll();
            // Each record is written to the debug log through its toString before anything is
            // exported.
            Iterator<ReadingLog> it = all.iterator();
            while (it.hasNext()) {
                Log.d(imExportViewModel.TAG, "exportReadingLog: log: " + it.next());
            }
            // An empty list skips writing, the message and the deletion alike.
            if (Utils.isNotEmpty(all)) {
                String json = new Gson().toJson(all);
                if (StringUtils.isNotBlank(json)) {
                    parcelFileDescriptor = imExportViewModel.getApplication().getContentResolver().openFileDescriptor(uri, "wt");
                    fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                    fileOutputStream.write(json.getBytes());
                }
                // The success message is queued before deleteAll runs, so it still posts if
                // deleteAll then throws; that exception lands in the catch below.
                imExportViewModel.mAppExecutors.mainThread.execute(new ShowReadingLogExported(imExportViewModel));
                // the exported reading log is cleared afterwards
                imExportViewModel.mReadingLogRepo.mDs.mDAO.deleteAll();
            }
        } catch (Exception e) {
            Log.e(imExportViewModel.TAG, "exportReadingLog: " + e.getMessage(), e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
