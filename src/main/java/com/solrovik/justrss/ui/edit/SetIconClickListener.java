package com.solrovik.justrss.ui.edit;

import android.view.View;

/**
 * A click listener to set the icon of the subscription.
 */
public final class SetIconClickListener implements View.OnClickListener {
    private final EditSubscriptionFragment fragment;

    SetIconClickListener(EditSubscriptionFragment f) { this.fragment = f; }

    /**
     * All icon logic lives in the fragment's setIcon; this only forwards the click.
     */
    @Override
    public final void onClick(View view) {
        fragment.setIcon();
    }
}
