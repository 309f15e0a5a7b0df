/*
 * Publishes a done Resource with the no-import message and no data on the given MediatorLiveData.
 * ImportSubscriptionsTask posts it when an OPML file yields no subscriptions.
 */
package com.solrovik.justrss.ui.settings;

import androidx.lifecycle.MediatorLiveData;

import com.solrovik.justrss.Resource;
import com.solrovik.justrss.alpha.R;

public final class ShowNoSubscriptionsFound implements Runnable {
    public final ImExportViewModel viewModel;
    public final MediatorLiveData liveData;

    public ShowNoSubscriptionsFound(ImExportViewModel imExportViewModel, MediatorLiveData mediatorLiveData) {
        this.viewModel = imExportViewModel;
        this.liveData = mediatorLiveData;
    }

    @Override
    public final void run() {
        this.liveData.setValue(Resource.done(this.viewModel.getApplication().getString(R.string.alert_no_import), null));
    }
}
