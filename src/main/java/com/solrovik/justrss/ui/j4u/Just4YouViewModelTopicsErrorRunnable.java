/*
 * Reports a failed topic load by setting mResult to an ERROR resource carrying the exception's
 * message and no data.
 */
package com.solrovik.justrss.ui.j4u;

import com.solrovik.justrss.Resource;

public final class Just4YouViewModelTopicsErrorRunnable implements Runnable {
    public final Just4YouViewModel viewModel;
    public final Exception exception;

    public Just4YouViewModelTopicsErrorRunnable(Just4YouViewModel just4YouViewModel, Exception exc) {
        this.viewModel = just4YouViewModel;
        this.exception = exc;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Just4YouViewModel just4YouViewModel = this.viewModel;
        Exception exc = this.exception;
        // getMessage can be null, and it is passed on unchanged.
        just4YouViewModel.mResult.setValue(Resource.error(exc.getMessage(), null));
    }
}
