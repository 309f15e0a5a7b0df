package com.solrovik.justrss.ui.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;

/**
 * Asks before removing a subscription; the listener removes it.
 */
public class RemoveSubscriptionDialog {
    /**
     * context supplies the strings, while activity supplies the window and the themed wrapper for
     * the dialog.
     */
    public Context context;
    public Activity activity;
    public OnFragmentInteractionListener listener;
    /**
     * This subscription is named in the title and passed back unchanged to the listener on
     * confirmation.
     */
    public Subscription subscription;

    public interface OnFragmentInteractionListener {
        void removeSubscription(Subscription subscription);
    }

    public RemoveSubscriptionDialog(Context context, Activity activity, OnFragmentInteractionListener listener,
                                    Subscription subscription) {
        this.context = context;
        this.activity = activity;
        this.listener = listener;
        this.subscription = subscription;
    }

    /**
     * Builds a new dialog on each call and keeps no reference to it. Calling twice therefore shows
     * two dialogs.
     */
    public void createThenShow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(activity, R.style.AlertDialogCustom));
        // The title is the localized prefix, then the name in quotes, then a question mark. A name
        // "News" reads prefix + "\"News\"?".
        builder.setTitle(context.getString(R.string.frg_dg_remove_remove_with_space) + "\"" + subscription.name + "\"?");
        // The dialog does no removal of its own; confirming only calls the listener with the
        // stored subscription.
        builder.setPositiveButton(R.string.frg_dg_remove_remove,
                (dialogInterface, which) -> listener.removeSubscription(subscription));
        // Cancel only dismisses, leaving the subscription untouched.
        builder.setNegativeButton(R.string.frg_dg_remove_cancel,
                (dialogInterface, which) -> dialogInterface.dismiss());
        builder.create().show();
    }
}
