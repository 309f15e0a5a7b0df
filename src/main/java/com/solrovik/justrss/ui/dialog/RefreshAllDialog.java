package com.solrovik.justrss.ui.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks before refreshing every subscription; the caller builds and shows the dialog.
 */
public class RefreshAllDialog {
    public Activity activity;
    public OnFragmentInteractionListener listener;
    public AlertDialog dialog;

    public interface OnFragmentInteractionListener {
        void refreshAll();
    }

    public RefreshAllDialog(Activity activity, OnFragmentInteractionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
