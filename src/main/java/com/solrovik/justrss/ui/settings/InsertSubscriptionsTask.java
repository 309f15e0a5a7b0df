/*
 * Saves a list of subscriptions on a background thread, starts an icon load for each one, then
 * signals completion through the given MutableLiveData on the main thread.
 */
package com.solrovik.justrss.ui.settings;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.util.Utils;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class InsertSubscriptionsTask implements Runnable {
    public final ImExportViewModel viewModel;
    public final List list;
    public final MutableLiveData liveData;

    public InsertSubscriptionsTask(ImExportViewModel imExportViewModel, List list, MutableLiveData mutableLiveData) {
        this.viewModel = imExportViewModel;
        this.list = list;
        this.liveData = mutableLiveData;
    }

    @Override
    public final void run() {
        ImExportViewModel imExportViewModel = this.viewModel;
        List list = this.list;
        MutableLiveData mutableLiveData = this.liveData;
        Objects.requireNonNull(imExportViewModel);
        if (Utils.isNotEmpty(list)) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Subscription subscription = (Subscription) it.next();
                // The id returned by insert is written back onto the subscription before the icon
                // load, which needs that id.
                subscription.id = imExportViewModel.mSubRepo.insert(subscription);
                // Only the icon step is guarded, so a throw from insert leaves the loop and skips
                // the completion post.
                try {
                    // Icons load only when siteUrl is a non-blank string, and an icon failure is
                    // logged before the loop moves on to the next subscription.
                    if (Utils.isNotBlankString(subscription.siteUrl)) {
                        imExportViewModel.mIconRepo.loadIcon(subscription.id, subscription.siteUrl);
                    }
                } catch (Exception e) {
                    Log.e(imExportViewModel.TAG, "insert: failed to insert!", e);
                }
            }
            // ImportSubscriptionsDone both sets the result and shows the import message.
            imExportViewModel.mAppExecutors.mainThread.execute(new ImportSubscriptionsDone(imExportViewModel, mutableLiveData));
            return;
        }
        // An empty list still sets the result to true, but shows no message.
        imExportViewModel.mAppExecutors.mainThread.execute(new SetResultTrue(mutableLiveData));
    }
}
