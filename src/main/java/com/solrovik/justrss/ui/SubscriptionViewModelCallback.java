/*
 * Retrofit callback for one subscription's feed fetch. A usable body is handed to
 * LoadEntriesForSubscription on the disk executor, which receives this callback as well. An empty
 * answer or a failure instead clears the subscription from the view model's loading set here. A
 * failure can also post a one-shot user message.
 */
package com.solrovik.justrss.ui;

import android.util.Log;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.util.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to one subscription's feed fetch: its entries are stored on disk IO, a failure is
 * reported. Every outcome takes the subscription out of the loading set.
 */
public class SubscriptionViewModelCallback implements Callback<List<Entry>> {
    public final SubscriptionViewModel viewModel;
    public final Subscription subscription;
    /**
     * When true, a failed fetch is shown to the user through callbackEvent. When false, it is only
     * logged.
     */
    public final boolean callback;

    public SubscriptionViewModelCallback(SubscriptionViewModel viewModel, Subscription subscription, boolean callback) {
        this.viewModel = viewModel;
        this.subscription = subscription;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<List<Entry>> call, Response<List<Entry>> response) {
        // Retrofit gives a null body for unsuccessful responses.
        List<Entry> responseEntries = response.body();
        // Only entries that Utils.isNotEmpty accepts go on to be stored. Anything else ends the
        // load right here.
        if (Utils.isNotEmpty(responseEntries)) {
            // Storing runs on the disk executor, off the calling thread. This branch does not
            // touch the loading set itself.
            viewModel.mAppExecutors.diskIO.execute(new LoadEntriesForSubscription(this, subscription, responseEntries));
        } else {
            // Without this, the subscription would stay marked as loading after an empty or
            // unsuccessful response.
            viewModel.removeFromLoadingSet(subscription.id);
            Log.d(viewModel.TAG, "onResponse: no entry!");
        }
    }

    @Override
    public void onFailure(Call<List<Entry>> call, Throwable t) {
        Log.e(viewModel.TAG, "onFailure: failed! message: " + t.getMessage(), t);
        viewModel.removeFromLoadingSet(subscription.id);
        // The failure is logged and loading is cleared in every case. Only the user message
        // depends on the flag.
        if (callback) {
            // setValue, not postValue, relies on the callback arriving on the main thread, as
            // Retrofit's enqueue does on Android. The text is the prefix string, the subscription
            // name, then the suffix string.
            viewModel.callbackEvent.setValue(new Event<>(viewModel.getApplication().getString(R.string.alert_fail_refresh_prefix)
                    + subscription.name + viewModel.getApplication().getString(R.string.alert_fail_refresh_sufix)));
        }
    }
}
