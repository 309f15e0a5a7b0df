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
		// The progress layout stays visible and the finish layout invisible until a DONE true
		// resource arrives.
		initLayout.setVisibility(View.VISIBLE);

		TextView initLbl = view.findViewById(R.id.ob_finish_progress_lbl);

		ConstraintLayout finishLayout = view.findViewById(R.id.ob_finish_layout);
		finishLayout.setVisibility(View.INVISIBLE);

		View startBtn = view.findViewById(R.id.ob_finish_start_btn);
		startBtn.setOnClickListener(new FinishFragmentStartListener(this));

		mViewModel.mLiveSubscriptions.observe(getViewLifecycleOwner(), new FinishFragmentCountObserver(this));

		if (Utils.checkConnection(getContext())) {
			MediatorLiveData<Resource<Boolean>> subscriptionResource = new MediatorLiveData<>();
			String initializing = mViewModel.getApplication().getResources().getString(R.string.initializing);
			subscriptionResource.setValue(new Resource<>(Resource.Status.LOADING, null, initializing));
			// The subscriptions are stored, then each fetch is queued on its own, both on the one
			// disk thread. Only the load reports here: DONE is posted once all the requests are
			// queued, not when they complete, so the finish layout can appear while entries are
			// still being stored.
			if (Utils.isNotEmpty(mViewModel.mSubscriptions)) {
				mViewModel.mAppExecutors.diskIO.execute(new OnboardingViewModelSaveAllRunnable(mViewModel, new MediatorLiveData<>()));
				// fetch the entries of each subscription
				mViewModel.mAppExecutors.diskIO.execute(new OnboardingViewModelLoadRunnable(mViewModel, subscriptionResource));
			} else {
				// With no subscriptions the result is DONE false, which opens the info screen with
				// type 1.
				mViewModel.mAppExecutors.mainThread.execute(new OnboardingViewModelDoneFalseRunnable(subscriptionResource));
			}
			subscriptionResource.observe(getViewLifecycleOwner(), new FinishFragmentStatusObserver(this, initLbl, initLayout, finishLayout));
		} else {
			// Without a connection nothing is fetched. The subscriptions are stored and the info
			// screen opens with type 0 (2 if storing fails), and without them with type 1.
			MediatorLiveData<Resource<Boolean>> subscriptionResource = new MediatorLiveData<>();
			if (Utils.isNotEmpty(mViewModel.mSubscriptions)) {
				mViewModel.mAppExecutors.diskIO.execute(new OnboardingViewModelSaveAllRunnable(mViewModel, subscriptionResource));
			} else {
				mViewModel.mAppExecutors.mainThread.execute(new OnboardingViewModelDoneFalseAltRunnable(subscriptionResource));
			}
			subscriptionResource.observe(getViewLifecycleOwner(), new FinishFragmentChangeObserver(this));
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
