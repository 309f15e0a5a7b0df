/*
 * Publishes the view model's current mTopicMap as a SUCCESS resource on mResult; the topics loader
 * posts it to the main thread after filling that map.
 */
package com.solrovik.justrss.ui.j4u;

import com.solrovik.justrss.Resource;

public final class Just4YouViewModelPublishTopicsRunnable implements Runnable {
    public final Just4YouViewModel viewModel;

    public Just4YouViewModelPublishTopicsRunnable(Just4YouViewModel just4YouViewModel) {
        this.viewModel = just4YouViewModel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Just4YouViewModel just4YouViewModel = this.viewModel;
        // mTopicMap is read when this runs, not when it was posted.
        just4YouViewModel.mResult.setValue(Resource.success(just4YouViewModel.mTopicMap));
    }
}
