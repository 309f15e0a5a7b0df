package com.solrovik.justrss.ui.management.manage;

import android.view.View;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Acts only when the search field gains focus; losing focus logs nothing, so each search is
 * counted once, when it starts.
 */
public final class SubscriptionsFragmentSearchFocusListener implements View.OnFocusChangeListener {
    public final SubscriptionsFragment fragment;

    public SubscriptionsFragmentSearchFocusListener(SubscriptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Record that the user started a subscription search
        if (hasFocus) {
            GeneratedOutlineSupport.outline22("action", "search_subscription",
                    FirebaseAnalytics.getInstance(fragment.getContext()), "app_op");
        }
    }
}
