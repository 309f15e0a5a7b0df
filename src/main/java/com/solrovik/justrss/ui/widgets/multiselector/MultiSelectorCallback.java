/*
 * Abstract action-mode callback bound to a MultiSelector; ending the action mode turns the
 * selector's selectable flag off and refreshes its holders.
 */
package com.solrovik.justrss.ui.widgets.multiselector;

import android.view.Menu;

import androidx.appcompat.view.ActionMode;

public abstract class MultiSelectorCallback implements ActionMode.Callback {
    public MultiSelector mMultiSelector;
    public boolean mClearOnPrepare = true;

    public MultiSelectorCallback(MultiSelector multiSelector) {
        mMultiSelector = multiSelector;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the action mode that the menu was not changed.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        mMultiSelector.mIsSelectable = false;
        mMultiSelector.refreshAllHolders();
    }
}
