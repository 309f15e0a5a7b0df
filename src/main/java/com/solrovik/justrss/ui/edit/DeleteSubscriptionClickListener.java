/*
 * Handles the confirm button of the delete dialog by deleting the edited subscription on the disk
 * executor and reacting to the outcome on the main thread. A fresh LiveData carries one
 * Event<Boolean> from DeleteSubscriptionRunnable back to an observer here. The observer consumes
 * the event once. On success it selects the most recent subscription and pops the back stack;
 * otherwise it shows a snackbar naming the subscription.
 */
package com.solrovik.justrss.ui.edit;

import android.content.DialogInterface;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.ui.Event;

/**
 * A dialog click listener that deletes the subscription in the background and observes the
 * result: on success the most recent subscription is selected and the back stack is popped,
 * otherwise a failure message is shown.
 */
public final class DeleteSubscriptionClickListener implements DialogInterface.OnClickListener {
    private final EditSubscriptionFragment fragment;

    DeleteSubscriptionClickListener(EditSubscriptionFragment f) { this.fragment = f; }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EditSubscriptionFragment f = fragment;
        EditSubscriptionViewModel viewModel = f.mViewModel;
        Subscription subscription = f.mSubscription;
        Log.d(viewModel.TAG, "delete: s: " + subscription);
        // A new LiveData is made on each click, so each deletion reports through its own result
        // channel.
        MutableLiveData<Event<Boolean>> data = new MutableLiveData<>();
        viewModel.mAppExecutors.diskIO.execute(
                new DeleteSubscriptionRunnable(viewModel, subscription, data));
        // Observing with the view lifecycle owner stops delivery once the fragment's view is
        // destroyed, so requireView below runs only while a view exists.
        data.observe(
                f.getViewLifecycleOwner(),
                new Observer<Event<Boolean>>() {
                    @Override
                    public void onChanged(Event<Boolean> booleanEvent) {
                        // If the event was already consumed this returns null, and a null takes
                        // the else branch just like Boolean.FALSE.
                        Boolean status = booleanEvent.getContentIfNotHandled();
                        if (status != null && status) {
                            // Selection is moved to the most recent subscription before popping
                            // back, so the deleted subscription is no longer the selected one.
                            f.mSubscriptionViewModel.setLiveSelectedSubscription(
                                    f.mSubscriptionViewModel.getMostRecentSubscription());
                            f.getNavController().popBackStack();
                        } else {
                            Snackbar.make(
                                    f.requireView(),
                                    f.getString(R.string.failed_remove)
                                            + "\"" + f.mSubscription.name + '"',
                                    Snackbar.LENGTH_SHORT
                            ).show();
                        }
                    }
                }
        );
    }
}
