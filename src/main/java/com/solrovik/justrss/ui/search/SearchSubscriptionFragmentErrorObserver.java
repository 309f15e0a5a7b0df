/*
 * Shows each error message carried by an Event as a short Snackbar on the subscription search
 * screen.
 */
package com.solrovik.justrss.ui.search;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.solrovik.justrss.ui.Event;

public final class SearchSubscriptionFragmentErrorObserver implements Observer {
    public final SearchSubscriptionFragment fragment;

    public SearchSubscriptionFragmentErrorObserver(SearchSubscriptionFragment searchSubscriptionFragment) {
        this.fragment = searchSubscriptionFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SearchSubscriptionFragment searchSubscriptionFragment = this.fragment;
        String str = (String) ((Event) obj).getContentIfNotHandled();
        // Null content, for instance from an event already consumed, shows nothing.
        if (str != null) {
            // requireView throws when the fragment has no view, so this observer must only fire
            // while the view exists.
            Snackbar.make(searchSubscriptionFragment.requireView(), str, Snackbar.LENGTH_SHORT).show();
        }
    }
}
