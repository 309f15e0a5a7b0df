/*
 * Inflates the add-subscription step and gives each of its three buttons a listener built with
 * this fragment. The system back key is routed into back() through a callback bound to the
 * fragment's lifecycle. goToFinish and back both navigate only while this fragment is still the
 * current destination.
 */
package com.solrovik.justrss.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.BaseFragment;

/**
 * Onboarding step for adding a subscription. The add button opens the subscriptions list; the back
 * button and the system back key leave through backAction.
 */
public class AddSubscriptionFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_onboarding_add_subscription, container, false);

		View addBtn = v.findViewById(R.id.ob_add_btn);
		addBtn.setOnClickListener(new AddSubscriptionOpenSubscriptionsListener(this));

		View backBtn = v.findViewById(R.id.ob_add_back_btn);
		backBtn.setOnClickListener(new AddSubscriptionBackListener(this));

		View nextBtn = v.findViewById(R.id.ob_add_next_btn);
		nextBtn.setOnClickListener(new AddSubscriptionNextListener(this));

		return v;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The callback is created enabled and registered with this fragment as lifecycle owner.
		// The dispatcher uses it only while the fragment is at least started and drops it when the
		// fragment is destroyed. While it is active, it replaces the activity's default back
		// behaviour.
		OnBackPressedCallback callback = new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				back();
			}
		};
		requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
	}

	private void goToFinish() {
		NavController navController = getNavController();
		if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.obAddSubscriptionFragment) {
			navController.navigate(R.id.toFinishAction);
		}
	}

	public void back() {
		NavController navController = getNavController();
		if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.obAddSubscriptionFragment) {
			// Passes an empty bundle and null options and extras, so the action's own defaults
			// apply.
			navController.navigate(R.id.backAction, new Bundle(), null, null);
		}
	}
}
