/*
 * Handles a tap on the button of an already subscribed popular feed by showing a
 * RemoveSubscriptionDialog for that feed, built with the fragment's context, its activity and the
 * fragment itself.
 */
package com.solrovik.justrss.ui.management.popular;

import android.view.View;

import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.ui.dialog.RemoveSubscriptionDialog;

public final class RemoveSubscriptionClickListener implements View.OnClickListener {

    public final Subscription                                        subscription;
    public final PopularSubscriptionsFragment.SubscriptionViewHolder holder;

    public RemoveSubscriptionClickListener(PopularSubscriptionsFragment.SubscriptionViewHolder holder, Subscription subscription) {
        this.holder   = holder;
        this.subscription = subscription;
    }

    @Override
    public final void onClick(View v) {
        // The subscription handed to the dialog carries its site title as name; the row's object
        // is changed in place.
        subscription.name = subscription.siteTitle;
        new RemoveSubscriptionDialog(holder.fragment.getContext(), holder.fragment.getActivity(), holder.fragment,
                subscription).createThenShow();
    }
}
