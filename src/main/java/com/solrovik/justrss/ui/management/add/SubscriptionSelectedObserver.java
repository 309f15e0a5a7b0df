/*
 * When a subscription-selected event yields a subscription, hands it to the subscription view
 * model and returns to the subscription screen.
 */
package com.solrovik.justrss.ui.management.add;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.ui.Event;

final class SubscriptionSelectedObserver implements Observer<Event<Subscription>> {

    private final AddSubscriptionFragment fragment;

    public SubscriptionSelectedObserver(AddSubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Event<Subscription> event) {
        final Subscription subscription = event.getContentIfNotHandled();
        if (subscription != null) {
            fragment.mSubscriptionViewModel.setLiveSelectedSubscription(subscription);
            // With inclusive set to false, popBackStack removes every destination above
            // subscriptionFragment but keeps that screen itself on the back stack.
            fragment.getNavController().popBackStack(R.id.subscriptionFragment, false);
        }
    }
}
