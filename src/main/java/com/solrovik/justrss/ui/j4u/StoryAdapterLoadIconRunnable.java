/*
 * Reads a story's subscription icon from the icon data source of the adapter's view model, on the
 * thread that runs it. It then posts a StoryAdapterBindRunnable to the main thread with that icon
 * and the same holder, entry, thumbnail flag and font size, so every view update happens there.
 */
package com.solrovik.justrss.ui.j4u;

import android.graphics.Bitmap;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionIconDataSource;
import com.solrovik.justrss.ui.SubscriptionViewModel;

public final class StoryAdapterLoadIconRunnable implements Runnable {
    public final StoryAdapter.ViewHolder holder;
    public final Entry entry;
    public final boolean showThumbnail;
    public final int fontSize;

    public StoryAdapterLoadIconRunnable(StoryAdapter.ViewHolder viewHolder, Entry entry, boolean showThumbnail, int fontSize) {
        this.holder = viewHolder;
        this.entry = entry;
        this.showThumbnail = showThumbnail;
        this.fontSize = fontSize;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StoryAdapter.ViewHolder viewHolder = this.holder;
        Entry entry = this.entry;
        boolean showThumbnail = this.showThumbnail;
        int fontSize = this.fontSize;
        SubscriptionViewModel subscriptionViewModel = viewHolder.adapter.mViewModel;
        long subscriptionId = entry.subscriptionId;
        Bitmap icon = ((LocalSubscriptionIconDataSource) subscriptionViewModel.mIconRepo.mDs).getIcon(subscriptionId);
        viewHolder.adapter.mAppExecutors.mainThread.execute(new StoryAdapterBindRunnable(viewHolder, entry, showThumbnail, fontSize, icon));
    }
}
