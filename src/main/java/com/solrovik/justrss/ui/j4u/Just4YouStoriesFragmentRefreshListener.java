/*
 * Handles the pull-to-refresh gesture on the stories list by calling the owning fragment's
 * switchProgressBar.
 */
package com.solrovik.justrss.ui.j4u;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class Just4YouStoriesFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Just4YouStoriesFragment fragment;

    public Just4YouStoriesFragmentRefreshListener(Just4YouStoriesFragment just4YouStoriesFragment) {
        this.fragment = just4YouStoriesFragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        // FALSE is passed, so a swipe only switches the progress bar off and starts no load here.
        this.fragment.switchProgressBar(Boolean.FALSE);
    }
}
