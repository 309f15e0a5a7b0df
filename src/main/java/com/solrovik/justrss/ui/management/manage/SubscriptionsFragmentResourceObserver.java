/*
 * Handles each Resource delivered to the subscriptions fragment. On SUCCESS it stores the payload
 * on the fragment, hands it to the fragment's adapter and re-attaches that adapter to the recycler
 * view. On ERROR it only logs, and other statuses do nothing.
 */
package com.solrovik.justrss.ui.management.manage;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.Resource;

public final class SubscriptionsFragmentResourceObserver implements Observer {
    public final SubscriptionsFragment fragment;

    public SubscriptionsFragmentResourceObserver(SubscriptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        Resource.Status status = resource.status;
        if (status == Resource.Status.SUCCESS) {
            // A SUCCESS payload that is not SubscriptionsData throws ClassCastException here.
            SubscriptionsData data = fragment.mSubscriptionsData = (SubscriptionsData) resource.data;
            fragment.mAdapter.setData(data);
            fragment.mRecyclerView.setAdapter(fragment.mAdapter);
        } else if (status == Resource.Status.ERROR) {
            Log.e(fragment.TAG, "onViewCreated: Failed to load subscription data!");
        }
    }
}
