/*
 * Turns the stored subscriptions into OPML and saves it to the user's chosen Uri, reporting each
 * outcome to the settings screen through runnables run on the main thread. An empty table yields
 * the no-subscriptions message, a throw anywhere is logged and yields the export-failed message,
 * and blank OPML text returns with no message.
 */
package com.solrovik.justrss.ui.settings;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.solrovik.justrss.feed.OpmlWriter;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;
import com.solrovik.justrss.util.Utils;

import java.io.FileOutputStream;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * Disk-thread task that writes all subscriptions to the picked document, as the text returned by
 * OpmlWriter.writeOpml.
 */
public final class ExportSubscriptionsTask implements Runnable {
    public final ImExportViewModel viewModel;
    public final Uri uri;

    public ExportSubscriptionsTask(ImExportViewModel imExportViewModel, Uri uri) {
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
            // Rows come from the DAO through a cast on the repository's data source and are
            // converted to Subscription models for OpmlWriter.
            List<Subscription> subscription = ModelConverters.toSubscription(((LocalSubscriptionDataSource) imExportViewModel.mSubRepo.mDs).mDAO.getAll());
            if (!Utils.isNotEmpty(subscription)) {
                imExportViewModel.mAppExecutors.mainThread.execute(new ShowNoSubscriptionsToExport(imExportViewModel));
                return;
            }
            String writeOpml = OpmlWriter.writeOpml(subscription);
            // Blank output stops before the document is opened, so the chosen file is not
            // truncated.
            if (!StringUtils.isNotBlank(writeOpml)) {
                return;
            }
            // Mode wt opens the document for writing and truncates any existing content.
            parcelFileDescriptor = imExportViewModel.getApplication().getContentResolver().openFileDescriptor(uri, "wt");
            fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
            // getBytes uses the platform default charset.
            fileOutputStream.write(writeOpml.getBytes());
            imExportViewModel.mAppExecutors.mainThread.execute(new ShowExportSuccess(imExportViewModel));
        } catch (Exception e) {
            Log.e(imExportViewModel.TAG, "exportSubscription: " + e.getMessage(), e);
            // The failure event is set from the main thread because LiveData.setValue must run
            // there.
            imExportViewModel.mAppExecutors.mainThread.execute(new ShowSubscriptionExportFailed(imExportViewModel));
        } finally {
            // The finally block runs on every path, including the early returns, where both
            // handles are still null and are skipped.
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
