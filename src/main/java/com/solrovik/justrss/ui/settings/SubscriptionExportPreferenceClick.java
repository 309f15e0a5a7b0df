/*
 * Handles a click on the subscription export preference by counting the subscriptions on the disk
 * executor first. The result goes to ShowSubscriptionExportAvailability.
 */
package com.solrovik.justrss.ui.settings;

import androidx.preference.Preference;

public final class SubscriptionExportPreferenceClick implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public SubscriptionExportPreferenceClick(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ImExportViewModel imExportViewModel = this.fragment.mImExportViewModel;
        // The view model is read from the fragment at click time, so it must already be set.
        imExportViewModel.mAppExecutors.diskIO.execute(new CountSubscriptionsTask(imExportViewModel));
        return true;
    }
}
