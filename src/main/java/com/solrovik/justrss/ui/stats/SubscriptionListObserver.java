/*
 * Replaces the subscription adapter's hits list with each new non-empty list and redraws the rows.
 * An empty list leaves the rows already shown in place.
 */
package com.solrovik.justrss.ui.stats;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.util.Utils;

import java.util.List;

public final class SubscriptionListObserver implements Observer {
    public final SubscriptionFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        SubscriptionFragment subscriptionFragment = this.fragment;
        List list = (List) obj;
        if (Utils.isNotEmpty(list)) {
            SubscriptionFragment.SubscriptionAdapter subscriptionAdapter = subscriptionFragment.mAdapter;
            // The adapter keeps this same list object; notifyDataSetChanged then rebinds every row
            // rather than only the changed ones.
            subscriptionAdapter.subscriptionHitsList = list;
            subscriptionAdapter.notifyDataSetChanged();
        }
    }

    public SubscriptionListObserver(SubscriptionFragment subscriptionFragment) {
        this.fragment = subscriptionFragment;
    }
}
