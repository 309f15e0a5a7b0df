/*
 * Reopens the subscription screen when the view model's selected subscription changes while that
 * screen is showing. A change on any other screen, or a null selection, is logged and ignored.
 * Otherwise read entries are flushed and the open-subscription action is navigated.
 */
package com.solrovik.justrss;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.util.Utils;
import com.solrovik.justrss.Constants;

public final class MainActivitySubscriptionObserver implements Observer {
    public final MainActivity activity;

    public MainActivitySubscriptionObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Subscription value = (Subscription) obj;
        // The destination is checked for null first because getCurrentDestination returns null
        // before a graph is set.
        if (activity.mNavController.getCurrentDestination() == null || activity.mNavController.getCurrentDestination().getId() != R.id.subscriptionFragment || value == null) {
            Log.d(activity.TAG, "onCreate: current destination is not subscriptionFragment!");
            return;
        }
        Log.d(activity.TAG, "onCreate: Selected Subscription: " + value.id + " " + value.name);

        // Reopen when another subscription is selected, or when the grouped view (-5) now shows another grouping
        if (activity.mViewModel.mDisplaySubscription != value.id || value.id == Constants.KEY_GROUPING_STORIES && Utils.isNotBlankString(activity.mViewModel.mDisplayGrouping) && !activity.mViewModel.mDisplayGrouping.equals(value.name)) {
            // Because && binds tighter than ||, reopening happens in two cases. One is a different
            // id. The other is the grouping id with a non-blank displayed grouping that differs
            // from value.name. Read entries are flushed before navigating away.
            activity.mViewModel.flushReadEntries();
            NavController navController = activity.mNavController;
            navController.navigate(R.id.gOpenSubscriptionAction, null, null);
        }
    }

}
