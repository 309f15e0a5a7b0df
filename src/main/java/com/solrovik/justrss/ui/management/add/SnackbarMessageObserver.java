/*
 * Shows a short snackbar for each message event from the add screen, and shows nothing when the
 * event yields no content.
 */
package com.solrovik.justrss.ui.management.add;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.solrovik.justrss.ui.Event;

public final class SnackbarMessageObserver implements Observer<Event<String>> {

    private final AddSubscriptionFragment fragment;

    public SnackbarMessageObserver(AddSubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Event<String> event) {
        final String message = event.getContentIfNotHandled();
        if (message != null) {
            Snackbar.make(fragment.getView(), message, Snackbar.LENGTH_SHORT).show();
        }
    }
}
