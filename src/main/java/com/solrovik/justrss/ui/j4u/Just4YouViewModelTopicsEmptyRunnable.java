/*
 * Sets mResult to SUCCESS with null data, posted when no topic qualifies; the topics observer then
 * only hides its bar.
 */
package com.solrovik.justrss.ui.j4u;

import com.solrovik.justrss.Resource;

public final class Just4YouViewModelTopicsEmptyRunnable implements Runnable {
    public final Just4YouViewModel viewModel;

    public Just4YouViewModelTopicsEmptyRunnable(Just4YouViewModel just4YouViewModel) {
        this.viewModel = just4YouViewModel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.viewModel.mResult.setValue(Resource.success(null));
    }
}
