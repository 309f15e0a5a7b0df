/*
 * When a view is clicked, leaves the label editor by popping the navigation back stack of the
 * given fragment.
 */
package com.solrovik.justrss.ui.edit;

import android.view.View;

/**
 * An click listener to pop back stack.
 */

public final class PopBackStackClickListener implements View.OnClickListener {
    private final EditLabelFragment fragment;

    PopBackStackClickListener(EditLabelFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View view) {
        fragment.getNavController().popBackStack();
    }
}
