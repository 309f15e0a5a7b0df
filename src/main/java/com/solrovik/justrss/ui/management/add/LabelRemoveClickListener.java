/*
 * Click handler for the label remove button. It clears the label on the subscription being edited,
 * empties the label text, and hides both the remove button and the label row.
 */
package com.solrovik.justrss.ui.management.add;

import android.view.View;

final class LabelRemoveClickListener implements View.OnClickListener {

    private final AddSubscriptionFragment fragment;

    public LabelRemoveClickListener(AddSubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mSubscription.label = null;
        fragment.mLabelView.setText(null);
        // INVISIBLE rather than GONE keeps the space these views take in the layout.
        fragment.mLabelRemoveBtn.setVisibility(View.INVISIBLE);
        fragment.mLabelLayout.setVisibility(View.INVISIBLE);
    }
}
