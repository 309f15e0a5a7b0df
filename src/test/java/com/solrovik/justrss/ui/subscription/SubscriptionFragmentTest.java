/*
 * Robolectric tests of the stream screen on a phone-sized screen, started from MainActivity, with
 * every feed fetched from a local MockWebServer. setUp installs a dispatcher that records each
 * request in mRequests and answers from mFeeds by path, then stores three subscriptions whose URLs
 * point at that server. A test sets up the server answers with serve and the last-fetch times with
 * fetchedAgo, and only then calls launch, so that anything fetched at startup sees them. Helpers
 * such as pull, swipeLeft, select, tap and confirm then drive the UI. Assertions read list rows,
 * drawer counts, snackbar messages, preferences and the database, and tearDown stops the server
 * and resets the database.
 */
package com.solrovik.justrss.ui.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrovik.justrss.AppRobot;
import com.solrovik.justrss.MainActivity;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;
import com.solrovik.justrss.persistence.model.ReadingLogData;
import com.solrovik.justrss.persistence.model.SubscriptionStateData;
import com.solrovik.justrss.repository.ArchiveRepository;
import com.solrovik.justrss.repository.EntryRepository;
import com.solrovik.justrss.repository.ReadingLogRepository;
import com.solrovik.justrss.repository.SubscriptionStateRepository;
import com.solrovik.justrss.repository.TransactionalRepository;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.settings.SettingsViewModel;
import com.solrovik.justrss.ui.story.StoryViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * The stream screen's jobs, from the app's start, with the feeds served by a local MockWebServer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class SubscriptionFragmentTest {
    /**
     * Context for the repositories and shared preferences the tests read and write directly.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a fresh test instance per test method, so each test gets its own server and
     * port.
     */
    private final MockWebServer mServer = new MockWebServer();
    /** What the server answers by path; a path without an answer gets 404. */
    private final Map<String, MockResponse> mFeeds = new ConcurrentHashMap<>();
    /**
     * The dispatcher adds from the server's threads while the test thread reads; requestedPaths
     * copies the list before iterating because iterating a synchronized list is not itself locked.
     */
    private final List<RecordedRequest> mRequests = Collections.synchronizedList(new ArrayList<>());
    /** The snackbar messages shown. */
    private final List<String> mMessages = new ArrayList<>();
    /**
     * Kept so a test can recreate the activity; mActivity must be re-read from it afterwards
     * because the old instance is destroyed.
     */
    private ActivityController<MainActivity> mController;
    private MainActivity mActivity;
    /**
     * Ids returned when storing, used to set fetch times, delete subscriptions and check the
     * editor's argument.
     */
    private long mTech;
    private long mSpace;
    private long mCells;

    @Before
    public void setUp() throws Exception {
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request is recorded, even ones answered with 404, so tests can count
                // fetches of feeds they never served.
                mRequests.add(request);
                MockResponse answer = mFeeds.get(request.getPath());
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        mServer.start();
        // Space and Cells share the label Science, which the grouping tests and the Science drawer
        // count rely on; Tech has no label.
        mTech = AppRobot.storeSubscriptionAt(url("/tech.xml"), "Tech", null, "Chips get faster", "A new phone");
        mSpace = AppRobot.storeSubscriptionAt(url("/space.xml"), "Space", "Science", "A comet returns");
        mCells = AppRobot.storeSubscriptionAt(url("/cells.xml"), "Cells", "Science", "Inside a cell");
    }

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
        TestDatabase.reset();
    }

    @Test
    public void pullingMostRecentAsksThenRefreshesEveryFeed() throws Exception {
        // Only Tech is served; the other two feeds get 404 yet are still requested, which the path
        // check below expects.
        serve("/tech.xml", "Robots learn to walk");
        launch();

        pull();
        // Comparing the message proves the refresh-all question was asked before anything was
        // fetched.
        assertEquals(mActivity.getString(R.string.frg_dg_refresh_all), confirm());

        AppRobot.settle(() -> AppRobot.storyTitles(mActivity).contains("Robots learn to walk"));
        // Sorted by requestedPaths, so the order in which concurrent fetches arrive doesn't
        // matter.
        assertEquals(Arrays.asList("/cells.xml", "/space.xml", "/tech.xml"), requestedPaths());
    }

    @Test
    public void pullingASubscriptionRefreshesItsFeedOnly() throws Exception {
        // A fetch recorded just now keeps opening Tech from fetching on its own (the six-hour
        // rule), so mRequests stays empty until the pull.
        fetchedAgo(mTech, 0);
        serve("/tech.xml", "Robots learn to walk", "Chips get faster");
        launch();
        tap("Tech");
        AppRobot.showsStream(mActivity, "Tech", "Chips get faster", "A new phone");
        // Confirms that opening the stream alone fetched nothing, so the request counted below
        // comes from the pull.
        assertTrue(mRequests.isEmpty());

        pull();

        AppRobot.showsStream(mActivity, "Tech", "Robots learn to walk", "Chips get faster");
        assertEquals(Arrays.asList("/tech.xml"), requestedPaths());
    }

    @Test
    public void eachStreamListsItsStoriesWithTheirIconsAndOpensThem() throws Exception {
        AppRobot.storeIcon(mSpace);
        // Inserted only into the archive, so it shows under Archive and not in Most recent.
        Entry archived = new Entry();
        archived.id = "saved";
        archived.title = "A saved story";
        archived.link = "http://localhost:9/saved";
        archived.subscription = "Tech";
        TestDatabase.call(() -> new ArchiveRepository(mApp).insert(archived));
        launch();

        // Most recent names each story's subscription and shows its icon, where it has one.
        assertEquals(Arrays.asList("Tech", "Tech", "Space", "Cells"), AppRobot.texts(list(), R.id.subscription_name));
        assertNotNull(((BitmapDrawable) icon(2).getDrawable()).getBitmap());
        assertEquals(View.GONE, icon(0).getVisibility());
        // A new font size from the settings applies to the rows shown.
        new ViewModelProvider(mActivity).get(SettingsViewModel.class).getLiveFontSize().setValue(2);
        assertEquals(25, ((TextView) row(0).findViewById(R.id.title)).getTextSize(), 0);

        tap("Archive");
        AppRobot.showsStream(mActivity, "Archive", "A saved story");
        tap("Most recent");
        AppRobot.showsStream(mActivity, "Most recent", "Chips get faster", "A new phone", "A comet returns", "Inside a cell");

        row(2).performClick();
        AppRobot.settle(() -> mActivity.mNavController.getCurrentDestination().getId() == R.id.storyFragment);
        // The caller argument tells the story screen it was opened from the stream.
        assertEquals(R.id.subscriptionFragment, mActivity.mNavController.getCurrentBackStackEntry().getArguments().getInt("caller"));
        StoryViewModel story = new ViewModelProvider(mActivity).get(StoryViewModel.class);
        assertEquals("A comet returns", story.mEntry.title);
        // Tapping row 2 puts the story at index 2 of the paged entries the story screen pages
        // through.
        assertEquals(2, story.mPosition);
        assertEquals("A comet returns", story.mPagedEntries.get(story.mPosition).title);
        // The stream's rows stop following the font size once its view is gone.
        AppRobot.settle(() -> !new ViewModelProvider(mActivity).get(SettingsViewModel.class).getLiveFontSize().hasObservers());
    }

    @Test
    public void storiesScrolledPastOrOpenedAreLoggedAndOpenedShowRead() throws Exception {
        // Twelve more stories make the list longer than the screen, so it can scroll rows out of
        // view.
        AppRobot.storeSubscription("Daily", null, "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12");
        // The reading log is written only with the pref_stats preference on.
        statsOn();
        launch();

        // Scrolling five row heights moves the first rows past the top; the first fully visible
        // row afterwards and the one below it become the seen and opened stories.
        list().scrollBy(0, row(0).getHeight() * 5);
        int top = ((LinearLayoutManager) list().getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        String seen = title(top);
        String opened = title(top + 1);
        AppRobot.settle(() -> logged().containsKey(seen));
        // Opening the row below the seen one gives two different log entries to check.
        row(top + 1).performClick();

        int readColor = mActivity.getColor(R.color.colorLightStoryListRead);
        // The opened row switches to the read colour, while its unopened neighbour keeps another
        // colour.
        assertEquals(readColor, titleColor(top + 1));
        assertNotEquals(readColor, titleColor(top + 2));
        AppRobot.settle(() -> logged().containsKey(opened));
        // Seen in the list (0), opened (1).
        assertEquals(0, (int) logged().get(seen));
        assertEquals(1, (int) logged().get(opened));
    }

    @Test
    public void swipingAStoryHidesItUntilUndone() throws Exception {
        launch();

        // The listener set up in launch captures the snackbar text as the view is added, before it
        // can time out.
        swipeLeft(row(0));
        assertEquals(Arrays.asList("Story hidden"), mMessages);
        TextView undo = mActivity.findViewById(R.id.snackbar_action);
        assertEquals("Undo", undo.getText().toString());

        AppRobot.showsStream(mActivity, "Most recent", "A new phone", "A comet returns", "Inside a cell");
        // Tech's unread count drops from 2 to 1 while its story is hidden; the drawer updates
        // asynchronously, so it is polled.
        AppRobot.settle(() -> "1".equals(drawerCount("Tech")));
        undo.performClick();
        AppRobot.showsStream(mActivity, "Most recent", "Chips get faster", "A new phone", "A comet returns", "Inside a cell");
        AppRobot.settle(() -> "2".equals(drawerCount("Tech")));
    }

    @Test
    public void hidingAllUnreadAsksThenHidesAndLogsThem() throws Exception {
        statsOn();
        launch();

        select(R.id.action_hide_all_unread_stories);
        assertEquals(mActivity.getString(R.string.frg_dg_hide_all_unread), confirm());

        // Hiding everything leaves an empty stream and no count text in any drawer row.
        AppRobot.settle(() -> AppRobot.storyTitles(mActivity).isEmpty()
                && AppRobot.texts(AppRobot.drawer(mActivity), R.id.drawer_item_count).isEmpty());
        // All four stored stories (two of Tech's, one each of Space's and Cells') are logged, each
        // with sentiment -1.
        AppRobot.settle(() -> logs().size() == 4);
        for (ReadingLogData log : logs()) {
            assertEquals(-1, log.sentiment);
        }
    }

    @Test
    public void streamSettingsAreSavedAndTheListRedrawn() throws Exception {
        // Marks a Tech story read directly in the database, so the Unread stories filter chosen
        // below hides it; the final stream lacks "Chips get faster".
        TestDatabase.run(() -> ((LocalEntryDataSource) new EntryRepository(mApp).mDs).mDAO.setRead(mTech, "Tech0", true));
        launch();

        select(R.id.action_stream_setting);
        StreamSettingsDialogFragment sheet = sheet();
        // setText with filtering off sets the dropdown's value without opening its suggestion
        // list.
        sheet.mLayoutDropdown.setText("Card", false);
        sheet.mStoryDropdown.setText("Unread stories", false);
        sheet.requireView().findViewById(R.id.stream_settings_done_btn).performClick();

        AppRobot.showsStream(mActivity, "Most recent", "A new phone", "A comet returns", "Inside a cell");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mApp);
        // Choices are saved as index strings: Card and Unread stories are both stored as "1".
        assertEquals("1", prefs.getString("pref_layout", null));
        assertEquals("1", prefs.getString("pref_stream_story", null));
        // With the Card layout, rows are expected to bind with view type 3.
        assertEquals(3, list().getChildViewHolder(row(0)).getItemViewType());
        // The dismissal may still be in progress when checked, so either state counts as closed.
        assertTrue(sheet.isRemoving() || !sheet.isAdded());
    }

    @Test
    public void theMenuOpensSearchManageAndTheEditor() throws Exception {
        launch();

        SearchView search = (SearchView) menu().findItem(R.id.action_search).getActionView();
        // Passing true submits the query, which navigates to search with it as the query argument.
        search.setQuery("comet", true);
        assertEquals("comet", arrivedAt(R.id.searchFragment).getString("query"));
        back();

        select(R.id.action_add);
        // The manage screen opens at position 0.
        assertEquals(0, arrivedAt(R.id.manageFragment).getInt("position"));
        back();

        tap("Tech");
        AppRobot.showsStream(mActivity, "Tech", "Chips get faster", "A new phone");
        select(R.id.action_edit);
        // The editor receives the shown subscription as a serialized argument; its id must be
        // Tech's.
        assertEquals(mTech, ((Subscription) arrivedAt(R.id.editSubscriptionFragment).getSerializable("subscription")).id);
    }

    @Test
    public void removingASubscriptionAsksThenDropsItAndItsStories() throws Exception {
        launch();
        tap("Tech");
        AppRobot.showsStream(mActivity, "Tech", "Chips get faster", "A new phone");

        select(R.id.action_remove);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms the removal question through its positive button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Once the shown subscription is removed, the screen falls back to Most recent without
        // Tech's stories.
        AppRobot.showsStream(mActivity, "Most recent", "A comet returns", "Inside a cell");
        assertFalse(AppRobot.texts(AppRobot.drawer(mActivity), R.id.drawer_item_title).contains("Tech"));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    public void inTwoPanesStoriesOpenedAreMarkedReadBeforeARefresh() throws Exception {
        launch();

        // Row 2 is "A comet returns", a Space story and so one of the two unread under Science.
        row(2).performClick();
        AppRobot.settle(() -> "A comet returns".equals(storyInPane()));
        // Opening in the pane does not yet lower the count; only the refresh below marks it read,
        // brings the count from 2 to 1 and clears the pane.
        assertEquals("2", drawerCount("Science"));
        pull();
        confirm();

        AppRobot.settle(() -> "1".equals(drawerCount("Science")) && storyInPane() == null);
        assertEquals(mActivity.getColor(R.color.colorLightStoryListRead), titleColor(2));
    }

    // The rules these jobs rest on.

    @Test
    public void aLabelLeftWithoutFeedsFallsBackToMostRecent() throws Exception {
        // A pref_grouping of "1" turns grouping on, so labels appear as drawer streams.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putString("pref_grouping", "1").commit();
        launch();
        tap("Science");
        AppRobot.showsStream(mActivity, "Science", "A comet returns", "Inside a cell");

        // Deleting both of the label's subscriptions leaves the shown label with no feeds.
        TestDatabase.run(() -> {
            new TransactionalRepository(mApp).deleteSubscription(mSpace);
            new TransactionalRepository(mApp).deleteSubscription(mCells);
        });

        AppRobot.showsStream(mActivity, "Most recent", "Chips get faster", "A new phone");
    }

    @Test
    public void refreshesAreThrottledToOneInFiveMinutes() throws Exception {
        // With grouping on, a label is one stream of its subscriptions.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putString("pref_grouping", "1").commit();
        launch();

        pull();
        confirm();
        // The first pull fetches all three feeds.
        AppRobot.settle(() -> mRequests.size() == 3 && !AppRobot.storyTitles(mActivity).isEmpty());
        // A second pull of the same stream within five minutes fetches nothing; refreshDone waits
        // until any fetch it started would have been recorded.
        pull();
        confirm();
        refreshDone("Most recent", "Chips get faster", "A new phone", "A comet returns", "Inside a cell");
        tap("Science");
        AppRobot.showsStream(mActivity, "Science", "A comet returns", "Inside a cell");
        // Science is throttled on its own, so its pull fetches its two feeds: requests go from 3
        // to 5.
        pull();
        AppRobot.settle(() -> mRequests.size() == 5);
        refreshDone("Science", "A comet returns", "Inside a cell");
        // A repeat pull of Science is throttled too, so the total stays at five: cells and space
        // twice, tech once.
        pull();
        refreshDone("Science", "A comet returns", "Inside a cell");

        assertEquals(Arrays.asList("/cells.xml", "/cells.xml", "/space.xml", "/space.xml", "/tech.xml"), requestedPaths());
    }

    @Test
    public void aFailedRefreshSaysWhichFeedFailed() throws Exception {
        fetchedAgo(mTech, 0);
        // Closing the connection after the request makes the fetch fail with a network error
        // rather than an HTTP status.
        mFeeds.put("/tech.xml", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        launch();
        tap("Tech");
        AppRobot.showsStream(mActivity, "Tech", "Chips get faster", "A new phone");

        pull();

        // The failure message names the subscription, and the stored stories stay as they were.
        AppRobot.settle(() -> mMessages.equals(Arrays.asList("Failed to refresh Tech!")));
        AppRobot.showsStream(mActivity, "Tech", "Chips get faster", "A new phone");
    }

    @Test
    public void aFeedRefusedWith403IsFetchedAgainAsABrowser() throws Exception {
        fetchedAgo(mTech, 0);
        serve("/tech.xml", "Robots learn to walk");
        // Replaces setUp's dispatcher: a request whose User-Agent is exactly JustRSS is refused
        // with 403, and any other is answered from mFeeds.
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                mRequests.add(request);
                return "JustRSS".equals(request.getHeader("User-Agent"))
                        ? new MockResponse().setResponseCode(403) : mFeeds.get(request.getPath());
            }
        });
        launch();
        tap("Tech");

        pull();

        AppRobot.showsStream(mActivity, "Tech", "Robots learn to walk");
        // Two requests: the refused one, then the retry.
        assertEquals(2, mRequests.size());
        assertTrue(mRequests.get(1).getHeader("User-Agent").startsWith("Mozilla/5.0"));
    }

    @Test
    public void aSubscriptionIsFetchedWhenOpenedOnlyAfterSixHours() throws Exception {
        // Five hours is under six, so opening Tech shows the stored stories without a fetch.
        fetchedAgo(mTech, 5 * 3600 * 1000L);
        serve("/tech.xml", "Robots learn to walk");
        launch();

        tap("Tech");
        AppRobot.showsStream(mActivity, "Tech", "Chips get faster", "A new phone");
        tap("Most recent");
        // Seven hours is past six, so reopening Tech fetches; the single request counted below is
        // this one.
        fetchedAgo(mTech, 7 * 3600 * 1000L);
        tap("Tech");

        AppRobot.showsStream(mActivity, "Tech", "Robots learn to walk");
        assertEquals(1, mRequests.size());
    }

    @Test
    public void theStreamSettingsSheetOutlivesRecreation() throws Exception {
        launch();
        tap("Archive");
        AppRobot.showsStream(mActivity, "Archive");

        select(R.id.action_stream_setting);
        // recreate destroys and rebuilds the activity, so mActivity is re-read before any view is
        // used.
        mController.recreate();
        mActivity = mController.get();
        // The fragment manager restores the sheet after recreation; the wait covers its view
        // coming back.
        AppRobot.settle(() -> sheet() != null && sheet().getView() != null);

        // The archive's sheet has no story choice, also after recreation, and Done still saves.
        assertEquals(View.GONE, sheet().requireView().findViewById(R.id.stream_settings_story_layout).getVisibility());
        sheet().mLayoutDropdown.setText("Card", false);
        sheet().requireView().findViewById(R.id.stream_settings_done_btn).performClick();
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(mApp).getString("pref_layout", null));
    }

    private String url(String path) {
        return mServer.url(path).toString();
    }

    /** Serves an RSS feed at the path with these stories, newest first and newer than the stored ones. */
    private void serve(String path, String... titles) {
        StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel>");
        ZonedDateTime date = ZonedDateTime.now(ZoneOffset.UTC);
        for (String title : titles) {
            // Each item is a minute older than the one before, starting a minute before now, so
            // the first title is the newest: three titles get now-1, now-2 and now-3 minutes.
            date = date.minusMinutes(1);
            // The link is derived from the title, so the same title always gets the same link.
            rss.append("<item><title>").append(title).append("</title><link>http://localhost:9/").append(title.hashCode())
                    .append("</link><pubDate>").append(DateTimeFormatter.RFC_1123_DATE_TIME.format(date)).append("</pubDate></item>");
        }
        mFeeds.put(path, new MockResponse().setBody(rss.append("</channel></rss>").toString()));
    }

    private List<String> requestedPaths() {
        List<String> paths = new ArrayList<>();
        // Copying through the synchronized list's toArray takes a consistent snapshot while the
        // server may still add.
        for (RecordedRequest request : new ArrayList<>(mRequests)) {
            paths.add(request.getPath());
        }
        Collections.sort(paths);
        return paths;
    }

    /** Records the subscription's last fetch this long ago. */
    private void fetchedAgo(long id, long millis) throws Exception {
        // Upserts the subscription's state row with its last fetch set millis before now, which
        // steers the fetch-on-open and refresh rules.
        TestDatabase.run(() -> new SubscriptionStateRepository(mApp).mDs.mDAO
                .upsert(new SubscriptionStateData(id, new Date(System.currentTimeMillis() - millis))));
    }

    private void statsOn() {
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putBoolean("pref_stats", true).commit();
    }

    private List<ReadingLogData> logs() {
        return TestDatabase.call(() -> new ReadingLogRepository(mApp).mDs.mDAO.getAll());
    }

    /** The reading log: story title to its type. */
    private Map<String, Integer> logged() {
        Map<String, Integer> logged = new HashMap<>();
        for (ReadingLogData log : logs()) {
            // A later log for the same title overwrites an earlier one in the map.
            logged.put(log.title, log.sentiment);
        }
        return logged;
    }

    private void launch() throws Exception {
        // setup runs the activity through create, start, resume and becoming visible.
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
        // A snackbar may come and go within one step of Robolectric's clock, which runs on while
        // animations do: its message is taken as it is shown.
        ((ViewGroup) mActivity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        mMessages.addAll(AppRobot.texts(child, R.id.snackbar_text));
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        // launch waits for the drawer's Settings row and for a listed story, so it relies on
        // setUp's stories being shown.
        AppRobot.settle(() -> AppRobot.texts(AppRobot.drawer(mActivity), R.id.drawer_item_title).contains("Settings")
                && !AppRobot.storyTitles(mActivity).isEmpty());
    }

    /** The title of the story open in the second pane. */
    private String storyInPane() {
        // Returns null when the pane holds no title view, as after it is cleared.
        TextView title = mActivity.findViewById(R.id.story_detail_container).findViewById(R.id.title);
        return title == null ? null : title.getText().toString();
    }

    /** Waits for the destination and returns its arguments. */
    private Bundle arrivedAt(int destination) throws Exception {
        AppRobot.settle(() -> mActivity.mNavController.getCurrentDestination().getId() == destination);
        return mActivity.mNavController.getCurrentBackStackEntry().getArguments();
    }

    private void back() throws Exception {
        // Pops back to the stream and waits for it to list stories again.
        mActivity.mNavController.popBackStack();
        AppRobot.settle(() -> !AppRobot.storyTitles(mActivity).isEmpty());
    }

    /** Waits for the refresh asked for: its work on the app's disk thread, then its fetches (the list shows again). */
    private void refreshDone(String title, String... stories) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The latch task is queued on diskIO behind the refresh's work, so it counts down only
        // once that work has run.
        new ViewModelProvider(mActivity).get(SubscriptionViewModel.class).mAppExecutors.diskIO.execute(done::countDown);
        // Fails after ten seconds instead of hanging if the disk work never finishes.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // One settle pass before the stream is checked.
        AppRobot.settle(() -> true);
        AppRobot.showsStream(mActivity, title, stories);
    }

    /** Pulls the list down, as a finger does, until the refresh starts. */
    private void pull() throws Exception {
        SwipeRefreshLayout layout = mActivity.findViewById(R.id.swiperefresh);
        // Starts in the middle near the top and moves down in 10 px steps to 1000 px, well past
        // the distance that starts a refresh.
        float x = layout.getWidth() / 2f;
        touch(layout, MotionEvent.ACTION_DOWN, x, 10);
        for (int y = 20; y <= 1000; y += 10) {
            touch(layout, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(layout, MotionEvent.ACTION_UP, x, 1000);
        // Ends the spinner's animations so the refresh state settles at once.
        AppRobot.endAnimations(layout);
    }

    /** Swipes the row off to the left, as a finger does. */
    private void swipeLeft(View row) throws Exception {
        RecyclerView list = list();
        float y = row.getTop() + row.getHeight() / 2f;
        // Starts 10 px from the right edge and moves left in 20 px steps to a full list width past
        // the left edge.
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y);
        for (int x = list.getWidth() - 20; x >= -list.getWidth(); x -= 20) {
            touch(list, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(list, MotionEvent.ACTION_UP, -list.getWidth(), y);
        AppRobot.settle(() -> true);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same instant for each event; meta state is 0.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    /** Answers the dialog shown last with OK; returns its message. */
    private String confirm() throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is read before the click dismisses the dialog.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRobot.settle(() -> true);
        return message;
    }

    private Menu menu() {
        return mActivity.mToolbar.getMenu();
    }

    /** Taps the menu action, which must be offered. */
    private void select(int id) throws Exception {
        MenuItem item = menu().findItem(id);
        // Fails when the item is hidden, so a test can't reach an action the user couldn't.
        assertTrue(item.isVisible());
        // Fires the item's action as if it were picked from the menu.
        menu().performIdentifierAction(id, 0);
        AppRobot.settle(() -> true);
    }

    private StreamSettingsDialogFragment sheet() {
        // Found by tag in the current screen's child fragment manager; null when the sheet isn't
        // shown.
        return (StreamSettingsDialogFragment) AppRobot.screen(mActivity).getChildFragmentManager().findFragmentByTag("stream_settings_bottom_sheet");
    }

    private RecyclerView list() {
        return mActivity.findViewById(R.id.story_list);
    }

    private View row(int position) {
        // findViewByPosition returns null for rows not laid out, so callers must stay within the
        // rows on screen.
        return list().getLayoutManager().findViewByPosition(position);
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.title)).getText().toString();
    }

    private int titleColor(int position) {
        return ((TextView) row(position).findViewById(R.id.title)).getCurrentTextColor();
    }

    private ImageView icon(int position) {
        return row(position).findViewById(R.id.subscription_icon);
    }

    private String drawerCount(String title) {
        // The drawer row is found by its title; its count view holds the unread count as text.
        return ((TextView) AppRobot.drawerRow(mActivity, title).findViewById(R.id.drawer_item_count)).getText()
                .toString();
    }

    private void tap(String title) throws Exception {
        AppRobot.tapDrawer(mActivity, title);
        // One settle pass lets the stream chosen in the drawer start loading.
        AppRobot.settle(() -> true);
    }
}
