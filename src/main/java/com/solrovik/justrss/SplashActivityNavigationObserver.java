/*
 * Routes on from the splash screen once the subscription list arrives. An empty list opens
 * onboarding and anything else opens the main screen. The splash activity finishes in both cases,
 * so back does not return to it.
 */
package com.solrovik.justrss;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.util.Utils;

import java.util.List;

public final class SplashActivityNavigationObserver implements Observer {
    public final SplashActivity activity;

    public SplashActivityNavigationObserver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Activity activity = this.activity;
        List newSubscriptions = (List) obj;
        if (Utils.isEmpty(newSubscriptions)) {
            activity.startActivity(new Intent(activity, OnboardingActivity.class));
            activity.finish();
            return;
        }
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

}
