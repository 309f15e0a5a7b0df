package com.solrovik.justrss.ui.dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.repository.EntryRepository;
import com.solrovik.justrss.repository.HideAllUnreadRunnable;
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
     * Hides the unread stories on disk IO. As for one subscription's (SubscriptionFragment), with
     * stats enabled and switched on they are also logged, with type -1; otherwise the repository
     * only hides them.
     */
    public void hideAllUnread() {
        SubscriptionViewModel viewModel = new ViewModelProvider(activity).get(SubscriptionViewModel.class);
        UserPreferences userPreferences = new UserPreferences(activity);
        if (userPreferences.getStatsEnabled() && userPreferences.getStatsSwitch()) {
            viewModel.mAppExecutors.diskIO.execute(new HideAllUnreadEntries(viewModel, -1));
        } else {
            EntryRepository entryRepository = viewModel.mEntryRepo;
            entryRepository.mAppExecutors.diskIO.execute(new HideAllUnreadRunnable(entryRepository));
        }
    }
}
