package com.solrovik.justrss.ui.onboarding;

import android.util.Log;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.util.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the entry fetch for one subscription. A non-empty body is stored for the subscription,
 * which is already saved, on the disk executor.
 */
public class SubscriptionFeedCallback implements Callback<List<Entry>> {
	public final Subscription subscription;
	public final OnboardingViewModel viewModel;

	public SubscriptionFeedCallback(final OnboardingViewModel viewModel, final Subscription subscription) {
		this.viewModel = viewModel;
		this.subscription = subscription;
	}

	@Override
	public void onFailure(final Call<List<Entry>> call, final Throwable t) {
		// Failures are only logged, and nothing waits for them.
		Log.e(this.viewModel.TAG, "onFailure: failed! message: " + t.getMessage(), t);
	}

	@Override
	public void onResponse(final Call<List<Entry>> call, final Response<List<Entry>> response) {
		final List<Entry> list = response.body();
		// A null or empty body, as in an error response, stores no entries.
		if (Utils.isNotEmpty(list)) {
			this.viewModel.mAppExecutors.diskIO.execute(
					new OnboardingViewModelSaveEntriesRunnable(this, this.subscription, list));
		} else {
			Log.d(this.viewModel.TAG, "onResponse: no entry!");
		}
	}
}
