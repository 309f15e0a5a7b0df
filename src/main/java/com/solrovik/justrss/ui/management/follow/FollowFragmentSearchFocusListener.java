/*
 * Records an app_op analytics event with action search_follow whenever the follow search field
 * gains focus.
 */
package com.solrovik.justrss.ui.management.follow;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FollowFragmentSearchFocusListener implements View.OnFocusChangeListener {
    public final FollowFragment fragment;

    public FollowFragmentSearchFocusListener(FollowFragment followFragment) {
        this.fragment = followFragment;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        FollowFragment followFragment = this.fragment;
        // Losing focus logs nothing, and each new focus gain logs another event, so one search
        // session can produce several.
        if (hasFocus) {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(followFragment.getContext());
            Bundle bundle = new Bundle();
            bundle.putString("action", "search_follow");
            instance.logEvent("app_op", bundle);
        }
    }
}
