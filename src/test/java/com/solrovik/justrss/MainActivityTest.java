package com.solrovik.justrss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.ui.widgets.AnimatedExpandableListView;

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
    private MainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        AppRobot.storeSubscription("Tech", null, "Chips get faster", "A new phone");
        AppRobot.storeSubscription("Space", "Science", "A comet returns");
        AppRobot.storeSubscription("Cells", "Science", "Inside a cell");
    }

    @After
    public void tearDown() {
        TestDatabase.reset();
    }

    @Test
    public void theStreamShowsTheStoredStories() throws Exception {
        launch();
        assertEquals("Most recent", mActivity.mToolbar.getTitle().toString());
        assertEquals(Arrays.asList("Chips get faster", "A new phone", "A comet returns", "Inside a cell"),
                storyTitles());
    }

    @Test
    public void theDrawerListsTheStreamsWithUnreadCounts() throws Exception {
        launch();
        assertEquals(Arrays.asList("Manage", "Most recent", "Tech", "Science", "Follow", "Archive", "Settings"),
                AppRobot.texts(drawer(), R.id.drawer_item_title));
        AppRobot.settle(() -> AppRobot.texts(drawer(), R.id.drawer_item_count).size() == 2);
        assertEquals("2", count(drawerRow("Tech")));
        assertEquals("2", count(drawerRow("Science")));
    }

    @Test
    public void tappingAStreamInTheDrawerShowsIt() throws Exception {
        // With grouping on, a label is one stream of its subscriptions.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_grouping", "1").commit();
        launch();

        tap("Tech");
        showsStream("Tech", "Chips get faster", "A new phone");
        tap("Science");
        showsStream("Science", "A comet returns", "Inside a cell");
        tap("Archive");
        showsStream("Archive");
        tap("Most recent");
        showsStream("Most recent", "Chips get faster", "A new phone", "A comet returns", "Inside a cell");
    }

    @Test
    public void tappingManageFollowOrSettingsOpensThatScreen() throws Exception {
        launch();
        // Screens whose classes are not built yet are stood in for by a blank fragment.
        mActivity.getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                try {
                    classLoader.loadClass(className);
                } catch (ClassNotFoundException e) {
                    return new Fragment();
                }
                return super.instantiate(classLoader, className);
            }
        });

        int[][] taps = {{R.string.navigation_drawer_manage, R.id.manageFragment},
                {R.string.navigation_drawer_follow, R.id.followingsFragment},
                {R.string.setting, R.id.settingsFragment}};
        for (int[] tap : taps) {
            tap(mActivity.getString(tap[0]));
            AppRobot.settle(() -> mActivity.mNavController.getCurrentDestination().getId() == tap[1]);
            // Outside the stream the drawer is locked; Up returns to the stream, where it opens again.
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mActivity.mDrawer.getDrawerLockMode(GravityCompat.START));
            assertTrue(mActivity.onSupportNavigateUp());
            AppRobot.settle(() -> mActivity.mNavController.getCurrentDestination().getId() == R.id.subscriptionFragment);
            assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, mActivity.mDrawer.getDrawerLockMode(GravityCompat.START));
        }
    }

    @Test
    public void backClosesAnOpenDrawerFirst() throws Exception {
        launch();
        mActivity.mDrawer.openDrawer(GravityCompat.START, false);

        mActivity.onBackPressed();
        // Robolectric draws no frames here; the drawer's closing animation runs frame by frame.
        AppRobot.settle(() -> {
            mActivity.mDrawer.computeScroll();
            return !mActivity.mDrawer.isDrawerOpen(GravityCompat.START);
        });
        assertFalse(mActivity.isFinishing());

        mActivity.onBackPressed();
        assertTrue(mActivity.isFinishing());
    }

    private void launch() throws Exception {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRobot.settle(() -> AppRobot.texts(drawer(), R.id.drawer_item_title).contains("Settings")
                && !storyTitles().isEmpty());
    }

    private void showsStream(String title, String... stories) throws Exception {
        List<String> expected = Arrays.asList(stories);
        AppRobot.settle(() -> title.equals(String.valueOf(mActivity.mToolbar.getTitle()))
                && expected.equals(storyTitles()));
    }

    private List<String> storyTitles() {
        RecyclerView list = mActivity.findViewById(R.id.story_list);
        if (list == null || list.getVisibility() != View.VISIBLE) {
            return Arrays.asList();
        }
        return AppRobot.texts(list, R.id.title);
    }

    private AnimatedExpandableListView drawer() {
        return mActivity.findViewById(R.id.expandable_listview);
    }

    private View drawerRow(String title) {
        AnimatedExpandableListView list = drawer();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView titleView = row.findViewById(R.id.drawer_item_title);
            if (titleView != null && title.contentEquals(titleView.getText())) {
                return row;
            }
        }
        throw new AssertionError("no drawer row " + title);
    }

    private static String count(View row) {
        return ((TextView) row.findViewById(R.id.drawer_item_count)).getText().toString();
    }

    private void tap(String title) {
        View row = drawerRow(title);
        AnimatedExpandableListView list = drawer();
        list.performItemClick(row, list.getPositionForView(row), 0);
    }
}
