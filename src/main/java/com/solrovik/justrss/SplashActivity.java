package com.solrovik.justrss;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;

/**
 * The launcher: once the stored subscriptions are known it opens onboarding (none) or the main
 * screen, and finishes.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalSubscriptionDataSource.getInstance(getApplication()).mDAO.getAllLiveData()
                .observe(this, new SplashActivityNavigationObserver(this));
    }
}
