/*
 * Onboarding step that offers popular subscriptions. It inflates its layout and gives the show
 * button and the next button listener objects built with this fragment. Its two navigation methods
 * lead on to the category list or to the finish step.
 */
package com.solrovik.justrss.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavController;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.BaseFragment;

public class AddPopularSubscriptionFragment extends BaseFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_onboarding_add_popular_subscription, container, false);

		View showBtn = v.findViewById(R.id.ob_add_pop_show_btn);
		showBtn.setOnClickListener(new AddPopularSubscriptionOpenPopularCategoryListener(this));

		View nextBtn = v.findViewById(R.id.ob_add_pop_next_btn);
		nextBtn.setOnClickListener(new AddPopularSubscriptionNextListener(this));

		return v;
	}

	private void goToSubCategories() {
		NavController navController = getNavController();
		// Navigates only while this fragment is the current destination. Once the first navigate
		// has moved the graph on, a repeated call, such as from a second tap, does nothing.
		if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.obAddPopularSubscriptionFragment) {
			navController.navigate(R.id.toCategoriesAction);
		}
	}

	private void goToFinish() {
		NavController navController = getNavController();
		if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.obAddPopularSubscriptionFragment) {
			navController.navigate(R.id.toFinishAction);
		}
	}
}
