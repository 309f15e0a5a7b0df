/*
 * Shows each message event from the import and export flow as a short snackbar on the settings
 * screen.
 */
package com.solrovik.justrss.ui.settings;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.solrovik.justrss.ui.Event;

import java.util.Objects;

public final class SnackbarMessageObserver implements Observer {
    public final SettingsFragment fragment;

    public SnackbarMessageObserver(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SettingsFragment settingsFragment = this.fragment;
        String str = (String) ((Event) obj).getContentIfNotHandled();
        Objects.requireNonNull(settingsFragment);
        // When getContentIfNotHandled gives null, nothing is shown.
        if (str != null) {
            // requireView throws IllegalStateException if the fragment has no view when the event
            // arrives.
            Snackbar.make(settingsFragment.requireView(), str, Snackbar.LENGTH_SHORT).show();
        }
    }
}
