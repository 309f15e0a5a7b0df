package com.solrovik.justrss;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solrovik.justrss.alpha.R;

/**
 * First start without subscriptions: hosts the onboarding screens in nav_host_fragment.
 */
public class OnboardingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
    }
}
