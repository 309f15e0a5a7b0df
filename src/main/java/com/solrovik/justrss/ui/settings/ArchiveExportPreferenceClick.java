/*
 * Handles a click on the archive export preference by counting the stored archive entries off the
 * main thread before any save picker is shown.
 */
package com.solrovik.justrss.ui.settings;

import androidx.preference.Preference;

public final class ArchiveExportPreferenceClick implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public ArchiveExportPreferenceClick(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ImExportViewModel imExportViewModel = this.fragment.mImExportViewModel;
        // CountArchivesTask runs the count on the disk executor and hands the number back to
        // ShowArchiveExportAvailability, which decides whether the export continues.
        imExportViewModel.mAppExecutors.diskIO.execute(new CountArchivesTask(imExportViewModel));
        // Returning true marks the click as handled.
        return true;
    }
}
