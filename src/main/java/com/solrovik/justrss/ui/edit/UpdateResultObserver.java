/*
 * Reacts on the main thread to a row-count event, as posted by UpdateSubscriptionRunnable. A count
 * below one shows an update-failure snackbar. Any other count leaves the screen.
 */
package com.solrovik.justrss.ui.edit;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.Event;

/**
 * An class to observe LiveData holding the result of updating the database for an existing
 * subscription.
 */
public final class UpdateResultObserver implements Observer<Event<Integer>> {
    private final EditSubscriptionFragment fragment;

    UpdateResultObserver(EditSubscriptionFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onChanged(Event<Integer> integerEvent) {
        EditSubscriptionFragment f = fragment;
        // A consumed event yields null and is ignored, so a value redelivered to a new observer
        // does not repeat the snackbar or the navigation.
        Integer integer = integerEvent.getContentIfNotHandled();
        if (integer != null) {
            if (integer < 1) {
                Snackbar.make(
                        f.requireView(),
                        f.getString(R.string.alert_fail_update),
                        Snackbar.LENGTH_SHORT).show();
            } else {
                // If the edited subscription is the currently selected one, the selection is
                // republished with the edited object before leaving.
                if (f.mSubscriptionViewModel.getSelectedSubscription().id
                        == f.mSubscription.id)
                    f.mSubscriptionViewModel.setLiveSelectedSubscription(f.mSubscription);
                f.getNavController().popBackStack();
            }
        }
    }
}
