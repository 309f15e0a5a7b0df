/*
 * Handles the pull-to-refresh gesture on the topics screen by hiding the topic list and asking the
 * fragment's view model to update.
 */
package com.solrovik.justrss.ui.j4u;

import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class Just4YouTopicsFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Just4YouTopicsFragment fragment;

    public Just4YouTopicsFragmentRefreshListener(Just4YouTopicsFragment just4YouTopicsFragment) {
        this.fragment = just4YouTopicsFragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        Just4YouTopicsFragment just4YouTopicsFragment = this.fragment;
        Log.d(just4YouTopicsFragment.TAG, "onViewCreated: refresh!");
        // The cards are hidden before the update starts, so stale topics are not shown while new
        // results load.
        just4YouTopicsFragment.mRecyclerView.setVisibility(View.GONE);
        just4YouTopicsFragment.mViewModel.update();
    }
}
