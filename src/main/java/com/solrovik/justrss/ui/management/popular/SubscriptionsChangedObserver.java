/*
 * Fills the popular subscriptions list when the popular map changes: on success it takes the list
 * stored under the fragment's mId and, if that list has entries, hands it to the adapter and
 * redraws all rows.
 */
package com.solrovik.justrss.ui.management.popular;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.Resource;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.util.Utils;

import java.util.List;
import java.util.Map;

public final class SubscriptionsChangedObserver implements Observer<Resource<Map<Integer, List<Subscription>>>> {

    public final PopularSubscriptionsFragment fragment;

    public SubscriptionsChangedObserver(PopularSubscriptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Resource<Map<Integer, List<Subscription>>> t) {
        // An error result, or a missing or empty list for this category, leaves the adapter
        // showing what it had before.
        if (t.status == Resource.Status.SUCCESS) {
            List<Subscription> list = t.data.get(fragment.mId);
            if (Utils.isNotEmpty(list)) {
                PopularSubscriptionsFragment.SubscriptionAdapter adapter = fragment.mAdapter;
                adapter.subscriptions = list;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
