/*
 * Onboarding step that imports subscriptions from a file picked in the system document picker. The
 * chosen file's Uri goes to a runnable on the disk executor together with a fresh LiveData, and an
 * observer turns the result into the next screen. A picker result with no Uri leads straight to
 * the import-fail screen. Every result re-enables the back and next buttons.
 */
package com.solrovik.justrss.ui.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.BaseFragment;

public class ImportFragment extends BaseFragment {

	public final String TAG = ImportFragment.class.getSimpleName();
	/**
	 * Request code matched against the picker's result in onActivityResult. Results with other
	 * codes are ignored there.
	 */
	private static final int REQUEST_FILE = 4;
	public OnboardingViewModel mViewModel;
	public View mBackBtn;
	public View mNextBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Taken from the activity-wide provider, so the imported subscriptions end up in the same
		// view model that the finish step reads.
		mViewModel = mActivityViewModelProvider.get(OnboardingViewModel.class);
		View v = inflater.inflate(R.layout.fragment_onboarding_import, container, false);

		View importBtn = v.findViewById(R.id.ob_import_btn);
		importBtn.setOnClickListener(new ImportOpenDocumentListener(this));

		mBackBtn = v.findViewById(R.id.ob_import_back_btn);
		mBackBtn.setOnClickListener(new ImportBackListener(this));

		mNextBtn = v.findViewById(R.id.ob_import_next_btn);
		mNextBtn.setOnClickListener(new ImportNextListener(this));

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

	private void goToImportSuccess() {
		NavController navController = getNavController();
		if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.obImportFragment) {
			navController.navigate(R.id.openImportSuccessFragment);
		}
	}

	public final void back() {
		NavController navController = getNavController();
		if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.obImportFragment) {
			navController.navigate(R.id.backAction, new Bundle(), null, null);
		}
	}

	private void openFileSelector() {
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// Accepts every MIME type. The openable category limits the picker to documents that can
		// be opened as a stream.
		intent.setType("*/*");
		startActivityForResult(intent, REQUEST_FILE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker, or any result other than OK, skips the switch entirely and only
		// re-enables the buttons below.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_FILE:
					if (data != null && data.getData() != null) {
						Uri uri = data.getData();
						MutableLiveData<Boolean> importResult = new MutableLiveData<>();
						// true when subscriptions were imported, false otherwise. The parsed
						// subscriptions go into the activity-scoped view model, so FinishFragment
						// can fetch their entries later.
						mViewModel.mAppExecutors.diskIO.execute(new OnboardingViewModelImportRunnable(mViewModel, uri, importResult));
						// Observing with the view lifecycle owner stops delivery once this view is
						// destroyed, so a result that arrives after that is not handled here.
						importResult.observe(getViewLifecycleOwner(), new ImportResultObserver(this));
						break;
					} else {
						Log.d(TAG, "importSubscriptions: fail!");
						NavController navController = getNavController();
						if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.obImportFragment) {
							// Uses the same current-destination guard as the navigation methods,
							// so nothing happens if the screen has already moved on.
							navController.navigate(R.id.openImportFailAction, new Bundle(), null, null);
						}
						break;
					}
			}
		}
		// Both buttons are enabled again after any result, whether OK, cancelled or failed.
		mBackBtn.setEnabled(true);
		mNextBtn.setEnabled(true);
	}
}
