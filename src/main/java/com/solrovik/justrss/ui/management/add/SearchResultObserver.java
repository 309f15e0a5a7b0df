/*
 * Turns search states from the view model into screen changes. While a search is loading, the
 * input is hidden and a progress bar shows. A found subscription navigates to the add-subscription
 * screen. A search with no result, or one that failed, restores the input and shows a short
 * not-found snackbar.
 */
package com.solrovik.justrss.ui.management.add;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.solrovik.justrss.NavigationDirections;
import com.solrovik.justrss.Resource;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;

final class SearchResultObserver implements Observer<Resource<Subscription>> {

    private final AddSubscriptionSearchFragment fragment;

    public SearchResultObserver(AddSubscriptionSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Resource<Subscription> resource) {
        Log.d(fragment.TAG, "search: resource: " + resource.status + " " + resource.data);
        if (resource.status == Resource.Status.LOADING) {
            fragment.mInputLayout.setVisibility(View.GONE);
            fragment.setProgressBar(true);
        } else if (resource.status == Resource.Status.SUCCESS) {
            if (resource.data != null) {
                Log.d(fragment.TAG, "search: " + resource.data);
                // The found subscription becomes the navigation argument of the add-subscription
                // destination. The progress bar is turned off only after navigate returns.
                NavigationDirections.GOpenAddSubscription action = NavigationDirections.gOpenAddSubscription(resource.data);
                fragment.getNavController().navigate(action);
                fragment.setProgressBar(false);
            } else {
                // A success with no data is how an empty search is published, so it gets the same
                // not-found handling as an error.
                fragment.setProgressBar(false);
                fragment.mInputLayout.setVisibility(View.VISIBLE);
                Snackbar.make(fragment.getView(), fragment.getString(R.string.frag_dg_notfound), Snackbar.LENGTH_SHORT).show();
            }
        } else {
            // Reached for the error status and for any status other than loading or success.
            fragment.setProgressBar(false);
            fragment.mInputLayout.setVisibility(View.VISIBLE);
            Snackbar.make(fragment.getView(), fragment.getString(R.string.frag_dg_notfound), Snackbar.LENGTH_SHORT).show();
        }
    }
}
