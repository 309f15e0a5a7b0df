/*
 * Main-thread completion step of a subscription import: it sets the result LiveData to true and
 * raises the import message event.
 */
package com.solrovik.justrss.ui.settings;

import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.Event;

import java.util.Objects;

public final class ImportSubscriptionsDone implements Runnable {
    public final ImExportViewModel viewModel;
    public final MutableLiveData liveData;

    public ImportSubscriptionsDone(ImExportViewModel viewModel, MutableLiveData liveData) {
        this.viewModel = viewModel;
        this.liveData = liveData;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        MutableLiveData mutableLiveData = this.liveData;
        Objects.requireNonNull(imExportViewModel);
        // Both are setValue calls, which must run on the main thread, and InsertSubscriptionsTask
        // posts this runnable there.
        mutableLiveData.setValue(true);
        imExportViewModel.imExportEvent.setValue(new Event(imExportViewModel.getApplication().getString(R.string.alert_import)));
    }
}
