/*
 * Asks the view model's thumbnail loader to prefetch thumbnails for the given entries; it is
 * queued on diskIO.
 */
package com.solrovik.justrss.ui

import com.solrovik.justrss.model.Entry

internal class PrefetchThumbnails(
    private val callback: SubscriptionViewModelCallback,
    private val list: List<Entry?>
) : java.lang.Runnable {
    override fun run() {
        callback.viewModel.mThumbnailLoader.prefetch(list)
    }

}
