/*
 * Dialog button handler that opens the system battery optimization settings list, where apps can
 * be exempted from battery optimization.
 */
package com.solrovik.justrss.ui.settings;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.Objects;

public final class IgnoreBatteryOptimizationClick implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public IgnoreBatteryOptimizationClick(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsFragment settingsFragment = this.fragment;
        Objects.requireNonNull(settingsFragment);
        // The intent carries only the action, with no package data, so the system shows its
        // general list rather than a request for one app.
        Intent intent = new Intent();
        intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
        settingsFragment.startActivity(intent);
    }
}
