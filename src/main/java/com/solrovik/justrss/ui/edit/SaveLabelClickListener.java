package com.solrovik.justrss.ui.edit;

import android.os.Handler;
import android.view.View;

/**
 * A click listener to deselect the label in the list, clear the label of the edited
 * subscriptions (or the selected label), and then pop back stack after a short delay.
 */
public final class SaveLabelClickListener implements View.OnClickListener {
    private final EditLabelFragment fragment;

    SaveLabelClickListener(EditLabelFragment fragment) { this.fragment = fragment; }

    /**
     * In update mode every edited subscription gets a null label; otherwise only the pending label
     * selection is dropped.
     */
    @Override
    public final void onClick(View view) {
        EditLabelFragment f = fragment;
        f.removeSelectedLabelFromAdapter();
        if (f.mUpdate) {
            if (f.mSubscriptions != null && f.mSubscriptions.length != 0) {
                for (long s : f.mSubscriptions) {
                    f.mSubscriptionViewModel.updateLabel(s, null);
                    f.mSubscriptionViewModel.updateLabel(s, null);
                }
            }
        } else {
            f.mSubscriptionViewModel.mSelectedLabel = null;
        }
        // The pop runs 500 ms later on the current thread's looper instead of immediately.
        new Handler().postDelayed(
                new PopBackStackRunnable(fragment),
                500);
    }
}
