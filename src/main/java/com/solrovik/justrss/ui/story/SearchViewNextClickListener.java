/*
 * Next-match button of the story search: it reaches the full-story WebView through the search
 * view's query listener and moves forward to the next find result.
 */
package com.solrovik.justrss.ui.story;

import android.view.View;

public final class SearchViewNextClickListener implements View.OnClickListener {
    public final SearchView mSearchView;

    public SearchViewNextClickListener(SearchView searchView) {
        this.mSearchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        ((FullStoryFragmentQueryListener) this.mSearchView.mOnQueryListener).fragment.mWebView.findNext(true);
    }
}
