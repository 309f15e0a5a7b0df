package com.solrovik.justrss.ui.widgets.multiselector;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A holder that swaps its item view's background: in selection mode a selected row shows the
 * selection background, every other row keeps its own.
 */
public class SwappingHolder extends MultiSelectorBindingHolder {
    public final Drawable mSelectedBackground;
    public final Drawable mDefaultBackground;
    public boolean mIsSelectable;

    public SwappingHolder(View itemView, MultiSelector multiSelector, Drawable selectedBackground) {
        super(itemView, multiSelector);
        mSelectedBackground = selectedBackground;
        mDefaultBackground = itemView.getBackground();
    }

    @Override
    public void setSelectable(boolean isSelectable) {
        mIsSelectable = isSelectable;
        refreshBackground();
    }

    @Override
    public void setActivated(boolean isActivated) {
        itemView.setActivated(isActivated);
        refreshBackground();
    }

    private void refreshBackground() {
        itemView.setBackground(mIsSelectable && itemView.isActivated() ? mSelectedBackground : mDefaultBackground);
    }
}
