/*
 * Dialog cancel handler that records the cancel on the fragment and turns the sync wake-up switch
 * back off.
 */
package com.solrovik.justrss.ui.settings;

import android.content.DialogInterface;
import android.util.Log;

import androidx.preference.SwitchPreferenceCompat;

import java.util.Objects;

public final class SyncWakeupCancelClick implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public final SwitchPreferenceCompat preference;

    public SyncWakeupCancelClick(SettingsFragment settingsFragment, SwitchPreferenceCompat switchPreferenceCompat) {
        this.fragment = settingsFragment;
        this.preference = switchPreferenceCompat;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsFragment settingsFragment = this.fragment;
        SwitchPreferenceCompat switchPreferenceCompat = this.preference;
        Objects.requireNonNull(settingsFragment);
        Log.d("SettingsFragment", "setSyncWakeup: switch off");
        // The flag is set before the switch is unchecked, so any code that runs while
        // setChecked(false) works can already see that the dialog was canceled.
        settingsFragment.dialogCanceled = true;
        switchPreferenceCompat.setChecked(false);
    }
}
