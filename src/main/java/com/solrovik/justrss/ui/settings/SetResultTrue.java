/*
 * Main-thread runnable that sets the given LiveData to true, posted by InsertSubscriptionsTask
 * when its list is empty.
 */
package com.solrovik.justrss.ui.settings;

import androidx.lifecycle.MutableLiveData;

public final class SetResultTrue implements Runnable {
    public final MutableLiveData liveData;

    public SetResultTrue(MutableLiveData mutableLiveData) {
        this.liveData = mutableLiveData;
    }

    @Override
    public final void run() {
        this.liveData.setValue(true);
    }
}
