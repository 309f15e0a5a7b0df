/*
 * Subscribes to a popular feed when its add button is tapped: it copies the feed's site title into
 * its name, builds a fresh Subscription from name, url and site url, and queues its insertion on
 * the disk executor of the fragment's subscription view model.
 */
package com.solrovik.justrss.ui.management.popular;

import android.view.View;

import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.ui.InsertSubscriptionTask;
import com.solrovik.justrss.ui.SubscriptionViewModel;

public final class AddSubscriptionClickListener implements View.OnClickListener {

    public final Subscription                                        subscription;
    public final PopularSubscriptionsFragment.SubscriptionViewHolder holder;

    public AddSubscriptionClickListener(PopularSubscriptionsFragment.SubscriptionViewHolder holder, Subscription subscription) {
        this.holder       = holder;
        this.subscription = subscription;
    }

    @Override
    public final void onClick(View v) {
        // This changes the row's own subscription object, here and on the next line, so afterwards
        // it keeps a null label and its site title as name.
        subscription.label = null;
        String name = subscription.name = subscription.siteTitle;
        SubscriptionViewModel subscriptionViewModel = holder.fragment.mSubscriptionViewModel;
        Subscription newSubscription = new Subscription(name, subscription.url, subscription.siteUrl);
        subscriptionViewModel.mAppExecutors.diskIO.execute(new InsertSubscriptionTask(subscriptionViewModel,
                newSubscription));
    }
}
