/*
 * Sets one list row's subscription label to the name of the Subscription each change delivers. A
 * null Subscription keeps the text already shown.
 */
package com.solrovik.justrss.ui.stats;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.model.Subscription;

public final class SubscriptionNameObserver implements Observer {
    /**
     * Row whose subscriptionView gets the name.
     */
    public final SubscriptionFragment.SubscriptionAdapter.ViewHolder holder;

    @Override
    public final void onChanged(Object obj) {
        SubscriptionFragment.SubscriptionAdapter.ViewHolder viewHolder = this.holder;
        Subscription subscription = (Subscription) obj;
        if (subscription != null) {
            viewHolder.subscriptionView.setText(subscription.name);
        }
    }

    public SubscriptionNameObserver(SubscriptionFragment.SubscriptionAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }
}
