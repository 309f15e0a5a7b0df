/*
 * Serializes every stored category to JSON with Gson and writes it to the picked document on a
 * background thread, then posts a success message to the main thread. An empty category table or
 * blank JSON ends the task with no message, and errors are only logged.
 */
package com.solrovik.justrss.ui.settings;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.google.gson.Gson;
import com.solrovik.justrss.model.Category;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalCategoryDataSource;
import com.solrovik.justrss.util.Utils;

import java.io.FileOutputStream;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public final class ExportCategoriesTask implements Runnable {
    public final ImExportViewModel viewModel;
    public final Uri uri;

    public ExportCategoriesTask(ImExportViewModel imExportViewModel, Uri uri) {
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
            // DAO rows are converted to Category models before serialization, and the cast ties
            // this task to LocalCategoryDataSource.
            List<Category> category = ModelConverters.toCategory(((LocalCategoryDataSource) imExportViewModel.mCatRepo.mDs).mDAO.getAll());
            // An empty list returns before the document is opened, so it is not truncated.
            if (!Utils.isNotEmpty(category)) {
                return;
            }
            String json = new Gson().toJson(category);
            if (!StringUtils.isNotBlank(json)) {
                return;
            }
            // Mode wt opens the document for writing and truncates existing content, so only
            // non-blank JSON ever reaches this point.
            parcelFileDescriptor = imExportViewModel.getApplication().getContentResolver().openFileDescriptor(uri, "wt");
            fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
            fileOutputStream.write(json.getBytes());
            imExportViewModel.mAppExecutors.mainThread.execute(new ShowCategoriesExported(imExportViewModel));
        } catch (Exception e) {
            // Failures only reach the log, and the user sees no message.
            Log.e(imExportViewModel.TAG, "exportCategories: " + e.getMessage(), e);
        } finally {
            // The stream and the descriptor are closed separately, so a failing close on one still
            // lets the other close.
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
