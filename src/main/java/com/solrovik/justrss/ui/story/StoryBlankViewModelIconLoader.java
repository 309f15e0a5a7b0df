/*
 * Background job that reads a subscription's icon from the local icon data source and hands the
 * bitmap, which may be null, to the main-thread executor, where
 * StoryBlankViewModelIconResultRunnable publishes it.
 */
package com.solrovik.justrss.ui.story;

import android.graphics.Bitmap;

import com.solrovik.justrss.persistence.datasource.LocalSubscriptionIconDataSource;

public final class StoryBlankViewModelIconLoader implements Runnable {
    public final StoryBlankViewModel mViewModel;
    public final long mSubscriptionId;

    public StoryBlankViewModelIconLoader(StoryBlankViewModel storyBlankViewModel, long subscriptionId) {
        this.mViewModel = storyBlankViewModel;
        this.mSubscriptionId = subscriptionId;
    }

    @Override
    public final void run() {
        StoryBlankViewModel viewModel = mViewModel;
        // The read runs on whatever thread executes this Runnable; the cast requires the
        // repository's data source to be the local one.
        Bitmap icon = ((LocalSubscriptionIconDataSource) viewModel.mRepo.mDs).getIcon(mSubscriptionId);
        viewModel.mAppExecutors.mainThread.execute(new StoryBlankViewModelIconResultRunnable(viewModel, icon));
    }
}
