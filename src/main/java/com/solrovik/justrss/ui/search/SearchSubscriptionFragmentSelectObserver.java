/*
 * Handles a subscription chosen from the search results. It stores the choice as the live selected
 * subscription in the shared view model, then pops the back stack to the subscription screen.
 */
package com.solrovik.justrss.ui.search;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.ui.Event;

public final class SearchSubscriptionFragmentSelectObserver implements Observer {
    public final SearchSubscriptionFragment fragment;

    public SearchSubscriptionFragmentSelectObserver(SearchSubscriptionFragment searchSubscriptionFragment) {
        this.fragment = searchSubscriptionFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SearchSubscriptionFragment searchSubscriptionFragment = this.fragment;
        Event event = (Event) obj;
        Subscription subscription = (Subscription) event.getContentIfNotHandled();
        // Null content shows nothing, so an event yields at most one selection here.
        if (subscription != null) {
            // The selection is stored before popping, so it is already set when the subscription
            // screen is back on top.
            searchSubscriptionFragment.mSubscriptionViewModel.setLiveSelectedSubscription(subscription);
            // With inclusive false, subscriptionFragment itself stays on the stack and becomes the
            // current destination.
            searchSubscriptionFragment.getNavController().popBackStack(R.id.subscriptionFragment, false);
        }
    }
}
