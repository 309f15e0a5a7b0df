/*
 * Robolectric tests of the splash activity's routing: each starts the splash, waits for the
 * activity it starts, and checks which class that intent names, with the stored subscriptions
 * deciding the route.
 */
package com.solrovik.justrss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.persistence.TestDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher routes by the stored subscriptions: none to onboarding, any to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Runs after each test, since withoutSubscriptionsOnboardingStarts needs a database with no
     * subscription in it.
     */
    @After
    public void tearDown() {
        TestDatabase.reset();
    }

    @Test
    public void withoutSubscriptionsOnboardingStarts() throws Exception {
        Intent next = launchSplash();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());

        // The recorded intent is replayed into onboarding to check that its first screen is the
        // import step.
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        NavController navController = Navigation.findNavController(onboarding, R.id.nav_host_fragment);
        assertEquals(R.id.obImportFragment, navController.getCurrentDestination().getId());
    }

    @Test
    public void withASubscriptionTheMainScreenStarts() throws Exception {
        // One stored subscription is enough to route to the main screen.
        AppRobot.storeSubscription("Tech", null, "First story");

        Intent next = launchSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Starts the splash and returns the activity it starts; the splash finishes. */
    private static Intent launchSplash() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The app's database work runs on its own threads, so poll the looper until an intent has
        // been recorded.
        AppRobot.settle(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        // peek only looked at the intent; get takes it off the recorded queue.
        return shadowOf(splash).getNextStartedActivity();
    }
}
