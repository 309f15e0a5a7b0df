package com.solrovik.justrss.ui.dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.solrovik.justrss.ui.HideAllUnreadEntries;
import com.solrovik.justrss.ui.SubscriptionViewModel;

/**
 * Asks before hiding every unread story; the caller builds and shows the dialog.
 */
public class HideAllUnreadDialog {
    public FragmentActivity activity;
    public OnFragmentInteractionListener listener;
    public AlertDialog dialog;

    public interface OnFragmentInteractionListener {
    }

    public HideAllUnreadDialog(FragmentActivity activity, OnFragmentInteractionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Hides the unread stories on disk IO and logs them with type -1, as the per-subscription hide
     * does.
     */
    public void hideAllUnread() {
        SubscriptionViewModel viewModel = new ViewModelProvider(activity).get(SubscriptionViewModel.class);
        viewModel.mAppExecutors.diskIO.execute(new HideAllUnreadEntries(viewModel, -1));
    }
}
