/*
 * Parses an OPML document from the picked Uri into subscriptions on a background thread, without
 * saving them. The outcome is published on the given MediatorLiveData from the main thread.
 */
package com.solrovik.justrss.ui.settings;

import android.net.Uri;

import androidx.lifecycle.MediatorLiveData;

import com.solrovik.justrss.feed.OpmlParser;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.util.Utils;

import java.util.List;
import java.util.Objects;

public final class ImportSubscriptionsTask implements Runnable {
    public final ImExportViewModel viewModel;
    public final Uri uri;
    public final MediatorLiveData liveData;

    public ImportSubscriptionsTask(ImExportViewModel imExportViewModel, Uri uri, MediatorLiveData mediatorLiveData) {
        this.viewModel = imExportViewModel;
        this.uri = uri;
        this.liveData = mediatorLiveData;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        Uri uri = this.uri;
        MediatorLiveData mediatorLiveData = this.liveData;
        Objects.requireNonNull(imExportViewModel);
        try {
            List<Subscription> subscriptions = new OpmlParser().getSubscriptions(Utils.readFromUri(imExportViewModel.getApplication(), uri));
            if (Utils.isNotEmpty(subscriptions)) {
                // The parsed list travels as a success Resource so the import screen can show it.
                // Nothing is inserted here.
                imExportViewModel.mAppExecutors.mainThread.execute(new PostImportedSubscriptions(mediatorLiveData, subscriptions));
            } else {
                // An empty result becomes a done Resource carrying the no-import message.
                imExportViewModel.mAppExecutors.mainThread.execute(new ShowNoSubscriptionsFound(imExportViewModel, mediatorLiveData));
            }
        } catch (Exception e) {
            // Read and parse errors alike become an error Resource with the import-failed message,
            // and the exception itself is not logged.
            imExportViewModel.mAppExecutors.mainThread.execute(new ShowSubscriptionImportFailed(imExportViewModel, mediatorLiveData));
        }
    }
}
