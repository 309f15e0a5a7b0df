package com.solrovik.justrss;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.solrovik.justrss.ui.SubscriptionViewModel;

/**
 * The launcher: once the stored subscriptions are known it opens onboarding (none) or the main
 * screen, and finishes.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ViewModelProvider(this).get(SubscriptionViewModel.class).getAllLiveSubscriptions()
                .observe(this, new SplashActivityNavigationObserver(this));
    }
}
