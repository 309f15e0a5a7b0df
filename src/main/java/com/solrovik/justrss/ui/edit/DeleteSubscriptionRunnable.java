/*
 * Runs on the disk executor. It deletes one subscription by id through the transactional
 * repository, then posts Boolean.TRUE to the given LiveData through the main-thread executor, or
 * logs the exception and posts Boolean.FALSE.
 */
package com.solrovik.justrss.ui.edit;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.ui.Event;

/**
 * A Runnable to delete a subscription and post the result to the UI thread.
 */
public final class DeleteSubscriptionRunnable implements Runnable {
    private final EditSubscriptionViewModel model;
    private final Subscription subscription;
    private final MutableLiveData<Event<Boolean>> data;

    DeleteSubscriptionRunnable(
            EditSubscriptionViewModel model,
            Subscription subscription,
            MutableLiveData<Event<Boolean>> data
    ) {
        this.model = model;
        this.subscription = subscription;
        this.data = data;
    }

    @Override
    public final void run() {
        EditSubscriptionViewModel m = model;
        MutableLiveData<Event<Boolean>> data = this.data;
        // Any exception from the delete, runtime ones included, is caught, so the observer gets a
        // FALSE result instead of the exception escaping the worker thread.
        try {
            m.mTransactionalRepo.deleteSubscription(subscription.id);
            // LiveData.setValue must be called on the main thread, which is why the result goes
            // through the main-thread executor rather than being set here.
            m.mAppExecutors.mainThread.execute(
                    new Runnable() {
                        @Override
                        public final void run() {
                            data.setValue(new Event<>(Boolean.TRUE));
                        }
                    }
            );
        } catch (Exception e) {
            m.mAppExecutors.mainThread.execute(
                    new Runnable() {
                        @Override
                        public final void run() {
                            Log.e(m.TAG, "delete: failed to delete!", e);
                            data.setValue(new Event<>(Boolean.FALSE));
                        }
                    }
            );
        }
    }
}
