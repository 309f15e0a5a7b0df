/*
 * Publishes an error Resource with the import-failed message and no data, posted when reading or
 * parsing the OPML file throws.
 */
package com.solrovik.justrss.ui.settings;

import androidx.lifecycle.MediatorLiveData;

import com.solrovik.justrss.Resource;
import com.solrovik.justrss.alpha.R;

public final class ShowSubscriptionImportFailed implements Runnable {
    public final ImExportViewModel viewModel;
    public final MediatorLiveData liveData;

    public ShowSubscriptionImportFailed(ImExportViewModel imExportViewModel, MediatorLiveData mediatorLiveData) {
        this.viewModel = imExportViewModel;
        this.liveData = mediatorLiveData;
    }

    @Override
    public final void run() {
        // The import screen's observer shows this message in a snackbar.
        this.liveData.setValue(Resource.error(this.viewModel.getApplication().getString(R.string.alert_fail_import), null));
    }
}
