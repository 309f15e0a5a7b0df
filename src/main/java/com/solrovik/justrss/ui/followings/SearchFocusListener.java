package com.solrovik.justrss.ui.followings;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Listens to the change in focus state of the search input
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final FollowingsFragment target;

    public SearchFocusListener(FollowingsFragment target) {
        this.target = target;
    }

    /**
     * If the edit text gains focus, logs a search analytics event
     *
     * @param v the edit text view
     * @param hasFocus whether the edit text has focus
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus logs an event; losing focus does nothing. Each new gain logs again,
        // so moving focus in and out repeatedly produces one event per gain.
        Fragment fragment = target;
        if (hasFocus) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "search_followings");
            FirebaseAnalytics.getInstance(fragment.getContext()).logEvent("app_op", bundle);
        }
    }
}
