/*
 * Logs one analytics event each time the search field gains focus, using the owning fragment's
 * context; losing focus records nothing.
 */
package com.solrovik.justrss.ui.management.manage;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class SubscriptionsFragmentSearchFocusListener implements View.OnFocusChangeListener {
    public final SubscriptionsFragment fragment;

    public SubscriptionsFragmentSearchFocusListener(SubscriptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Record that the user started a subscription search
        if (hasFocus) {
            Bundle params = new Bundle();
            params.putString("action", "search_subscription");
            // Refocusing logs again, so this counts focus gains, not distinct searches; the
            // fragment must be attached for getContext() to return a context.
            FirebaseAnalytics.getInstance(fragment.getContext()).logEvent("app_op", params);
        }
    }
}
