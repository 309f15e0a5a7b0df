/*
 * Reports a failed story load by setting mStoryResult to an ERROR resource carrying the
 * exception's message and no data.
 */
package com.solrovik.justrss.ui.j4u;

import com.solrovik.justrss.Resource;

public final class Just4YouViewModelStoryErrorRunnable implements Runnable {
    public final Just4YouViewModel viewModel;
    public final Exception exception;

    public Just4YouViewModelStoryErrorRunnable(Just4YouViewModel just4YouViewModel, Exception exc) {
        this.viewModel = just4YouViewModel;
        this.exception = exc;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Just4YouViewModel just4YouViewModel = this.viewModel;
        Exception exc = this.exception;
        // getMessage can be null, and it is passed on unchanged.
        just4YouViewModel.mStoryResult.setValue(Resource.error(exc.getMessage(), null));
    }
}
