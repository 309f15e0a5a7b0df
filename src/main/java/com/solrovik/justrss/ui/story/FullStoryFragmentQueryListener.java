package com.solrovik.justrss.ui.story;

/**
 * Finds the typed text in the page. Each text change starts a new asynchronous search. Submit and
 * next move forward; previous moves backward.
 */
public final class FullStoryFragmentQueryListener implements SearchView.OnQueryListener {
    public final FullStoryFragment fragment;

    public FullStoryFragmentQueryListener(FullStoryFragment fullStoryFragment) {
        this.fragment = fullStoryFragment;
    }

    @Override
    public void onQueryTextChange(String query) {
        fragment.mWebView.findAllAsync(query);
    }

    @Override
    public void onQueryTextSubmit(String query) {
        fragment.mWebView.findNext(true);
    }

    @Override
    public void onQueryPrevious() {
        fragment.mWebView.findNext(false);
    }

    @Override
    public void onQueryNext() {
        fragment.mWebView.findNext(true);
    }
}
