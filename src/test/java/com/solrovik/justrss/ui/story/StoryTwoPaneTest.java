/*
 * Robolectric tests on a 1280dp-wide screen. They check the story pane beside the stream in two
 * ways: its blank screen shows the icon of whichever stream is chosen, and a story tapped in the
 * stream opens in that pane. setUp stores two subscriptions and gives only one of them an icon,
 * and tearDown resets the database after each test. Each test starts MainActivity through launch.
 * It then polls with AppRobot.settle until pane(), or blankIcon() built on it, reaches the
 * expected state. pane() walks from the current screen through the NavHostFragment in
 * story_detail_container to its primary navigation fragment.
 */
package com.solrovik.justrss.ui.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.AppRobot;
import com.solrovik.justrss.MainActivity;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.persistence.TestDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On a large screen the story screens fill the second pane beside the stream (story_nav_graph).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class StoryTwoPaneTest {
    private MainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        // The returned id lets only Tech get a stored icon; Space is left without one, which the
        // icon test's last step relies on. The trailing strings are the story titles the streams
        // show later.
        long tech = AppRobot.storeSubscription("Tech", null, "Chips get faster", "A new phone");
        AppRobot.storeSubscription("Space", null, "A comet returns");
        AppRobot.storeIcon(tech);
    }

    @After
    public void tearDown() {
        TestDatabase.reset();
    }

    @Test
    public void theSecondPaneShowsTheIconOfTheStreamShown() throws Exception {
        launch();
        // Robolectric's drawable shadow records the resource a drawable was inflated from, so
        // resource ids can be compared instead of pixels.
        AppRobot.settle(() -> createdFrom(blankIcon()) == R.drawable.ic_drawer_recent);

        tapDrawer("Tech");
        // A stored icon arrives as a decoded bitmap rather than a resource, so only its type is
        // checked.
        AppRobot.settle(() -> blankIcon() instanceof BitmapDrawable);
        // A subscription without a stored icon shows the app's icon.
        tapDrawer("Space");
        AppRobot.settle(() -> createdFrom(blankIcon()) == R.mipmap.ic_launcher);
    }

    @Test
    public void aStoryTappedInTheStreamOpensInTheSecondPane() throws Exception {
        launch();
        RecyclerView list = mActivity.findViewById(R.id.story_list);
        AppRobot.settle(() -> AppRobot.texts(list, R.id.title).contains("A comet returns"));
        // Only attached child views are scanned, so the target row must already be laid out on
        // screen, which the settle above ensures.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("A comet returns".contentEquals(((TextView) row.findViewById(R.id.title)).getText())) {
                row.performClick();
            }
        }

        // requireView throws while the fragment has no view, so the wait also covers view
        // creation, not just the fragment's type.
        AppRobot.settle(() -> pane() instanceof StoryPageFragment && pane().getView() != null);
        assertEquals("A comet returns",
                ((TextView) pane().requireView().findViewById(R.id.title)).getText().toString());
        Toolbar detail = mActivity.findViewById(R.id.toolbar_detail);
        assertTrue(detail.getMenu().findItem(R.id.action_archive).isVisible());
    }

    private void launch() {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The screen in the second pane. */
    private Fragment pane() {
        Fragment host = AppRobot.screen(mActivity);
        // Each step yields null while the layout isn't ready, so settle conditions can call this
        // repeatedly without throwing.
        NavHostFragment pane = host == null ? null
                : (NavHostFragment) host.getChildFragmentManager().findFragmentById(R.id.story_detail_container);
        return pane == null ? null : pane.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private Drawable blankIcon() {
        Fragment pane = pane();
        // Returning null keeps createdFrom at 0 and blankIcon non-bitmap, so the settle conditions
        // keep waiting while another screen occupies the pane.
        if (!(pane instanceof StoryBlankFragment) || pane.getView() == null) {
            return null;
        }
        return ((ImageView) pane.requireView().findViewById(R.id.story_blank_icon)).getDrawable();
    }

    private static int createdFrom(Drawable drawable) {
        // 0 is never a valid Android resource id, so a missing drawable never matches an expected
        // resource.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    private void tapDrawer(String title) throws InterruptedException {
        // The drawer fills asynchronously; tapping before its rows have titles could miss the row
        // asked for.
        AppRobot.settle(() -> !AppRobot.texts(AppRobot.drawer(mActivity), R.id.drawer_item_title).isEmpty());
        AppRobot.tapDrawer(mActivity, title);
    }
}
