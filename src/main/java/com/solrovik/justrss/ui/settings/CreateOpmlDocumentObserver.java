/*
 * Reacts to the export-subscriptions event by opening the system save-document picker for an OPML
 * file, falling back to a snackbar when no app can create documents.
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

public final class CreateOpmlDocumentObserver implements Observer {
    public final SettingsFragment fragment;

    public CreateOpmlDocumentObserver(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SettingsFragment settingsFragment = this.fragment;
        Boolean bool = (Boolean) ((Event) obj).getContentIfNotHandled();
        Objects.requireNonNull(settingsFragment);
        // Nothing happens unless the event content is exactly true.
        if (bool != null && bool.booleanValue()) {
            try {
                Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("application/xml");
                // The suggested name joins the subscriptions prefix, a yyMMddHHmmss stamp of the
                // current time from Utils.convertStringDate, and the .opml extension, while the
                // MIME type stays application/xml.
                intent.putExtra("android.intent.extra.TITLE", "just_rss_subscriptions_" + Utils.convertStringDate(new Date().getTime(), "yyMMddHHmmss") + ".opml");
                // REQUEST_CODE_EXPORT marks the returned Uri for the subscription export path, as
                // opposed to the archive export code.
                settingsFragment.startActivityForResult(intent, Constants.REQUEST_CODE_EXPORT);
            } catch (ActivityNotFoundException e) {
                // Shown when no app handles CREATE_DOCUMENT.
                Snackbar.make(settingsFragment.requireView(), settingsFragment.getString(R.string.alert_cannot_save_file), Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
