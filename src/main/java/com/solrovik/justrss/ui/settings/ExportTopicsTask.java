/*
 * Exports every stored topic as JSON to the picked document on a background thread, with the
 * topics ordered by TopicScoreCalculator.sortTopics before serialization. Errors are only logged,
 * and an empty topic table ends the task with no message.
 */
package com.solrovik.justrss.ui.settings;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.google.gson.Gson;
import com.solrovik.justrss.model.Topic;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalTopicDataSource;
import com.solrovik.justrss.ui.stats.TopicScoreCalculator;
import com.solrovik.justrss.util.Utils;

import java.io.FileOutputStream;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public final class ExportTopicsTask implements Runnable {
    public final ImExportViewModel viewModel;
    public final Uri uri;

    public ExportTopicsTask(ImExportViewModel imExportViewModel, Uri uri) {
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
            // DAO rows are converted to Topic models, and the cast ties this task to
            // LocalTopicDataSource.
            List<Topic> topic = ModelConverters.toTopic(((LocalTopicDataSource) imExportViewModel.mTopicRepo.mDs).mDAO.getAll());
            if (Utils.isNotEmpty(topic)) {
                // Sorting happens before Gson runs, so the file lists topics in the order
                // sortTopics returns.
                String json = new Gson().toJson(TopicScoreCalculator.sortTopics(topic));
                if (StringUtils.isNotBlank(json)) {
                    // The document is opened in "wt" mode, and only once there is non-blank text to
                    // write.
                    parcelFileDescriptor = imExportViewModel.getApplication().getContentResolver().openFileDescriptor(uri, "wt");
                    fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                    fileOutputStream.write(json.getBytes());
                }
                // This success message posts for any non-empty topic list, even when the JSON was
                // blank and nothing was written.
                imExportViewModel.mAppExecutors.mainThread.execute(new ShowTopicsExported(imExportViewModel));
            }
        } catch (Exception e) {
            // Failures reach the log only, and the user sees no message.
            Log.e(imExportViewModel.TAG, "exportTopics: " + e.getMessage(), e);
        } finally {
            // Each handle is closed in its own guarded block, so one failing close does not skip
            // the other.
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
