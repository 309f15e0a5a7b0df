/*
 * Opens the follow editor for an existing follow, passing it as the navigation argument;
 * FollowFragmentOpenEditAction uses the same action with null to add a new follow.
 */
package com.solrovik.justrss.ui.management.follow;

import android.view.View;

import com.solrovik.justrss.NavigationDirections;
import com.solrovik.justrss.model.Follow;

public final class FollowFragmentEditClickListener implements View.OnClickListener {
    public final FollowFragment fragment;
    public final Follow follow;

    public FollowFragmentEditClickListener(FollowFragment followFragment, Follow follow) {
        this.fragment = followFragment;
        this.follow = follow;
    }

    public final void onClick(View view) {
        FollowFragment followFragment = this.fragment;
        Follow follow = this.follow;
        followFragment.getNavController().navigate(NavigationDirections.gOpenEditFollowAction(follow));
    }
}
