/*
 * Main-thread step that publishes a loaded subscription icon into the view model's icon LiveData.
 * Both branches publish a SUCCESS resource, so a missing icon still reaches observers as a success
 * carrying null data.
 */
package com.solrovik.justrss.ui.story;

import android.graphics.Bitmap;

import com.solrovik.justrss.Resource;

public final class StoryBlankViewModelIconResultRunnable implements Runnable {
    public final StoryBlankViewModel mViewModel;
    public final Bitmap mIcon;

    public StoryBlankViewModelIconResultRunnable(StoryBlankViewModel storyBlankViewModel, Bitmap icon) {
        this.mViewModel = storyBlankViewModel;
        this.mIcon = icon;
    }

    @Override
    public final void run() {
        if (mIcon != null) {
            // LiveData.setValue must be called on the main thread, which is why the loader posts
            // this runnable there.
            mViewModel.mLiveIcon.setValue(Resource.success(mIcon));
        } else {
            mViewModel.mLiveIcon.setValue(Resource.success(null));
        }
    }
}
