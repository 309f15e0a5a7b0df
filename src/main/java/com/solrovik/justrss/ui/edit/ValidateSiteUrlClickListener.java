package com.solrovik.justrss.ui.edit;

import android.content.DialogInterface;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.util.Utils;

/**
 * Link text EditText and dialog that holds this view,
 * validate url string in the EditText
 * when user confirms the initial url string or submit their own url string.
 */
public final class ValidateSiteUrlClickListener implements DialogInterface.OnClickListener {
    private final EditSubscriptionFragment fragment;
    private final EditText text;

    ValidateSiteUrlClickListener(EditSubscriptionFragment f, EditText text) {
        this.fragment = f;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EditSubscriptionFragment f = fragment;
        String url = text.getText().toString();
        if (Utils.isNotBlankString(url)) {
            if (url.startsWith("https://")
                    || url.startsWith("http://")
            ) {
                f.mSubscription.siteUrl = url;
                f.mIcon.setUrl(url);
                f.mSubscriptionViewModel.mIconRepo.loadIcon(
                        f.mSubscription.id,
                        f.mSubscription.siteUrl
                );
                // The dialog is dismissed here only on success; the failure paths show a snackbar
                // without dismissing.
                f.mAlertDialog.dismiss();
            } else {
                Snackbar.make(
                        f.requireView(),
                        f.getString(R.string.alert_invalid_site_url),
                        Snackbar.LENGTH_SHORT
                ).show();
            }
        } else {
            Snackbar.make(
                    f.requireView(),
                    f.getString(R.string.alert_no_site_url),
                    Snackbar.LENGTH_SHORT
            ).show();
        }
    }
}
