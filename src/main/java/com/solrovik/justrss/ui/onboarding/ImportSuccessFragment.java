/*
 * Screen confirming a successful import. The next button's listener gets this fragment, and system
 * back is routed to back() through a callback tied to the fragment's lifecycle. Both navigation
 * methods act only while this fragment is the current destination.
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

public class ImportSuccessFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_onboarding_import_success, container, false);

		View nextBtn = v.findViewById(R.id.ob_import_success_next_btn);
		nextBtn.setOnClickListener(new ImportSuccessNextListener(this));

		return v;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OnBackPressedCallback callback = new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				back();
			}
		};
		requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
	}

	private void back() {
		NavController navController = getNavController();
		if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.obImportSuccessFragment) {
			// An empty bundle and null options and extras leave the back action to its own
			// defaults.
			navController.navigate(R.id.backAction, new Bundle(), null, null);
		}
	}

	private void goToFinish() {
		NavController navController = getNavController();
		if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.obImportSuccessFragment) {
			// Moves on to the finish step, which stores the subscriptions held in the shared view
			// model and fetches their entries.
			navController.navigate(R.id.toFinishAction);
		}
	}
}
