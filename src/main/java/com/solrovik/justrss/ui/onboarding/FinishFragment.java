package com.solrovik.justrss.ui.onboarding;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MediatorLiveData;

import com.solrovik.justrss.Resource;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.util.Utils;

import java.util.List;

/**
 * Last onboarding step. It fetches entries for every collected subscription, then either shows the
 * finish layout or opens the info screen.
 */
public class FinishFragment extends BaseFragment {

	public OnboardingViewModel mViewModel;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Activity-scoped, so it holds the subscriptions collected by the earlier onboarding
		// steps.
		mViewModel = mActivityViewModelProvider.get(OnboardingViewModel.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_onboarding_finish, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		LinearLayout initLayout = view.findViewById(R.id.ob_finish_progress_layout);
		// The progress layout stays visible and the finish layout invisible until a SUCCESS
		// resource arrives.
		initLayout.setVisibility(View.VISIBLE);

		TextView initLbl = view.findViewById(R.id.ob_finish_progress_lbl);

		ConstraintLayout finishLayout = view.findViewById(R.id.ob_finish_layout);
		finishLayout.setVisibility(View.INVISIBLE);

		View startBtn = view.findViewById(R.id.ob_finish_start_btn);
		startBtn.setOnClickListener(v -> finish());

		mViewModel.mLiveSubscriptions.observe(getViewLifecycleOwner(), this::addSubscriptions);

		if (Utils.checkConnection(getContext())) {
			MediatorLiveData<Resource> subscriptionResource = new MediatorLiveData<>();
			String initializing = mViewModel.getApplication().getResources().getString(R.string.initializing);
			subscriptionResource.setValue(new Resource<>(Resource.Status.LOADING, null, initializing));
			// Each fetch is queued on its own. SUCCESS is posted once all the requests are queued,
			// not when they complete, so the finish layout can appear while entries are still
			// being stored.
			if (Utils.isNotEmpty(mViewModel.mSubscriptions)) {
				for (Subscription subscription : mViewModel.mSubscriptions) {
					// fetch the entries of each subscription
					mViewModel.mAppExecutors.diskIO.execute(() -> mViewModel.mFeedService.getEntries(subscription.url)
							.enqueue(new OnboardingViewModel$1(mViewModel, subscription)));
				}
				mViewModel.mAppExecutors.diskIO.execute(() -> subscriptionResource
						.postValue(new Resource<>(Resource.Status.SUCCESS, mViewModel.mSubscriptions, null)));
			} else {
				// With no subscriptions the result is ERROR, which opens the info screen with type
				// 1.
				mViewModel.mAppExecutors.mainThread.execute(() -> subscriptionResource
						.setValue(new Resource<>(Resource.Status.ERROR, null, null)));
			}
			subscriptionResource.observe(getViewLifecycleOwner(), resource -> {
				if (resource.status == Resource.Status.SUCCESS) {
					finishLayout.setVisibility(View.VISIBLE);
					initLayout.setVisibility(View.INVISIBLE);
				} else if (resource.status == Resource.Status.LOADING) {
					// LOADING carries the "initializing" text set above.
					initLbl.setText(resource.message);
				} else {
					openFinishInfo(1);
				}
			});
		} else {
			// Without a connection nothing is fetched. With subscriptions the info screen opens
			// with type 0, and without them with type 1.
			MediatorLiveData<Resource> subscriptionResource = new MediatorLiveData<>();
			if (Utils.isNotEmpty(mViewModel.mSubscriptions)) {
				mViewModel.mAppExecutors.diskIO.execute(() -> subscriptionResource
						.postValue(new Resource<>(Resource.Status.SUCCESS, mViewModel.mSubscriptions, null)));
			} else {
				mViewModel.mAppExecutors.mainThread.execute(() -> subscriptionResource
						.setValue(new Resource<>(Resource.Status.ERROR, null, null)));
			}
			subscriptionResource.observe(getViewLifecycleOwner(), resource -> {
				if (resource.status == Resource.Status.SUCCESS) {
					openFinishInfo(0);
				} else {
					openFinishInfo(1);
				}
			});
		}
	}

	private void finish() {
		requireActivity().finish();
	}

	// Shows the info screen; type 0 is no internet, 1 is no subscription
	private void openFinishInfo(int type) {
		Bundle args = new Bundle();
		args.putInt("type", type);
		getNavController().navigate(R.id.goToFinishInfoFragmentAction, args, null, null);
	}

	// Observer for subscriptions status
	private void addSubscriptions(List<Subscription> subscriptions) {
		Log.d(FinishFragment.class.getSimpleName(), "addSubscriptions: subscriptions: " + subscriptions);
	}
}
