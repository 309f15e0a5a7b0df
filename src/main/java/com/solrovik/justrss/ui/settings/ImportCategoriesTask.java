/*
 * Reads a JSON array of categories from the picked Uri with Gson and upserts each one into the
 * category repository on a background thread. Success posts the imported message, and a document
 * that fails to parse throws before the repository is touched.
 */
package com.solrovik.justrss.ui.settings;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrovik.justrss.model.Category;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ImportCategoriesTask implements Runnable {
    public final ImExportViewModel viewModel;
    public final Uri uri;

    public ImportCategoriesTask(ImExportViewModel imExportViewModel, Uri uri) {
        this.viewModel = imExportViewModel;
        this.uri = uri;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        Uri uri = this.uri;
        Objects.requireNonNull(imExportViewModel);
        try {
            // The TypeToken gives Gson the element type so it builds Category objects rather than
            // generic maps. Gson returns null for empty input.
            List<Category> list = (List) new Gson().fromJson(Utils.readFromUri(imExportViewModel.getApplication(), uri), new TypeToken<ArrayList<Category>>() {
            }.getType());
            // A list that fails this check is only logged, and no message reaches the user.
            if (Utils.isNotEmpty(list)) {
                for (Category category : list) {
                    String str = imExportViewModel.TAG;
                    Log.d(str, "importCategories: c: " + category);
                    // Categories are saved one at a time. A throw midway keeps the earlier ones
                    // and shows a failure message.
                    imExportViewModel.mCatRepo.upsert(category);
                }
                imExportViewModel.mAppExecutors.mainThread.execute(new ShowCategoriesImported(imExportViewModel));
                return;
            }
            String str2 = imExportViewModel.TAG;
            Log.d(str2, "importCategories: categories is null!");
        } catch (Exception e) {
            Log.e(imExportViewModel.TAG, "importCategories: failed to import! e: " + e.getMessage(), e);
            // The failure Toast is posted to the main thread, where Toasts must be shown, and uses
            // a fixed English text rather than a string resource.
            imExportViewModel.mAppExecutors.mainThread.execute(() -> Toast.makeText(imExportViewModel.getApplication(),
                    "Failed to import categories", Toast.LENGTH_LONG).show());
        }
    }
}
