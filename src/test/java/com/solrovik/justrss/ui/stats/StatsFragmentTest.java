/*
 * Checks the statistics screen against data stored directly in the database. Category hits drive
 * percentage labels and stacked progress rings, subscription hits rank a list with optional icons,
 * and recorded topics are ranked on a separate topics screen. Each test stores data, opens the
 * screen on a fresh MainActivity with open(), waits through AppRobot.settle for asynchronous
 * loads, then reads text and progress by view id. SHARES and RINGS list the categories in one
 * fixed order, so labels and rings line up index by index.
 */
package com.solrovik.justrss.ui.stats;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.solrovik.justrss.AppRobot;
import com.solrovik.justrss.MainActivity;
import com.solrovik.justrss.NavigationDirections;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Category;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.repository.CategoryRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The statistics screen. No drawer row, menu or link of the app leads to it (gOpenStatsAction has no
 * caller), so the tests open its destination with that action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class StatsFragmentTest {
    /**
     * Share labels in the same category order as RINGS; index 2 is science and index 9 is
     * technology.
     */
    private static final int[] SHARES = {R.id.stats_cat_game, R.id.stats_cat_art, R.id.stats_cat_science,
            R.id.stats_cat_politics, R.id.stats_cat_entertainment, R.id.stats_cat_lifestyle,
            R.id.stats_cat_health, R.id.stats_cat_sports, R.id.stats_cat_business, R.id.stats_cat_tech};
    private static final int[] RINGS = {R.id.pie_game, R.id.pie_art, R.id.pie_science, R.id.pie_politics,
            R.id.pie_entertainment, R.id.pie_lifestyle, R.id.pie_health, R.id.pie_sports, R.id.pie_business,
            R.id.pie_tech};

    private final Application mApp = RuntimeEnvironment.getApplication();
    private MainActivity mActivity;

    @After
    public void tearDown() {
        TestDatabase.reset();
    }

    @Test
    public void thePieShowsEachCategorysShareOfTheHits() throws Exception {
        recordCategory("Science", 1);
        recordCategory("Technology", 2);
        // Upserting an existing name adds to its hits, giving Technology 2 + 1 = 3 against
        // Science's 1, a total of 4.
        recordCategory("Technology", 1);
        open();
        // Waits for the last share to be drawn before all ten are read.
        AppRobot.settle(() -> "75.0%".equals(text(R.id.stats_cat_tech)));

        // Science has 1 of 4 hits, shown as 25.0%, and Technology 3 of 4, shown as 75.0%;
        // categories without hits show 0.00%.
        assertEquals(Arrays.asList("0.00%", "0.00%", "25.0%", "0.00%", "0.00%", "0.00%", "0.00%", "0.00%",
                "0.00%", "75.0%"), shares());
        // The rings stack, the first drawn at the bottom: each shows what is left for itself and
        // the rings above it.
        assertEquals(Arrays.asList(0, 0, 100, 0, 0, 0, 0, 0, 0, 75), rings());
    }

    @Test
    public void subscriptionsAreRankedByTheirHitsWithNamesAndIcons() throws Exception {
        long tech = AppRobot.storeSubscription("Tech", null, "A new phone");
        long space = AppRobot.storeSubscription("Space", null, "A comet returns");
        // Only Space gets an icon, which the visibility checks below rely on.
        AppRobot.storeIcon(space);
        open();
        // Hits as opening stories records them.
        mActivity.mViewModel.upsertSubscriptionHits(tech);
        // Space gets 3 hits against Tech's 1, so Space must rank first.
        for (int i = 0; i < 3; i++) {
            mActivity.mViewModel.upsertSubscriptionHits(space);
        }
        View list = mActivity.findViewById(R.id.stats_subscriptions_recycler_view);
        AppRobot.settle(() -> AppRobot.texts(list, R.id.stats_subscription_name).equals(Arrays.asList("Space", "Tech")));

        // Row 0 is Space, whose stored icon shows; Tech has no icon, so its icon view is gone
        // rather than merely empty.
        assertEquals(View.VISIBLE, icon(list, 0).getVisibility());
        assertEquals(View.GONE, icon(list, 1).getVisibility());
    }

    @Test
    public void theTopicsOpenFromTheStatsRankedByHitsAndRecency() throws Exception {
        // Phone has the most hits but is dated 60 days back; comet and rover are dated now.
        AppRobot.recordTopic("phone", 20, new Date(System.currentTimeMillis() - 60 * 86400000L));
        AppRobot.recordTopic("comet", 9, new Date());
        AppRobot.recordTopic("rover", 4, new Date());
        open();

        mActivity.findViewById(R.id.stats_topics_btn).performClick();
        AppRobot.settle(() -> mActivity.mNavController.getCurrentDestination().getId() == R.id.topicsFragment);
        View list = mActivity.findViewById(R.id.stats_topics_recycler_view);
        AppRobot.settle(() -> AppRobot.texts(list, R.id.stats_topic_name).size() == 3);
        assertEquals("Topics", mActivity.mToolbar.getTitle().toString());
        // Recency outweighs hits: phone's 20 old hits rank below rover's 4 recent ones, which fits
        // the age-weighted score that TopicScoreCalculatorTest checks.
        assertEquals(Arrays.asList("comet", "rover", "phone"), AppRobot.texts(list, R.id.stats_topic_name));
        // The hit counts shown are the raw stored hits, not the weighted scores.
        assertEquals(Arrays.asList("9", "4", "20"), AppRobot.texts(list, R.id.stats_topic_hits));
    }

    @Test
    public void categoriesWithoutHitsLeaveThePieEmpty() throws Exception {
        open();
        // The first child of the category container is the pie's view, and its fragment is looked
        // up from that view.
        View pie = ((ViewGroup) mActivity.findViewById(R.id.stats_category_container)).getChildAt(0);
        CategoryFragment fragment = FragmentManager.findFragment(pie);

        // Feeds the observer a list in which every category has zero hits, without going through
        // the database, to cover a zero total.
        new CategoryPieObserver(fragment, pie).onChanged(Arrays.asList(
                new Category(1, "Science", 0, 0, 0), new Category(2, "Technology", 0, 0, 0)));
        assertEquals(Arrays.asList("0.00%", "0.00%", "0.00%", "0.00%", "0.00%", "0.00%", "0.00%", "0.00%",
                "0.00%", "0.00%"), shares());
        // With a zero total, every share reads 0.00% and every ring stays at 0.
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0, 0, 0, 0, 0), rings());
    }

    private void open() throws Exception {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mActivity.mNavController.navigate(NavigationDirections.gOpenStatsAction());
        // The subscriptions list appearing shows that the screen has been inflated.
        AppRobot.settle(() -> mActivity.findViewById(R.id.stats_subscriptions_recycler_view) != null);
        assertEquals("Statistics", mActivity.mToolbar.getTitle().toString());
    }

    /** Stores a category as the app stores one (CategoryRepository.upsert, as the Settings import does). */
    private void recordCategory(String name, long hits) throws Exception {
        TestDatabase.run(() -> new CategoryRepository(mApp).upsert(new Category(0, name, hits, 0, 0)));
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    private List<String> shares() {
        String[] shares = new String[SHARES.length];
        for (int i = 0; i < SHARES.length; i++) {
            shares[i] = text(SHARES[i]);
        }
        return Arrays.asList(shares);
    }

    private List<Integer> rings() {
        Integer[] rings = new Integer[RINGS.length];
        for (int i = 0; i < RINGS.length; i++) {
            rings[i] = ((ProgressBar) mActivity.findViewById(RINGS[i])).getProgress();
        }
        return Arrays.asList(rings);
    }

    private static ImageView icon(View list, int row) {
        // Row indexes follow the attached child order, which matches the ranking here.
        return ((ViewGroup) list).getChildAt(row).findViewById(R.id.stats_subscription_icon);
    }
}
