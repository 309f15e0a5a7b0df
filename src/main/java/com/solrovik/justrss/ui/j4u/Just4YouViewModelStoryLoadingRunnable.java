/*
 * Sets mStoryResult to LOADING with no data, which lets the stories observer show its progress
 * bar.
 */
package com.solrovik.justrss.ui.j4u;

import com.solrovik.justrss.Resource;

public final class Just4YouViewModelStoryLoadingRunnable implements Runnable {
    public final Just4YouViewModel viewModel;

    public Just4YouViewModelStoryLoadingRunnable(Just4YouViewModel just4YouViewModel) {
        this.viewModel = just4YouViewModel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.viewModel.mStoryResult.setValue(Resource.loading(null));
    }
}
