/*
 * Click handler for a subscription's checkbox on the import screen. It copies the checkbox state
 * into the matching ImportingSubscription.
 */
package com.solrovik.justrss.ui.settings;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.solrovik.justrss.model.Subscription;

import java.util.Objects;

public final class SubscriptionCheckedClick implements View.OnClickListener {
    public final ImportSubscriptionsFragment.SubscriptionViewHolder holder;
    public final Subscription subscription;
    public final ImportSubscriptionsFragment.ImportingSubscription importingSubscription;

    public SubscriptionCheckedClick(ImportSubscriptionsFragment.SubscriptionViewHolder subscriptionViewHolder, Subscription subscription, ImportSubscriptionsFragment.ImportingSubscription importingSubscription) {
        this.holder = subscriptionViewHolder;
        this.subscription = subscription;
        this.importingSubscription = importingSubscription;
    }

    @Override
    public final void onClick(View view) {
        ImportSubscriptionsFragment.SubscriptionViewHolder subscriptionViewHolder = this.holder;
        Subscription subscription = this.subscription;
        ImportSubscriptionsFragment.ImportingSubscription importingSubscription = this.importingSubscription;
        Objects.requireNonNull(subscriptionViewHolder);
        // A CheckBox toggles itself before its click listener runs, so isChecked is already the
        // new state. The clicked view must be a CheckBox, or the cast throws.
        boolean isChecked = ((CheckBox) view).isChecked();
        String str = subscriptionViewHolder.fragment.TAG;
        Log.d(str, "checkbox: " + isChecked + " " + subscription.name);
        // Only the wrapper's checked flag changes. The Subscription is read just for the log line.
        importingSubscription.checked = isChecked;
    }
}
