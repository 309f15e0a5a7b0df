/*
 * Scrolls a recycler view's layout manager back to the position saved in the fragment's story view
 * model. The fragment is reached through the RestoreScrollListener this runnable holds.
 */
package com.solrovik.justrss.ui.search;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchStoryFragment1ScrollRunnable implements Runnable {
    public final RestoreScrollListener listener;
    public final RecyclerView.LayoutManager manager;

    public SearchStoryFragment1ScrollRunnable(RestoreScrollListener layoutListener, RecyclerView.LayoutManager layoutManager) {
        this.listener = layoutListener;
        this.manager = layoutManager;
    }

    @Override
    public final void run() {
        RestoreScrollListener layoutListener = this.listener;
        // The position is read when the runnable runs, not when it is built, so it reflects the
        // value last stored by the open-story step.
        this.manager.scrollToPosition(layoutListener.fragment.mStoryViewModel.mPosition);
    }
}
