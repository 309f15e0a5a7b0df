/*
 * Navigates back from the import subscriptions screen once the observed Boolean becomes true.
 */
package com.solrovik.justrss.ui.settings;

import androidx.lifecycle.Observer;

import java.util.Objects;

public final class PopBackStackObserver implements Observer {
    public final ImportSubscriptionsFragment fragment;

    public PopBackStackObserver(ImportSubscriptionsFragment importSubscriptionsFragment) {
        this.fragment = importSubscriptionsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ImportSubscriptionsFragment importSubscriptionsFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        Objects.requireNonNull(importSubscriptionsFragment);
        // False keeps the screen open, and a null value would throw when unboxed, so the observed
        // LiveData must hold true or false.
        if (bool.booleanValue()) {
            importSubscriptionsFragment.getNavController().popBackStack();
        }
    }
}
