/*
 * Robolectric tests of the Just-for-you screen, with a topics tab of topic cards and a stories tab
 * ranked by score. Each test seeds data first: subscriptions through AppRobot, topic hit counts
 * with dates through recordTopic, or stories with a given score and decay rate through
 * storeScoredStories. It then calls open(), which builds a fresh MainActivity, navigates to the
 * screen and returns the fragment for the first pager page. Results are checked on the card views
 * and on DAO reads wrapped in TestDatabase.call. tearDown resets the test database after each
 * test.
 */
package com.solrovik.justrss.ui.j4u;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.solrovik.justrss.AppRobot;
import com.solrovik.justrss.MainActivity;
import com.solrovik.justrss.NavigationDirections;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionStatsHitsDataSource;
import com.solrovik.justrss.persistence.datasource.LocalTransactionalDataSource;
import com.solrovik.justrss.persistence.datasource.SubscriptionEntriesRunnable;
import com.solrovik.justrss.persistence.model.SubscriptionStatsHitsData;
import com.solrovik.justrss.repository.EntryRepository;
import com.solrovik.justrss.repository.ReadingLogRepository;
import com.solrovik.justrss.repository.SubscriptionRepository;
import com.solrovik.justrss.repository.SubscriptionStatsHitsRepository;
import com.solrovik.justrss.ui.story.StoryViewModel;
import com.solrovik.justrss.util.EntryUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * The Just-for-you screen. No drawer row, menu or link of the app leads to it (gOpenJ4uAction has no
 * caller), so the tests open its destination with that action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class Just4YouFragmentTest {
    /**
     * The application context serves the repositories and the default preferences used by the
     * helpers.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * open() assigns this, so tests that read mActivity must call open() first.
     */
    private MainActivity mActivity;

    @After
    public void tearDown() {
        TestDatabase.reset();
    }

    @Test
    public void topicsTabShowsTheRecommendedTopicsWithTheirUnreadStories() throws Exception {
        AppRobot.storeSubscription("Space", null, "A comet returns", "The comet tail", "Mars rover");
        AppRobot.storeSubscription("Tech", null, "A new phone", "Comet chips");
        // comet has 9 hits and phone 6, and the assertion below expects the comet card first.
        AppRobot.recordTopic("comet", 9, new Date());
        AppRobot.recordTopic("phone", 6, new Date());
        Just4YouTopicsFragment topics = open();

        AppRobot.settle(() -> cardTopics(topics).size() == 2);
        assertEquals(Arrays.asList("comet", "phone"), cardTopics(topics));
        // Each card leads with its newest story; the others follow in the card's own list.
        assertEquals(Arrays.asList("A comet returns", "A new phone"),
                AppRobot.texts(topics.mRecyclerView, R.id.just4u_topic_card_main_story_title));
        // The comet card's two other stories come from both subscriptions, and "Comet chips"
        // matches despite its capital; the phone card has no others, and "Mars rover" matches no
        // topic.
        assertEquals(Arrays.asList("The comet tail", "Comet chips"),
                AppRobot.texts(topics.mRecyclerView, R.id.just4u_story_title));
    }

    @Test
    public void pullingTheTopicsDownLoadsThemAgain() throws Exception {
        AppRobot.storeSubscription("Space", null, "A comet returns");
        AppRobot.recordTopic("comet", 9, new Date());
        Just4YouTopicsFragment topics = open();
        AppRobot.settle(() -> cardTopics(topics).equals(Arrays.asList("comet")));

        AppRobot.storeSubscription("Tech", null, "A new phone");
        // phone now has 12 hits against comet's 9, so after a reload it should lead.
        AppRobot.recordTopic("phone", 12, new Date());
        // Within half a minute a pull shows the same topics again; then it reloads them.
        pullDown(topics.mSwipeRefreshLayout);
        AppRobot.settle(() -> !topics.mSwipeRefreshLayout.isRefreshing());
        assertEquals(Arrays.asList("comet"), cardTopics(topics));
        // Moving the last update 31 seconds into the past puts it outside the half-minute window,
        // so the next pull really reloads.
        topics.mViewModel.mLastUpdate = new Date(System.currentTimeMillis() - 31000);
        pullDown(topics.mSwipeRefreshLayout);
        AppRobot.settle(() -> cardTopics(topics).equals(Arrays.asList("phone", "comet")));
    }

    @Test
    public void storiesTabListsUnreadStoriesByScoreTimesDecay() throws Exception {
        // Read is excluded because it is read, and Unscored because it has no score; the rest rank
        // as Top 0.9×1 = 0.9, Middle 0.8×0.5 = 0.4 and Low 0.2×1 = 0.2.
        storeScoredStories("Space", new String[]{"Low", "Top", "Read", "Middle", "Unscored"},
                new Double[]{0.2, 0.9, 0.95, 0.8, null}, new Double[]{1.0, 1.0, 1.0, 0.5, 1.0});
        open();
        ViewPager pager = mActivity.findViewById(R.id.just4u_pager);
        // Page 1 of the pager is the stories tab.
        pager.setCurrentItem(1);
        RecyclerView stories = mActivity.findViewById(R.id.just4u_stories_recycler_view);
        AppRobot.settle(() -> AppRobot.texts(stories, R.id.just4u_story_card_title).size() == 3);
        assertEquals(Arrays.asList("Top", "Middle", "Low"),
                AppRobot.texts(stories, R.id.just4u_story_card_title));
        // The debug line: score × decay, score, decay.
        assertEquals(Arrays.asList("0.4", "0.8", "0.5"), Arrays.asList(
                AppRobot.texts(stories, R.id.just4u_story_final_score).get(1),
                AppRobot.texts(stories, R.id.just4u_story_score).get(1),
                AppRobot.texts(stories, R.id.just4u_story_decay).get(1)));
    }

    @Test
    public void openingAStoryMarksItReadRecordsTheStatsAndOpensTheStoryScreen() throws Exception {
        // Reading statistics on, as the user sets them in Settings.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putBoolean("pref_stats", true).commit();
        long space = AppRobot.storeSubscription("Space", null, "A comet returns", "The comet tail");
        AppRobot.recordTopic("comet", 9, new Date());
        Just4YouTopicsFragment topics = open();
        AppRobot.settle(() -> cardTopics(topics).size() == 1);

        View card = topics.mRecyclerView.getChildAt(0);
        // Clicking a card opens its main story, the newest one.
        card.performClick();
        AppRobot.settle(() -> mActivity.mNavController.getCurrentDestination().getId() == R.id.storyPageFragment);

        // The caller argument tells the story page which screen opened it.
        assertEquals(R.id.just4YouFragment, mActivity.mNavController.getBackStackEntry(R.id.storyPageFragment)
                .getArguments().getInt("caller"));
        StoryViewModel story = new androidx.lifecycle.ViewModelProvider(mActivity).get(StoryViewModel.class);
        assertEquals("A comet returns", story.mEntry.title);
        // The topic's other unread stories go along, for the story page to show under the story.
        assertEquals(1, story.mRelatedEntries.length);
        // Opening one story gives one read entry in Space, one reading-log row and one hit for the
        // current hour.
        AppRobot.settle(() -> readCount(space) == 1 && readingLogCount() == 1 && hits(space) == 1);

        // Back on the topics, whose view is new, a pull shows its result and stops the spinner.
        mActivity.onBackPressed();
        // The test waits until the recreated list is attached again and shows the card before it
        // pulls.
        AppRobot.settle(() -> topics.mRecyclerView.isAttachedToWindow() && cardTopics(topics).size() == 1);
        pullDown(topics.mSwipeRefreshLayout);
        AppRobot.settle(() -> !topics.mSwipeRefreshLayout.isRefreshing());
    }

    @Test
    public void aTopicNeedsFiveHitsAHitWithinNinetyDaysAndAnUnreadStory() throws Exception {
        AppRobot.storeSubscription("Space", null, "A comet returns", "Mars rover", "A phone from orbit");
        // The Cells story is then marked read by its id, Cells0.
        long cells = AppRobot.storeSubscription("Cells", null, "Inside a cell");
        TestDatabase.run(() -> ((LocalEntryDataSource) new EntryRepository(mApp).mDs).mDAO
                .setRead(cells, "Cells0", true));
        // Only comet qualifies: rover has 4 hits, which is below five; phone's hit is 91 days old;
        // and cell's only story is already read.
        AppRobot.recordTopic("comet", 5, new Date());
        AppRobot.recordTopic("rover", 4, new Date());
        // 91 × 86400000 ms is 91 days, one day past the ninety-day limit.
        AppRobot.recordTopic("phone", 9, new Date(System.currentTimeMillis() - 91 * 86400000L));
        AppRobot.recordTopic("cell", 9, new Date());
        Just4YouTopicsFragment topics = open();

        AppRobot.settle(() -> !cardTopics(topics).isEmpty());
        assertEquals(Arrays.asList("comet"), cardTopics(topics));
    }

    @Test
    public void aViewedStorysDecayRateHalvesThenSquaresUntilItDropsOut() throws Exception {
        storeScoredStories("Space", new String[]{"New", "Once", "Twice", "Faded", "Out"},
                new Double[]{1.0, 1.0, 1.0, 1.0, 1.0}, new Double[]{1.0, 0.5, 0.25, 0.03, -1.0});
        // The view model is built directly, so the decay runnable can be run without the screen.
        Just4YouViewModel viewModel = new Just4YouViewModel(mApp);
        LocalEntryDataSource ds = (LocalEntryDataSource) viewModel.mEntryRepo.mDs;
        List<Entry> viewed = TestDatabase.call(() -> ModelConverters.toEntry(ds.mDAO.getAllByScore(50)));
        // All five stored stories are passed as the viewed set.
        TestDatabase.run(new Just4YouViewModelDecayRateRunnable(viewModel, new HashSet<>(viewed)));

        List<String> decays = new ArrayList<>();
        for (Entry entry : TestDatabase.call(() -> ModelConverters.toEntry(ds.mDAO.getAllByScore(50)))) {
            decays.add(entry.title + " " + entry.decayRate);
        }
        // Sorting by title makes the assertion independent of the DAO's score order, which the
        // decay itself changes.
        Collections.sort(decays);
        assertEquals(Arrays.asList("Faded -1.0", "New 0.5", "Once 0.25", "Out -1.0", "Twice 0.0625"), decays);
    }

    private Just4YouTopicsFragment open() throws Exception {
        // A new activity is built on every call, so each test starts from a freshly launched app.
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mActivity.mNavController.navigate(NavigationDirections.gOpenJ4uAction());
        AppRobot.settle(() -> mActivity.findViewById(R.id.just4u_recycler_view) != null);
        assertEquals("Just for you", mActivity.mToolbar.getTitle().toString());
        ViewPager pager = mActivity.findViewById(R.id.just4u_pager);
        // The adapter's instantiateItem for page 0 gives back the topics fragment the pager uses.
        return (Just4YouTopicsFragment) ((Just4YouFragment.Just4YouPagerAdapter) pager.getAdapter())
                .instantiateItem(pager, 0);
    }

    /**
     * Stores stories with their scores and decay rates, as a feed save stores them. Nothing in this
     * tree computes a story's score, so the test gives them; the first is read.
     */
    private void storeScoredStories(String name, String[] titles, Double[] scores, Double[] decays)
            throws Exception {
        Subscription subscription = new Subscription(0, name, "http://localhost:9/" + name + ".xml", null,
                "http://localhost:9/");
        TestDatabase.run(() -> {
            subscription.id = new SubscriptionRepository(mApp).insert(subscription);
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < titles.length; i++) {
                Entry entry = new Entry();
                // Ids are the name plus the index, for example "Space0", "Space1".
                entry.id = name + i;
                entry.title = titles[i];
                entry.link = "http://localhost:9/" + name + "/" + i;
                // Each story is published one minute before the previous one, so the first title
                // is the newest.
                entry.publishedDate = System.currentTimeMillis() - i * 60000L;
                entry.score = scores[i];
                entry.decayRate = decays[i];
                // Only the story titled "Read" is stored as read.
                entry.isRead = titles[i].equals("Read");
                entries.add(entry);
            }
            EntryUtils.setSubscriptionInfo(subscription, entries);
            LocalTransactionalDataSource ds = LocalTransactionalDataSource.getInstance(mApp);
            // The subscription's entries are saved in one transaction through
            // SubscriptionEntriesRunnable.
            ds.mDb.runInTransaction(new SubscriptionEntriesRunnable(ds, subscription.id, entries));
        });
    }

    private List<String> cardTopics(Just4YouTopicsFragment topics) {
        return AppRobot.texts(topics.mRecyclerView, R.id.just4u_topic_card_topic);
    }

    /** A finger pulling the list down from its top, past the refresh distance. */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // The gesture presses at y = 10, moves in 50 px steps to y = 800 over 800 ms with 16
        // moves, and lifts at 900 ms; endAnimations then completes the spinner animation.
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 50; y <= 800; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 900, MotionEvent.ACTION_UP, x, 800, 0));
        AppRobot.endAnimations(layout);
    }

    private int readCount(long subscriptionId) {
        return TestDatabase.call(() -> {
            int count = 0;
            for (Entry entry : ModelConverters.toEntry(((LocalEntryDataSource) new EntryRepository(mApp).mDs)
                    .mDAO.getByCachedId(subscriptionId))) {
                count += entry.isRead ? 1 : 0;
            }
            return count;
        });
    }

    private int readingLogCount() {
        return TestDatabase.call(() -> new ReadingLogRepository(mApp).mDs.mDAO.getAll().size());
    }

    private long hits(long subscriptionId) {
        Calendar now = Calendar.getInstance();
        // The hits row is looked up by subscription and by the current year, month, day and hour
        // from Calendar.
        SubscriptionStatsHitsData data = TestDatabase.call(() -> ((LocalSubscriptionStatsHitsDataSource)
                new SubscriptionStatsHitsRepository(mApp).mDs).mDAO.get(subscriptionId, now.get(Calendar.YEAR),
                now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY)));
        // A missing row counts as zero hits, which lets the settle condition poll before the row
        // is written.
        return data == null ? 0 : data.hits;
    }

}
