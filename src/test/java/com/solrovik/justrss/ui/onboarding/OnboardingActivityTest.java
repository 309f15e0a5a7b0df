/*
 * Drives the onboarding flow of OnboardingActivity under Robolectric, starting each test from a
 * freshly built activity whose NavController is polled to follow the steps. A MockWebServer serves
 * one RSS feed, and tests reach it through feedUrl(). Tests move the flow forward by clicking
 * buttons, pressing back and answering the document picker. They check three things: the current
 * navigation destination, the subscriptions held by the activity-scoped OnboardingViewModel, and
 * the rows in the database read through TestDatabase. Teardown stops the server and resets the
 * database, so no test sees another's subscriptions.
 */
package com.solrovik.justrss.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.AppRobot;
import com.solrovik.justrss.MainActivity;
import com.solrovik.justrss.OnboardingActivity;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;
import com.solrovik.justrss.persistence.datasource.LocalTransactionalDataSource;
import com.solrovik.justrss.persistence.model.SubscriptionData;
import com.solrovik.justrss.ui.management.Web;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The onboarding steps from a fresh install, through the real OnboardingActivity: import, add by
 * URL, popular feeds, finish.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {
    /**
     * One channel with a single item, so a subscription stored from this feed should end up with
     * exactly one entry, which the finish test waits for.
     */
    private static final String FEED = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel>"
            + "<title>Tech News</title><link>http://localhost/tech/</link><description>Headlines</description>"
            + "<item><title>Chips use less power</title><link>http://localhost/tech/1</link><guid>t1</guid>"
            + "<pubDate>Mon, 06 May 2024 09:30:00 GMT</pubDate><description>Less power.</description></item>"
            + "</channel></rss>";

    /**
     * Its port is fixed when start() runs in setUp, so feedUrl() gives a usable address only after
     * that.
     */
    private final MockWebServer mServer = new MockWebServer();
    private Application mApp;
    private OnboardingActivity mActivity;
    private NavController mNav;

    @Before
    public void setUp() throws Exception {
        // Answers with the feed for the path /feed.xml and with 404 for every other path, which is
        // what sends the search for /missing to the error layout.
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "/feed.xml".equals(request.getPath())
                        ? new MockResponse().setBody(FEED) : new MockResponse().setResponseCode(404);
            }
        });
        // Started before the activity is built, so the server is already listening when any step
        // sends a request to it.
        mServer.start();
        mApp = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so the navigation host
        // exists for the lookup below.
        mActivity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        mNav = Navigation.findNavController(mActivity, R.id.nav_host_fragment);
    }

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
        // Resets the test database so subscriptions and entries written here do not carry into the
        // next test.
        TestDatabase.reset();
    }

    @Test
    public void importStepReadsThePickedOpmlFile() throws Exception {
        click(R.id.ob_import_btn);
        // The import button has opened the picker, but no file has come back yet, so Next must
        // still be disabled.
        assertFalse(mActivity.findViewById(R.id.ob_import_next_btn).isEnabled());
        // One rss outline whose xmlUrl is this server's feed; the success step is expected to hold
        // it as the first subscription in the view model.
        pick(file("subscriptions.opml", "<?xml version=\"1.0\"?><opml version=\"1.0\"><body>"
                + "<outline type=\"rss\" text=\"Tech News\" xmlUrl=\"" + feedUrl() + "\" htmlUrl=\"http://localhost/tech/\"/>"
                + "</body></opml>"));
        waitFor(R.id.obImportSuccessFragment);
        assertEquals(feedUrl(), viewModel().mSubscriptions.get(0).url);

        // Back returns to the import; a file without subscriptions fails, and back retries.
        mActivity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(R.id.obImportFragment);
        click(R.id.ob_import_btn);
        // Plain text with no outline elements, so nothing can be imported and the fail step shows.
        pick(file("notes.txt", "no outlines here"));
        waitFor(R.id.obImportFailFragment);
        mActivity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(R.id.obImportFragment);

        click(R.id.ob_import_btn);
        // Writing under the same name replaces the earlier file in the cache directory.
        pick(file("notes.txt", "no outlines here"));
        waitFor(R.id.obImportFailFragment);
        click(R.id.ob_import_fail_next_btn);
        waitFor(R.id.obAddSubscriptionFragment);
    }

    @Test
    public void addStepFindsTheFeedAddsAndDeletesIt() throws Exception {
        click(R.id.ob_import_next_btn);
        waitFor(R.id.obAddSubscriptionFragment);
        click(R.id.ob_add_btn);
        waitFor(R.id.obSubscriptionsFragment);

        // No feed behind the address: the error layout, whose back returns to the list.
        search(mServer.url("/missing").toString());
        // The 404 from the dispatcher must surface as the error layout; visible() returns false
        // rather than failing while that layout is not yet inflated.
        AppRobot.settle(() -> visible(R.id.ob_search_error_layout));
        click(R.id.ob_search_error_back_btn);
        waitFor(R.id.obSubscriptionsFragment);

        search(feedUrl());
        waitFor(R.id.obSubscriptionFragment);
        // The name field is filled from the channel title of the fetched feed.
        assertEquals("Tech News", ((EditText) mActivity.findViewById(R.id.ob_subscription_name)).getText().toString());
        click(R.id.ob_subscription_add_btn);
        waitFor(R.id.obSubscriptionsFragment);
        RecyclerView list = mActivity.findViewById(R.id.ob_subscriptions_recyclerView);
        AppRobot.settle(() -> list.getChildCount() == 1);
        assertEquals("Tech News", ((TextView) list.getChildAt(0).findViewById(R.id.ob_subscription_name)).getText().toString());

        // Deleting from the list must also empty the view model, not just the visible rows.
        list.getChildAt(0).findViewById(R.id.ob_subscription_delete).performClick();
        AppRobot.settle(() -> list.getChildCount() == 0);
        assertTrue(viewModel().mSubscriptions.isEmpty());
        click(R.id.ob_subscriptions_back_btn);
        waitFor(R.id.obAddSubscriptionFragment);
    }

    @Test
    public void popularStepAddsAndRemovesACategorysFeed() throws Exception {
        // Two CSV rows for the popular feeds, each with a name, a description, a site, a feed
        // address and an image address; of those feed addresses, the dispatcher serves only
        // feedUrl().
        String csv = "2,0,Tech News,Daily headlines,http://localhost/tech/," + feedUrl() + "," + mServer.url("/tech.png") + "\n"
                + "1,0,World,World news,http://localhost/world/," + mServer.url("/world.xml") + "," + mServer.url("/world.png") + "\n";
        // A separate server for the CSV; the finally block shuts it down even when a wait or
        // assertion fails.
        MockWebServer popular = Web.serve(Map.of("/popular.csv", csv));
        try {
            click(R.id.ob_import_next_btn);
            waitFor(R.id.obAddSubscriptionFragment);
            click(R.id.ob_add_next_btn);
            waitFor(R.id.obAddPopularSubscriptionFragment);
            click(R.id.ob_add_pop_show_btn);
            waitFor(R.id.obPopularCategoryFragment);
            RecyclerView categories = mActivity.findViewById(R.id.ob_pop_cat_recyclerView);
            AppRobot.settle(() -> categories.getChildCount() > 1);
            // Opens the second category row; the feed list that follows must hold exactly one
            // feed, Tech News.
            categories.getChildAt(1).performClick();
            waitFor(R.id.obPopularSubscriptionsFragment);

            RecyclerView feeds = mActivity.findViewById(R.id.ob_pop_sub_recyclerView);
            AppRobot.settle(() -> feeds.getChildCount() == 1);
            assertEquals("Tech News", ((TextView) feeds.getChildAt(0).findViewById(R.id.popular_subscription_name)).getText().toString());
            View add = feeds.getChildAt(0).findViewById(R.id.popular_subscription_add);
            add.performClick();
            AppRobot.settle(() -> viewModel().mSubscriptions.size() == 1);
            assertEquals(feedUrl(), viewModel().mSubscriptions.get(0).url);
            // The add control toggles: the first tap put the feed into the view model, and this
            // second tap must take it out again.
            add.performClick();
            AppRobot.settle(() -> viewModel().mSubscriptions.isEmpty());

            mActivity.getOnBackPressedDispatcher().onBackPressed();
            waitFor(R.id.obPopularCategoryFragment);
            click(R.id.ob_pop_cat_next_btn);
            waitFor(R.id.obFinishInfoFragment);
        } finally {
            popular.shutdown();
        }
    }

    @Test
    public void finishStoresTheSubscriptionsWithTheirEntriesThenStartOpensTheMainScreen() throws Exception {
        // Placed in the view model directly, as if an earlier step had collected it.
        viewModel().addSubscription(new Subscription("Tech News", feedUrl(), "http://localhost/tech/"));
        goToFinish();
        AppRobot.settle(() -> visible(R.id.ob_finish_layout));

        click(R.id.ob_finish_start_btn);
        // Start must launch MainActivity and finish the onboarding activity.
        assertEquals(MainActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mActivity.isFinishing());
        // The stored subscription's id is used to wait until its entries are in the database; FEED
        // has one item, hence a count of 1.
        long id = stored().get(0).id;
        AppRobot.settle(() -> entries(id) == 1);
    }

    @Test
    public void finishInfoExplainsNoSubscriptionAndNoInternet() throws Exception {
        goToFinish();
        waitFor(R.id.obFinishInfoFragment);
        // With nothing collected, the info title explains that no subscription was chosen.
        assertEquals(mApp.getString(R.string.no_subscription), text(R.id.ob_finish_info_title));

        // Offline, the collected subscriptions are stored and the info tells why nothing loads.
        mActivity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(R.id.obAddPopularSubscriptionFragment);
        // Marks the default network inactive through Robolectric's shadow, so the finish step
        // finds no connection.
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        viewModel().addSubscription(new Subscription("Tech News", feedUrl(), "http://localhost/tech/"));
        click(R.id.ob_add_pop_next_btn);
        waitFor(R.id.obFinishInfoFragment);
        assertEquals(mApp.getString(R.string.no_internet), text(R.id.ob_finish_info_title));
        // Even offline, the collected subscription is written to the database.
        assertEquals(feedUrl(), stored().get(0).url);
    }

    /**
     * Skips the import, add and popular steps. It does not wait after the last click, so each
     * caller waits for the screen it expects, either the finish layout or the info fragment.
     */
    private void goToFinish() throws Exception {
        click(R.id.ob_import_next_btn);
        waitFor(R.id.obAddSubscriptionFragment);
        click(R.id.ob_add_next_btn);
        waitFor(R.id.obAddPopularSubscriptionFragment);
        click(R.id.ob_add_pop_next_btn);
    }

    private void search(String url) throws Exception {
        EditText input = mActivity.findViewById(R.id.ob_subscriptions_input);
        input.setText(url);
        // The GO editor action submits the address. Only the search step is awaited here; the
        // screen that follows is left to the caller.
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        waitFor(R.id.obSubscriptionSearchFragment);
    }

    /** The document picker returns the file, as a user's pick does. */
    private void pick(File file) {
        // Must follow the click that opened the picker: it takes the next activity started for a
        // result, checks that it is a document pick, and answers it with RESULT_OK and the file's
        // Uri.
        Intent picker = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(mActivity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private File file(String name, String content) throws Exception {
        // Written as UTF-8 to the app's cache directory; a second call with the same name replaces
        // the content.
        File file = new File(mApp.getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private String feedUrl() {
        return mServer.url("/feed.xml").toString();
    }

    private OnboardingViewModel viewModel() {
        // Scoped to the activity, so repeated calls return the same instance for the life of the
        // activity.
        return new ViewModelProvider(mActivity).get(OnboardingViewModel.class);
    }

    private List<SubscriptionData> stored() throws Exception {
        return TestDatabase.call(() -> LocalSubscriptionDataSource.getInstance(mApp).mDAO.getAll());
    }

    private int entries(long subscriptionId) {
        return TestDatabase.call(() -> LocalTransactionalDataSource.getInstance(mApp).mEntryDAO.countByCachedId(subscriptionId));
    }

    private void click(int id) {
        mActivity.findViewById(id).performClick();
    }

    private boolean visible(int id) {
        // Returns false rather than throwing while the view is not yet in the hierarchy.
        View view = mActivity.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    private void waitFor(int destination) throws Exception {
        // Waits until the NavController reports this destination id.
        AppRobot.settle(() -> mNav.getCurrentDestination().getId() == destination);
    }
}
