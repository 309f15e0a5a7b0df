/*
 * Holder that hands itself and its current adapter position to the shared MultiSelector's
 * bindHolder each time a rebind is reported.
 */
package com.solrovik.justrss.ui.widgets.multiselector;

import android.view.View;

abstract public class MultiSelectorBindingHolder extends RebindReportingHolder implements SelectableHolder {

    public final MultiSelector mMultiSelector;

    public MultiSelectorBindingHolder(View rootView, MultiSelector mMultiSelector) {
        super(rootView);
        this.mMultiSelector = mMultiSelector;
    }

    @Override
    protected void onRebind() {
        mMultiSelector.bindHolder(this, getAdapterPosition());
    }
}
