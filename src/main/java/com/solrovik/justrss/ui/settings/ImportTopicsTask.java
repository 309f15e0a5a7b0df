/*
 * Reads a JSON array of topics from the picked Uri with Gson and upserts each one into the topic
 * repository on a background thread. Success posts the imported message, while parse errors throw
 * before any topic is saved.
 */
package com.solrovik.justrss.ui.settings;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrovik.justrss.model.Topic;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ImportTopicsTask implements Runnable {
    public final ImExportViewModel viewModel;
    public final Uri uri;

    public ImportTopicsTask(ImExportViewModel imExportViewModel, Uri uri) {
        this.viewModel = imExportViewModel;
        this.uri = uri;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        Uri uri = this.uri;
        Objects.requireNonNull(imExportViewModel);
        try {
            // The TypeToken lets Gson build Topic objects instead of generic maps. Gson returns
            // null for empty input.
            List<Topic> list = (List) new Gson().fromJson(Utils.readFromUri(imExportViewModel.getApplication(), uri), new TypeToken<ArrayList<Topic>>() {
            }.getType());
            // A list that fails this check leads only to the log line below, with no user message.
            if (Utils.isNotEmpty(list)) {
                for (Topic topic : list) {
                    String str = imExportViewModel.TAG;
                    Log.d(str, "importTopics: t: " + topic);
                    // Topics are saved one at a time. A throw midway keeps the earlier ones and
                    // shows a failure message.
                    imExportViewModel.mTopicRepo.upsert(topic);
                }
                imExportViewModel.mAppExecutors.mainThread.execute(new ShowTopicsImported(imExportViewModel));
                return;
            }
            String str2 = imExportViewModel.TAG;
            Log.d(str2, "importTopics: topics is null!");
        } catch (Exception e) {
            Log.e(imExportViewModel.TAG, "importTopics: failed to import! e: " + e.getMessage(), e);
            // The Toast has to be shown from the main thread, so it is posted there, and its text
            // is a fixed English string rather than a resource.
            imExportViewModel.mAppExecutors.mainThread.execute(() -> Toast.makeText(imExportViewModel.getApplication(),
                    "Failed to import topics", Toast.LENGTH_LONG).show());
        }
    }
}
