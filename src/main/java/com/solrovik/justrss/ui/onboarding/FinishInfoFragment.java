/*
 * Shows the closing info screen of onboarding for a given type. On first creation the type is read
 * from the navigation arguments, and after recreation from saved state. The type picks the title
 * and text. The start and back buttons get listeners built with this fragment, and back returns to
 * the finish step only while this fragment is current.
 */
package com.solrovik.justrss.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.BaseFragment;

import java.util.HashMap;

public class FinishInfoFragment extends BaseFragment {

	/**
	 * Starts at 0, but onCreate overwrites it from the arguments or the saved state.
	 */
	public int mType = TYPE_NO_INTERNET;
	private static final int TYPE_NO_INTERNET = 0;
	private static final int TYPE_NO_SUB = 1;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a fresh creation reads the arguments. A missing "type" key throws instead of
		// falling back to the field's default.
		if (savedInstanceState == null) {
			Bundle arguments = getArguments();
			HashMap<String, Object> map = new HashMap<>();
			arguments.setClassLoader(FinishInfoFragmentArgs.class.getClassLoader());
			if (!arguments.containsKey("type")) {
				throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
			}
			map.put("type", arguments.getInt("type"));
			mType = (Integer) map.get("type");
		} else {
			mType = savedInstanceState.getInt("type");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_onboarding_finish_info, container, false);
		TextView titleText = v.findViewById(R.id.ob_finish_info_title);
		TextView infoText = v.findViewById(R.id.ob_finish_info_dek);

		// Any type other than 0 and 1, for example 2, shows the generic error title and text.
		if (mType == TYPE_NO_INTERNET) {
			titleText.setText(getResources().getText(R.string.no_internet));
			infoText.setText(getResources().getText(R.string.ob_finish_info_no_internet));
		} else if (mType == TYPE_NO_SUB) {
			titleText.setText(getResources().getText(R.string.no_subscription));
			infoText.setText(getResources().getText(R.string.ob_finish_info_no_sub));
		} else {
			titleText.setText(getResources().getText(R.string.something_wrong));
			infoText.setText(getResources().getText(R.string.ob_finish_info_error));
		}

		View startBtn = v.findViewById(R.id.ob_finish_info_start_btn);
		startBtn.setOnClickListener(new FinishInfoStartListener(this));

		View backBtn = v.findViewById(R.id.ob_finish_info_back_btn);
		backBtn.setOnClickListener(new FinishInfoBackListener(this));

		return v;
	}

	private void back() {
		NavController navController = getNavController();
		if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.obFinishInfoFragment) {
			navController.navigate(R.id.backToFinishAction);
		}
	}

	private void finish() {
		requireActivity().finish();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		// Stores the type under the same key that onCreate reads on recreation, so a rotated
		// screen shows the same message.
		outState.putInt("type", mType);
	}
}
