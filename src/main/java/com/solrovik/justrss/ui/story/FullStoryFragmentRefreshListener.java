/*
 * Connects pull-to-refresh on the full-story screen to the fragment's WebView, so each swipe
 * reloads the page it currently shows.
 */
package com.solrovik.justrss.ui.story;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class FullStoryFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FullStoryFragment mFragment;

    public FullStoryFragmentRefreshListener(FullStoryFragment fullStoryFragment) {
        this.mFragment = fullStoryFragment;
    }

    @Override
    public final void onRefresh() {
        mFragment.mWebView.reload();
    }
}
