/*
 * Receives the followed-topics list from LiveData, keeps it in mFollowings, and redraws the chips.
 */
package com.solrovik.justrss.ui.management.follow;

import android.view.MenuItem;

import androidx.lifecycle.Observer;

import java.util.List;

public final class FollowFragmentFollowingsObserver implements Observer {
    public final FollowFragment fragment;

    public FollowFragmentFollowingsObserver(FollowFragment followFragment) {
        this.fragment = followFragment;
    }

    public final void onChanged(Object obj) {
        FollowFragment followFragment = this.fragment;
        followFragment.mFollowings = (List) obj;
        MenuItem menuItem = followFragment.mSearchItem;
        // When the search action view is expanded, the current query is reapplied instead, so an
        // update does not replace filtered results with the full list. A missing menu item counts
        // as not searching.
        if (menuItem == null || !menuItem.isActionViewExpanded()) {
            followFragment.showChips(followFragment.mFollowings);
        } else {
            followFragment.filter(followFragment.mSearchView.getQuery().toString());
        }
    }
}
