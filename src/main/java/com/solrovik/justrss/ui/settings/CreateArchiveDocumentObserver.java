/*
 * Reacts to the export-archive event by opening the system save-document picker for an XML archive
 * file, or by showing a snackbar when no app can handle the request.
 */
package com.solrovik.justrss.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.Event;
import com.solrovik.justrss.util.Utils;
import com.solrovik.justrss.Constants;

import java.util.Date;
import java.util.Objects;

public final class CreateArchiveDocumentObserver implements Observer {
    public final SettingsFragment fragment;

    public CreateArchiveDocumentObserver(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SettingsFragment settingsFragment = this.fragment;
        Boolean bool = (Boolean) ((Event) obj).getContentIfNotHandled();
        Objects.requireNonNull(settingsFragment);
        // Only a true payload opens the picker, while null or false leaves the screen unchanged.
        if (bool != null && bool.booleanValue()) {
            try {
                Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("application/xml");
                // The suggested name is the prefix, a stamp of the current time formatted by
                // Utils.convertStringDate with the pattern yyMMddHHmmss, and .xml. The picker
                // treats it as a suggestion the user can change.
                intent.putExtra("android.intent.extra.TITLE", "just_rss_archive_" + Utils.convertStringDate(new Date().getTime(), "yyMMddHHmmss") + ".xml");
                // This request code is what lets the fragment's activity-result handling tell an
                // archive export apart from the OPML export, which uses REQUEST_CODE_EXPORT.
                settingsFragment.startActivityForResult(intent, Constants.REQUEST_CODE_ARCHIVE_EXPORT);
            } catch (ActivityNotFoundException e) {
                // ActivityNotFoundException means no installed app accepts CREATE_DOCUMENT, so the
                // user gets the cannot-save message instead.
                Snackbar.make(settingsFragment.requireView(), settingsFragment.getString(R.string.alert_cannot_save_file), Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
