package com.solrovik.justrss.ui.story;

import android.view.View;

public final class SearchViewPreviousClickListener implements View.OnClickListener {
    public final SearchView mSearchView;

    public SearchViewPreviousClickListener(SearchView searchView) {
        this.mSearchView = searchView;
    }

    /**
     * findNext(false) steps backward; the cast requires the search view's query listener to be a
     * FullStoryFragmentQueryListener.
     */
    @Override
    public final void onClick(View view) {
        ((FullStoryFragmentQueryListener) this.mSearchView.mOnQueryListener).fragment.mWebView.findNext(false);
    }
}
