/*
 * Handles a click on the OPML import preference by opening the system open-document picker, or
 * shows a cannot-open snackbar when no app can pick documents.
 */
package com.solrovik.justrss.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.preference.Preference;

import com.google.android.material.snackbar.Snackbar;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.Constants;

import java.util.Objects;

public final class OpenOpmlPreferenceClick implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public OpenOpmlPreferenceClick(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = this.fragment;
        Objects.requireNonNull(settingsFragment);
        try {
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            // text/x-opml is the primary type, and the MIME_TYPES extra lets the user also pick
            // files with any text or application type.
            intent.setType("text/x-opml");
            intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"text/*", "application/*"});
            // REQUEST_CODE_IMPORT marks the returned Uri for the subscription import path, as
            // opposed to the archive import code.
            settingsFragment.startActivityForResult(intent, Constants.REQUEST_CODE_IMPORT);
            return true;
        } catch (ActivityNotFoundException e) {
            Snackbar.make(settingsFragment.requireView(), settingsFragment.getString(R.string.alert_cannot_open_file), Snackbar.LENGTH_LONG).show();
            // True is returned on both paths, so the preference itself never handles the click
            // further.
            return true;
        }
    }
}
