package com.solrovik.justrss.ui.edit;

import android.view.View;

/**
 * A click listener to respond to user click on a label item. The newly clicked item will be
 * selected; the double checked icon will be attached to this view.
 */
public final class LabelItemClickListener implements View.OnClickListener {
    private final EditLabelFragment.LabelViewHolder holder;

    LabelItemClickListener(EditLabelFragment.LabelViewHolder holder) { this.holder = holder; }

    @Override
    public final void onClick(View view) {
        // Clears the previous selection first so at most one label is marked selected, then
        // redraws only this row and records its label.
        holder.fragment.removeSelectedLabelFromAdapter();
        holder.label.selected = true;
        holder.fragment.mAdapter.notifyItemRangeChanged(holder.getLayoutPosition(), 1);
        holder.fragment.updateLabel(holder.labelTextView.getText().toString());
    }
}
