/*
 * Delivers loaded stories by setting mStoryResult to a SUCCESS resource wrapping the given list;
 * the stories loader posts it to the main thread for non-empty results.
 */
package com.solrovik.justrss.ui.j4u;

import com.solrovik.justrss.Resource;

import java.util.List;

public final class Just4YouViewModelStorySuccessRunnable implements Runnable {
    public final Just4YouViewModel viewModel;
    public final List stories;

    public Just4YouViewModelStorySuccessRunnable(Just4YouViewModel just4YouViewModel, List list) {
        this.viewModel = just4YouViewModel;
        this.stories = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Just4YouViewModel just4YouViewModel = this.viewModel;
        List list = this.stories;
        just4YouViewModel.mStoryResult.setValue(Resource.success(list));
    }
}
