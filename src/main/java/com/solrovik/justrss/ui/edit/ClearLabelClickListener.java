/*
 * Clears the subscription's label when its remove button is clicked: the label is nulled on the
 * edited subscription and on the shared selected label, the label text is emptied, and the remove
 * button and label layout are hidden.
 */
package com.solrovik.justrss.ui.edit;

import android.view.View;

/**
 * A click listener to clear the selected label of the subscription.
 */
public final class ClearLabelClickListener implements View.OnClickListener {
    private final EditSubscriptionFragment fragment;

    ClearLabelClickListener(EditSubscriptionFragment f) { this.fragment = f; }

    @Override
    public final void onClick(View view) {
        EditSubscriptionFragment f = fragment;
        f.mSubscription.label = null;
        f.mLabel.setText(null);
        f.mSubscriptionViewModel.mSelectedLabel = null;
        f.mLabelRemoveBtn.setVisibility(View.GONE);
        f.mLabelLayout.setVisibility(View.GONE);
    }
}
