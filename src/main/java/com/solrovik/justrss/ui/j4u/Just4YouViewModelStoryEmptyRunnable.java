/*
 * Sets mStoryResult to SUCCESS with null data, posted when no stories were found; the stories
 * observer then just hides its bar.
 */
package com.solrovik.justrss.ui.j4u;

import com.solrovik.justrss.Resource;

public final class Just4YouViewModelStoryEmptyRunnable implements Runnable {
    public final Just4YouViewModel viewModel;

    public Just4YouViewModelStoryEmptyRunnable(Just4YouViewModel just4YouViewModel) {
        this.viewModel = just4YouViewModel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.viewModel.mStoryResult.setValue(Resource.success(null));
    }
}
