/*
 * Recomputes the mediator's value on each change of the source it is registered on. The emitted
 * object is discarded, so the result depends only on what combineData reads from first and second.
 */
package com.solrovik.justrss.ui.management.manage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public final class SubscriptionsViewModelMapObserver implements Observer {
    public final SubscriptionsViewModel model;
    public final MediatorLiveData mediator;
    public final LiveData first;
    public final LiveData second;

    public SubscriptionsViewModelMapObserver(SubscriptionsViewModel model, MediatorLiveData mediator, LiveData first, LiveData second) {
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
