package com.solrovik.justrss.ui.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * restores the scroll position of the SearchStoryFragment list after a layout pass
 * this class tightly coupled with SearchStoryFragment
 */
class RestoreScrollListener implements View.OnLayoutChangeListener {

    final SearchStoryFragment fragment;

    public RestoreScrollListener(SearchStoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // This listener is one-shot. It removes itself on the first layout change so later layouts
        // don't jump the list again.
        fragment.mRecyclerView.removeOnLayoutChangeListener(this);
        RecyclerView.LayoutManager lm = fragment.mRecyclerView.getLayoutManager();
        View viewAtPosition = lm.findViewByPosition(fragment.mStoryViewModel.mPosition);
        // scroll to position if partially hidden(half hidden)
        if (viewAtPosition == null || lm.isViewPartiallyVisible(viewAtPosition, false, true)) {
            // The scroll is posted so it runs after the current layout pass. It also covers the
            // case where the row isn't laid out at all, when the view is null.
            fragment.mRecyclerView.post(new SearchStoryFragment1ScrollRunnable(this, lm));
        }
    }
}
