/*
 * Feeds a MediatorLiveData: the emitted value is ignored, and combineData is called with both
 * stored sources to produce the mediator's new value. setValue needs the main thread, where
 * mediator source callbacks run.
 */
package com.solrovik.justrss.ui.management.manage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public final class SubscriptionsViewModelListObserver implements Observer {
    public final SubscriptionsViewModel model;
    public final MediatorLiveData mediator;
    public final LiveData first;
    public final LiveData second;

    public SubscriptionsViewModelListObserver(SubscriptionsViewModel model, MediatorLiveData mediator, LiveData first, LiveData second) {
        this.model = model;
        this.mediator = mediator;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onChanged(Object obj) {
        mediator.setValue(model.combineData(first, second));
    }
}
