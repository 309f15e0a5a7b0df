/*
 * Writes every archived entry to the document the user picked, as XML built by ArchiveExporter, on
 * a background thread. Each outcome is reported through a runnable posted to the main thread:
 * nothing to export, success, or failure. The Uri must accept writing, since it is opened in wt
 * mode.
 */
package com.solrovik.justrss.ui.settings;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.solrovik.justrss.feed.ArchiveExporter;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.util.Utils;

import java.io.FileOutputStream;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public final class ExportArchiveTask implements Runnable {
    public final ImExportViewModel viewModel;
    public final Uri uri;

    public ExportArchiveTask(ImExportViewModel imExportViewModel, Uri uri) {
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
            List<Entry> all = imExportViewModel.mArchiveRepo.getAll();
            // An empty archive ends the task with the no-archive message and no write.
            if (!Utils.isNotEmpty(all)) {
                imExportViewModel.mAppExecutors.mainThread.execute(new ShowNoArchiveToExport(imExportViewModel));
                return;
            }
            for (Entry entry : all) {
                // Each entry gets its subscription's URL so that ImportArchiveTask can later match
                // it back by URL. Entries whose subscription is no longer found keep whatever
                // subscriptionURL they already held.
                Subscription subscription = imExportViewModel.mSubRepo.get(entry.subscriptionId);
                if (subscription != null) {
                    entry.subscriptionURL = subscription.url;
                }
            }
            String writeXML = new ArchiveExporter().writeXML(all);
            // Blank XML (null, empty or whitespace only) returns without writing and without any
            // message.
            if (!StringUtils.isNotBlank(writeXML)) {
                return;
            }
            Log.d(imExportViewModel.TAG, "export: xml: " + writeXML);
            parcelFileDescriptor = imExportViewModel.getApplication().getContentResolver().openFileDescriptor(uri, "wt");
            fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
            fileOutputStream.write(writeXML.getBytes());
            imExportViewModel.mAppExecutors.mainThread.execute(new ShowExportArchiveSuccess(imExportViewModel));
        } catch (Exception e) {
            imExportViewModel.mAppExecutors.mainThread.execute(new ShowArchiveExportFailed(imExportViewModel));
        } finally {
            // The finally block closes the stream and then the descriptor on every path, and close
            // errors are swallowed so they cannot replace the result already posted.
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
