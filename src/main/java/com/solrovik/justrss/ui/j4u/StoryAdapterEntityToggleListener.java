/*
 * Click handler that toggles a story row's entity text between shown and hidden.
 */
package com.solrovik.justrss.ui.j4u;

import android.view.View;

public final class StoryAdapterEntityToggleListener implements View.OnClickListener {
    public final StoryAdapter.ViewHolder holder;

    public StoryAdapterEntityToggleListener(StoryAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StoryAdapter.ViewHolder viewHolder = this.holder;
        // 0 and 8 are View.VISIBLE and View.GONE; an INVISIBLE entity view is left as it is.
        if (viewHolder.entityView.getVisibility() == 0) {
            viewHolder.entityView.setVisibility(View.GONE);
        } else if (viewHolder.entityView.getVisibility() == 8) {
            viewHolder.entityView.setVisibility(View.VISIBLE);
        }
    }
}
