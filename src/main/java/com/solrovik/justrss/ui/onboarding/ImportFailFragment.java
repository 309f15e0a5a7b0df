/*
 * Screen shown when importing subscriptions has failed. The retry and next buttons get listeners
 * built with this fragment, and system back calls back(). All three navigation methods act only
 * while this fragment is the current destination, so a late or repeated call does nothing.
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

public class ImportFailFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_onboarding_import_fail, container, false);
		View retryBtn = v.findViewById(R.id.ob_import_fail_retry_btn);
		retryBtn.setOnClickListener(new ImportFailBackListener(this));

		View nextBtn = v.findViewById(R.id.ob_import_fail_next_btn);
		nextBtn.setOnClickListener(new ImportFailNextListener(this));
		return v;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The callback is enabled from the start and bound to this fragment's lifecycle. It is
		// removed with the fragment and overrides the default back only while it is active.
		OnBackPressedCallback callback = new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				back();
			}
		};

		requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
	}

	/**
	 * System back and the retry button leave through retryImportAction, only while this fragment
	 * is the current destination.
	 */
	public final void back() {
		NavController navController = getNavController();
		if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.obImportFailFragment) {
			navController.navigate(R.id.retryImportAction, new Bundle(), null, null);
		}
	}

	/**
	 * Leaves through backAction, unlike back(), which uses retryImportAction.
	 */
	private void retry() {
		NavController navController = getNavController();
		if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.obImportFailFragment) {
			navController.navigate(R.id.backAction);
		}
	}

	/**
	 * Moves on to the step for adding a subscription by hand.
	 */
	private void goToAddSub() {
		NavController navController = getNavController();
		if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.obImportFailFragment) {
			navController.navigate(R.id.toAddSubscriptionAction);
		}
	}
}
