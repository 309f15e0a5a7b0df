/*
 * Drives the followings screen from a set of running refresh operations. While any operation runs,
 * the refresh spinner shows and the content view is hidden. Once the set is empty, the spinner
 * stops, pull-to-refresh is turned off and the view is shown. Observers for the follow list and
 * the selected follow are then attached, and the selected-follow observer starts entry loading.
 */
package com.solrovik.justrss.ui.followings;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Set;

/**
 * Observes the set of running refresh operations; shows the refresh
 * indicator while it is not empty, otherwise shows the view and
 * starts observing the followings
 */
public final class FollowingsLoadingObserver implements Observer {
    public final SwipeRefreshLayout refreshLayout;
    public final FollowingsFragment target;
    public final View rootView;

    public FollowingsLoadingObserver(FollowingsFragment target, SwipeRefreshLayout refreshLayout, View rootView) {
        this.target = target;
        this.refreshLayout = refreshLayout;
        this.rootView = rootView;
    }

    @Override
    public final void onChanged(Object value) {
        FollowingsFragment fragment = target;
        SwipeRefreshLayout layout = refreshLayout;
        View view = rootView;
        Set set = (Set) value;
        if (set.size() > 0) {
            layout.setRefreshing(true);
            view.setVisibility(View.GONE);
        } else {
            layout.setRefreshing(false);
            // Disabling the layout once loading ends stops any further pull-to-refresh gesture on
            // this screen.
            layout.setEnabled(false);
            view.setVisibility(View.VISIBLE);
            fragment.mViewModel.getLiveFollowings()
                    .observe(fragment.getViewLifecycleOwner(),
                    new FollowingsListObserver(fragment));
            fragment.mViewModel.getSelectedFollowing()
                    .observe(fragment.getViewLifecycleOwner(),
                    new SelectedFollowingObserver(fragment));
        }
    }
}
