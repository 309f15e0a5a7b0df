/*
 * Keeps the navigation drawer in step with navigation. Each destination change unlocks the drawer
 * on top-level destinations and locks it closed everywhere else, then logs the destination by
 * name. Two destinations also act: the followings screen resets the selected subscription to the
 * most-recent one, and home pops the back stack. All state is read through the MainActivity passed
 * in, so that activity's app bar configuration, drawer, view model and nav controller are
 * dereferenced on every call and must exist before the listener fires.
 */
package com.solrovik.justrss;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.solrovik.justrss.alpha.R;

public final class MainActivityDestinationChangedListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public MainActivityDestinationChangedListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * When the NavController destination function is called
     *
     * @param controller An instance of the NavController class
     * @param destination An instance of the NavDestination class
     * @param arguments A bundle
     */
    @Override
    public final void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
        // The id is logged here as a raw integer; the switch below logs it by name.
        Log.d(activity.TAG, "onDestinationChanged: destination: " + (destination).getId());
        // Top-level destinations come from the app bar configuration. Only they let the drawer be
        // opened, while any other screen locks it closed.
        if (activity.mAppBarConfiguration.getTopLevelDestinations().contains((destination).getId())) {
            activity.mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            activity.mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // Apart from the followings and home cases, the switch only logs. An id with no case is
        // logged as unknown and changes nothing.
        switch ((destination).getId()) {
            case R.id.labelsFragment:
                Log.d(activity.TAG, "destination: labelsFragment");
                break;
            case R.id.editLabelFragment:
                Log.d(activity.TAG, "destination: editLabelFragment");
                break;
            case R.id.manageFragment:
                Log.d(activity.TAG, "destination: manageFragment");
                break;
            case R.id.addSubscriptionFragment:
                Log.d(activity.TAG, "destination: addSubscriptionFragment");
                break;
            case R.id.editSubscriptionFragment:
                Log.d(activity.TAG, "destination: editSubscriptionFragment");
                break;
            case R.id.searchSubscriptionFragment:
                Log.d(activity.TAG, "destination: searchSubscriptionFragment");
                break;
            case R.id.followingsFragment:
                Log.d(activity.TAG, "destination: followingsFragment");
                // Arriving at the followings screen resets the view model's selected subscription
                // to the most-recent one.
                activity.mViewModel.setLiveSelectedSubscription(activity.mViewModel.getMostRecentSubscription());
                break;
            case R.id.popularSubscriptionsFragment:
                Log.d(activity.TAG, "destination: popularSubscriptionsFragment");
                break;
            case R.id.manageSubscriptionsFragment:
                Log.d(activity.TAG, "destination: manageSubscriptionsFragment");
                break;
            case R.id.categoryFragment:
                Log.d(activity.TAG, "destination: categoryFragment");
                break;
            case R.id.storyFragment:
                Log.d(activity.TAG, "destination: storyFragment");
                break;
            case R.id.storyPageFragment:
                Log.d(activity.TAG, "destination: storyPageFragment");
                break;
            case R.id.storyBlankFragment:
                Log.d(activity.TAG, "destination: storyBlankFragment");
                break;
            case R.id.manageSearchFragment:
                Log.d(activity.TAG, "destination: manageSearchFragment");
                break;
            case R.id.searchFragment:
                Log.d(activity.TAG, "destination: searchFragment");
                break;
            case R.id.searchStoryFragment:
                Log.d(activity.TAG, "destination: searchStoryFragment");
                break;
            case R.id.subscriptionFragment:
                Log.d(activity.TAG, "destination: subscriptionFragment");
                break;
            case R.id.settingsFragment:
                Log.d(activity.TAG, "destination: settingsFragment");
                break;
            case R.id.statsFragment:
                Log.d(activity.TAG, "destination: statsFragment");
                break;
            case R.id.topicsFragment:
                Log.d(activity.TAG, "destination: topicsFragment");
                break;
            case R.id.home:
                Log.d(activity.TAG, "destination: home");
                // Reaching home pops it straight off the back stack, so the user returns to the
                // previous destination instead of staying on it.
                activity.mNavController.popBackStack();
                break;
            default:
                Log.d(activity.TAG, "destination: unknown");
                break;
        }
    }
}
