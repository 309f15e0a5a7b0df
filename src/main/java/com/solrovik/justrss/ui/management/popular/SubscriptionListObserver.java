/*
 * Keeps one row's add button in step with the list of subscribed feed urls: on each change it
 * picks the icon and swaps in a new add or remove click listener for the row's subscription.
 */
package com.solrovik.justrss.ui.management.popular;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.util.Utils;

import java.util.List;

public final class SubscriptionListObserver implements Observer<List<String>> {

    public final PopularSubscriptionsFragment.SubscriptionViewHolder holder;
    public final Subscription                                        subscription;

    public SubscriptionListObserver(PopularSubscriptionsFragment.SubscriptionViewHolder holder, Subscription subscription) {
        this.holder       = holder;
        this.subscription = subscription;
    }

    @Override
    public final void onChanged(List<String> s) {
        // Already subscribed feeds offer removal, the others offer adding
        if (Utils.isNotEmpty(s) && s.contains(subscription.url)) {
            holder.addButton.setImageResource(R.drawable.ic_check_circle_red);
            holder.addButton.setOnClickListener(new RemoveSubscriptionClickListener(holder, subscription));
        } else {
            holder.addButton.setImageResource(R.drawable.ic_add_box_gray);
            holder.addButton.setOnClickListener(new AddSubscriptionClickListener(holder, subscription));
        }
    }
}
