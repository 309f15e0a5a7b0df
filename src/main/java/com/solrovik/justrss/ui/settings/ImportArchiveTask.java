/*
 * Reads an archive document from the picked Uri, parses it into entries with ArchiveImporter,
 * links each entry to a local subscription by URL, and inserts it into the archive. It runs on a
 * background thread and reports success, an empty archive, or a failure through runnables posted
 * to the main thread.
 */
package com.solrovik.justrss.ui.settings;

import android.net.Uri;

import com.solrovik.justrss.feed.ArchiveImporter;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;
import com.solrovik.justrss.repository.SubscriptionRepository;
import com.solrovik.justrss.util.Utils;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ImportArchiveTask implements Runnable {
    public final ImExportViewModel viewModel;
    public final Uri uri;

    public ImportArchiveTask(ImExportViewModel imExportViewModel, Uri uri) {
        this.viewModel = imExportViewModel;
        this.uri = uri;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        Uri uri = this.uri;
        Objects.requireNonNull(imExportViewModel);
        try {
            // Errors in reading or parsing both land in the catch below and are reported as an
            // import failure.
            List<Entry> entries = new ArchiveImporter().getEntries(Utils.readFromUri(imExportViewModel.getApplication(), uri));
            if (Utils.isNotEmpty(entries)) {
                Iterator<Entry> it = entries.iterator();
                while (it.hasNext()) {
                    Entry next = it.next();
                    SubscriptionRepository subscriptionRepository = imExportViewModel.mSubRepo;
                    String str = next.subscriptionURL;
                    // Matching uses the subscriptionURL that ExportArchiveTask writes into each
                    // entry, and the DAO rows are converted to Subscription models.
                    List<Subscription> subscription = ModelConverters.toSubscription(((LocalSubscriptionDataSource) subscriptionRepository.mDs).mDAO.getByUrl(str));
                    // With no match, the entry is stored unlinked with id -1 and keeps the
                    // subscription name it was imported with.
                    if (subscription == null || subscription.size() <= 0) {
                        next.subscriptionId = -1L;
                    } else {
                        // When several rows share the URL, the first one returned wins, and its
                        // name replaces the entry's subscription field.
                        Subscription subscription2 = subscription.get(0);
                        next.subscriptionId = subscription2.id;
                        next.subscription = subscription2.name;
                    }
                    // Entries are inserted one at a time, so a throw midway keeps the earlier
                    // inserts and still reports failure.
                    imExportViewModel.mArchiveRepo.insert(next);
                }
                imExportViewModel.mAppExecutors.mainThread.execute(new ShowImportArchiveSuccess(imExportViewModel));
                return;
            }
            imExportViewModel.mAppExecutors.mainThread.execute(new ShowNoArchiveToImport(imExportViewModel));
        } catch (Exception e) {
            // The exception travels to ShowArchiveImportFailed, which logs it on the main thread.
            imExportViewModel.mAppExecutors.mainThread.execute(new ShowArchiveImportFailed(imExportViewModel, e));
        }
    }
}
