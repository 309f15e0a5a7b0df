/*
 * Robolectric tests of the main activity over three subscriptions stored before each test: Tech
 * without a label, and Space and Cells under the Science label. Each test first calls launch,
 * which builds the activity and runs the main looper until both the drawer and the stream are
 * filled, since the data loads off the main thread. The tests then tap drawer rows or press Back
 * and wait again through AppRobot.settle before asserting.
 */
package com.solrovik.justrss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.persistence.TestDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The main screen with stored subscriptions: the stream, the drawer and Back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class MainActivityTest {
    /**
     * Set by launch; every test calls launch before touching it.
     */
    private MainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        // AppRobot dates each story a minute before the previous one, so these four stories run
        // newest to oldest in store order, which is the stream order the tests below expect.
        AppRobot.storeSubscription("Tech", null, "Chips get faster", "A new phone");
        AppRobot.storeSubscription("Space", "Science", "A comet returns");
        AppRobot.storeSubscription("Cells", "Science", "Inside a cell");
    }

    /**
     * Runs after every test, because setUp stores the same three subscriptions again before the
     * next one.
     */
    @After
    public void tearDown() {
        TestDatabase.reset();
    }

    @Test
    public void theStreamShowsTheStoredStories() throws Exception {
        launch();
        // Most recent is the stream the activity opens on; no extra wait is needed because launch
        // already waited for its stories.
        assertEquals("Most recent", mActivity.mToolbar.getTitle().toString());
        assertEquals(Arrays.asList("Chips get faster", "A new phone", "A comet returns", "Inside a cell"),
                AppRobot.storyTitles(mActivity));
    }

    @Test
    public void theDrawerListsTheStreamsWithUnreadCounts() throws Exception {
        launch();
        // Space and Cells get no rows of their own here; they appear only through the Science
        // label's row.
        assertEquals(Arrays.asList("Manage", "Most recent", "Tech", "Science", "Follow", "Archive", "Settings"),
                AppRobot.texts(AppRobot.drawer(mActivity), R.id.drawer_item_title));
        // Unread counts fill in after the titles, so wait until both counted rows show one.
        AppRobot.settle(() -> AppRobot.texts(AppRobot.drawer(mActivity), R.id.drawer_item_count).size() == 2);
        assertEquals("2", count(AppRobot.drawerRow(mActivity, "Tech")));
        // Science's 2 is the sum of Space's one story and Cells' one story.
        assertEquals("2", count(AppRobot.drawerRow(mActivity, "Science")));
    }

    @Test
    public void tappingAStreamInTheDrawerShowsIt() throws Exception {
        // With grouping on, a label is one stream of its subscriptions.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_grouping", "1").commit();
        launch();

        AppRobot.tapDrawer(mActivity, "Tech");
        AppRobot.showsStream(mActivity, "Tech", "Chips get faster", "A new phone");
        AppRobot.tapDrawer(mActivity, "Science");
        AppRobot.showsStream(mActivity, "Science", "A comet returns", "Inside a cell");
        // Archive holds none of the stored stories, so its list is expected to be empty;
        // storyTitles also returns an empty list while the list is hidden.
        AppRobot.tapDrawer(mActivity, "Archive");
        AppRobot.showsStream(mActivity, "Archive");
        AppRobot.tapDrawer(mActivity, "Most recent");
        AppRobot.showsStream(mActivity, "Most recent", "Chips get faster", "A new phone", "A comet returns", "Inside a cell");
    }

    @Test
    public void tappingManageFollowOrSettingsOpensThatScreen() throws Exception {
        launch();
        // Each pair is a drawer title's string resource and the navigation destination that
        // tapping it must reach.
        int[][] taps = {{R.string.navigation_drawer_manage, R.id.manageFragment},
                {R.string.navigation_drawer_follow, R.id.followingsFragment},
                {R.string.setting, R.id.settingsFragment}};
        for (int[] tap : taps) {
            AppRobot.tapDrawer(mActivity, mActivity.getString(tap[0]));
            // Navigation commits on the looper, so wait for the destination instead of checking at
            // once.
            AppRobot.settle(() -> mActivity.mNavController.getCurrentDestination().getId() == tap[1]);
            // Outside the stream the drawer is locked; Up returns to the stream, where it opens again.
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mActivity.mDrawer.getDrawerLockMode(GravityCompat.START));
            // A true result shows that Up was handled by navigation rather than passed on.
            assertTrue(mActivity.onSupportNavigateUp());
            AppRobot.settle(() -> mActivity.mNavController.getCurrentDestination().getId() == R.id.subscriptionFragment);
            assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, mActivity.mDrawer.getDrawerLockMode(GravityCompat.START));
        }
    }

    @Test
    public void backClosesAnOpenDrawerFirst() throws Exception {
        launch();
        // Passing false opens the drawer without animation, so it is open at once and the first
        // Back meets an open drawer.
        mActivity.mDrawer.openDrawer(GravityCompat.START, false);

        mActivity.onBackPressed();
        // Robolectric draws no frames here; the drawer's closing animation runs frame by frame.
        AppRobot.settle(() -> {
            // Each poll advances the drawer's scroller by hand; without this the drawer would stay
            // open and settle would fail after ten seconds.
            mActivity.mDrawer.computeScroll();
            return !mActivity.mDrawer.isDrawerOpen(GravityCompat.START);
        });
        // The first Back only closed the drawer.
        assertFalse(mActivity.isFinishing());

        mActivity.onBackPressed();
        // With the drawer closed, the same Back now finishes the activity.
        assertTrue(mActivity.isFinishing());
    }

    private void launch() throws Exception {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both conditions are needed: the drawer and the stream load separately, and the tests
        // read either one right after launch.
        AppRobot.settle(() -> AppRobot.texts(AppRobot.drawer(mActivity), R.id.drawer_item_title).contains("Settings")
                && !AppRobot.storyTitles(mActivity).isEmpty());
    }

    private static String count(View row) {
        // Reads the row's count view; the cast fails if the row has none.
        return ((TextView) row.findViewById(R.id.drawer_item_count)).getText().toString();
    }
}
