/*
 * Main-thread step that publishes a parsed subscription list as a success Resource on the given
 * MediatorLiveData.
 */
package com.solrovik.justrss.ui.settings;

import androidx.lifecycle.MediatorLiveData;

import com.solrovik.justrss.Resource;

import java.util.List;

public final class PostImportedSubscriptions implements Runnable {
    public final MediatorLiveData liveData;
    public final List list;

    public PostImportedSubscriptions(MediatorLiveData mediatorLiveData, List list) {
        this.liveData = mediatorLiveData;
        this.list = list;
    }

    @Override
    public final void run() {
        // setValue must run on the main thread, and ImportSubscriptionsTask posts this runnable
        // through the main-thread executor.
        this.liveData.setValue(Resource.success(this.list));
    }
}
