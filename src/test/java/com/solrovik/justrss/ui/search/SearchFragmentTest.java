/*
 * Tests MainActivity's search screen under Robolectric, both for stories already in the database
 * and for feeds found on the web. serve() binds a MockWebServer to port 8765 that answers the
 * search endpoint, records each query in mQueries, and also serves the sites and feeds its results
 * link to. search() builds the activity once per test, submits a query from the toolbar's search
 * view and returns the SearchFragment; subscriptions() turns its pager to the feed tab. Assertions
 * read on-screen texts through AppRobot.texts and stored rows through the repositories' data
 * sources, and teardown stops the server and resets the database.
 */
package com.solrovik.justrss.ui.search;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.solrovik.justrss.AppRobot;
import com.solrovik.justrss.MainActivity;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;
import com.solrovik.justrss.persistence.model.SubscriptionData;
import com.solrovik.justrss.repository.EntryRepository;
import com.solrovik.justrss.repository.SubscriptionRepository;
import com.solrovik.justrss.ui.story.StoryViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The search screen, opened from the stream menu's search: stored stories, and feeds found on the
 * web through the search service (a MockWebServer at the app's search_engine, localhost:8765).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class SearchFragmentTest {
    /**
     * These absolute addresses resolve only because serve() binds exactly port 8765.
     */
    private static final String SITE = "http://localhost:8765/technews/";
    private static final String FEED = SITE + "feed.xml";

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final MockWebServer mServer = new MockWebServer();
    /**
     * Each q parameter that reaches /search, in arrival order. Tests compare it with the queries
     * they sent, or with an empty list when only addresses were searched.
     */
    private final List<String> mQueries = new ArrayList<>();
    private MainActivity mActivity;

    /** The search service and the sites, at the app's search_engine. */
    private void serve() throws Exception {
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The encoded path leaves out the query string, so a request for /search?q=tech
                // matches the first branch.
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/search")) {
                    String query = request.getRequestUrl().queryParameter("q");
                    mQueries.add(query);
                    // The service links the site named by a one-word query.
                    String site = query.equals("tech") ? "technews" : query.matches("\\w+") ? query : null;
                    // The site address sits inside the q parameter of a /url?q=...&sa=U link,
                    // which is the form the app must read it from.
                    return html(site == null ? "<p>No results.</p>"
                            : "<p><a href=\"/url?q=http://localhost:8765/" + site + "/&amp;sa=U\">" + site + "</a></p>");
                }
                switch (path) {
                    case "/technews/":
                        return html("<title>Tech News</title>\n"
                                + "<meta name=\"description\" content=\"Daily technology headlines\">\n"
                                + "<link rel=\"alternate\" type=\"application/rss+xml\" href=\"" + FEED + "\">");
                    // The href is relative to the host root, so it must resolve to FEED and not to
                    // /news/technews/feed.xml; the news search asserts exactly that.
                    case "/news/":
                        // This site links its feed from the host root.
                        return html("<title>Tech News</title>\n"
                                + "<link rel=\"alternate\" type=\"application/rss+xml\" href=\"/technews/feed.xml\">");
                    case "/technews/feed.xml":
                    // /blog/feed returns the same RSS as FEED, for the address test that expects
                    // the feed path under /blog to be found.
                    case "/blog/feed":
                        return new MockResponse().setBody("<rss version=\"2.0\"><channel><title>Tech News</title>"
                                + "<link>" + SITE + "</link><description>Daily technology headlines</description>"
                                + "<item><title>Chips get faster</title><link>" + SITE + "1</link></item>"
                                + "</channel></rss>");
                    case "/plain/":
                        return html("<title>A page without a feed</title>");
                    // Every other path fails with 500, as /broken/ does for the query broken and
                    // as /blog itself does.
                    default:
                        return new MockResponse().setResponseCode(500);
                }
            }
        });
        // Fixed port, because SITE, FEED and the links in the pages all name 8765.
        mServer.start(8765);
    }

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
        TestDatabase.reset();
    }

    @Test
    public void searchingStoriesListsTheMatchesHighlightedAndOpensOneAsRead() throws Exception {
        // Three stories, two of whose titles contain comet.
        long space = AppRobot.storeSubscription("Space", null, "A comet returns", "Mars rover", "The comet tail");
        SearchStoryFragment stories = search("comet").mSearchStoryFragment;
        AppRobot.settle(() -> titles(stories).size() == 2);

        assertEquals(Arrays.asList("A comet returns", "The comet tail"), titles(stories));
        assertEquals(Arrays.asList("Results for", "comet"), Arrays.asList(stories.mSearchLbl.getText().toString(),
                stories.mSearchWordsTextView.getText().toString()));
        // The query's word is coloured in each title.
        Spanned title = (Spanned) ((TextView) stories.mRecyclerView.getChildAt(0)
                .findViewById(R.id.search_story_title)).getText();
        // The first colour span in the first title must cover exactly the query word, coloured
        // colorPink2.
        ForegroundColorSpan span = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("comet", title.subSequence(title.getSpanStart(span), title.getSpanEnd(span)).toString());
        assertEquals(mApp.getColor(R.color.colorPink2), span.getForegroundColor());

        stories.mRecyclerView.getChildAt(0).performClick();
        // The story screen pages through the found stories, from the one opened.
        AppRobot.settle(() -> mActivity.mNavController.getCurrentDestination().getId() == R.id.storyFragment
                && AppRobot.texts(mActivity.findViewById(R.id.nav_host_fragment), R.id.title)
                .equals(Arrays.asList("A comet returns", "The comet tail")));
        // The story screen receives the search screen's id as its caller argument.
        assertEquals(R.id.searchFragment, mActivity.mNavController.getBackStackEntry(R.id.storyFragment)
                .getArguments().getInt("caller"));
        // The story opened is the one tapped, the first in the list.
        assertEquals("A comet returns", new ViewModelProvider(mActivity).get(StoryViewModel.class).mEntry.title);
        // Opening the story must mark only that story as read in the database.
        AppRobot.settle(() -> readTitles(space).equals(Arrays.asList("A comet returns")));

        // Back on the search screen, the list shows again.
        mActivity.onBackPressed();
        // After back, the list must show the same two titles again.
        AppRobot.settle(() -> mActivity.mNavController.getCurrentDestination().getId() == R.id.searchFragment
                && titles(stories).equals(Arrays.asList("A comet returns", "The comet tail")));
    }

    @Test
    public void aHyphenatedQueryFindsItsWordsAndNoMatchShowsTheEmptyState() throws Exception {
        AppRobot.storeSubscription("Space", null, "The comet tail", "Mars rover");
        // The hyphen is expected to split the query into its words: The comet tail matches, Mars
        // rover does not.
        SearchStoryFragment stories = search("comet-tail").mSearchStoryFragment;
        AppRobot.settle(() -> !titles(stories).isEmpty());
        assertEquals(Arrays.asList("The comet tail"), titles(stories));

        mActivity.onBackPressed();
        SearchStoryFragment none = search("nebula").mSearchStoryFragment;
        // Waits on the progress bar rather than on the list, because an empty result leaves the
        // list unchanged.
        AppRobot.settle(() -> none.mProgressBar.getVisibility() == View.GONE);
        assertEquals("No results", none.mSearchLbl.getText().toString());
        assertEquals(Arrays.asList(), titles(none));
    }

    @Test
    public void searchingSubscriptionsFindsAFeedThroughTheSearchServiceAndAddsIt() throws Exception {
        serve();
        AppRobot.storeSubscription("Space", null, "A comet returns");
        // A feed linked from the host root is read from there.
        SearchSubscriptionFragment news = subscriptions(search("news"));
        AppRobot.settle(() -> !results(news, R.id.search_result_feed).isEmpty());
        assertEquals(FEED, results(news, R.id.search_result_feed).get(0));
        mActivity.onBackPressed();

        SearchSubscriptionFragment found = subscriptions(search("tech"));
        AppRobot.settle(() -> !results(found, R.id.search_result_subscription).isEmpty());

        // One result row with the page title, the site address, the meta description and the feed
        // address.
        assertEquals(Arrays.asList("Tech News", SITE, "Daily technology headlines", FEED), Arrays.asList(
                results(found, R.id.search_result_subscription).get(0), results(found, R.id.search_result_url).get(0),
                results(found, R.id.search_result_dek).get(0), results(found, R.id.search_result_feed).get(0)));

        // Adding must store the subscription after Space and open its stream with the feed's name
        // in the toolbar.
        found.mRecyclerView.getChildAt(0).findViewById(R.id.search_btn_add).performClick();
        // The new subscription is stored and selected, and its stream shows.
        AppRobot.settle(() -> mActivity.mNavController.getCurrentDestination().getId() == R.id.subscriptionFragment
                && "Tech News".equals(String.valueOf(mActivity.mToolbar.getTitle())));
        assertEquals(Arrays.asList("Space " + "http://localhost:9/Space.xml", "Tech News " + FEED), storedSubscriptions());
    }

    @Test
    public void anAddressIsReadAsAFeedThenAtItsFeedPath() throws Exception {
        serve();
        AppRobot.storeSubscription("Space", null, "A comet returns");
        SearchSubscriptionFragment feed = subscriptions(search(FEED));
        AppRobot.settle(() -> !results(feed, R.id.search_result_feed).isEmpty());
        assertEquals(Arrays.asList("Tech News", FEED), Arrays.asList(
                results(feed, R.id.search_result_subscription).get(0), results(feed, R.id.search_result_feed).get(0)));

        mActivity.onBackPressed();
        SearchSubscriptionFragment site = subscriptions(search("http://localhost:8765/blog"));
        AppRobot.settle(() -> !results(site, R.id.search_result_feed).isEmpty());
        assertEquals("http://localhost:8765/blog/feed", results(site, R.id.search_result_feed).get(0));
        // Addresses are fetched directly, so the search endpoint must not have been called.
        assertEquals(Arrays.asList(), mQueries);
    }

    @Test
    public void aSearchThatFindsNoFeedOrFailsShowsNoResults() throws Exception {
        serve();
        AppRobot.storeSubscription("Space", null, "A comet returns");
        // The service is asked for the whole query and links no site; a site has no feed; a site fails.
        String[] queries = {"news & views", "plain", "broken"};
        for (String query : queries) {
            SearchSubscriptionFragment none = subscriptions(search(query));
            // Waiting on mQueries as well makes sure the service was asked before No results is
            // checked.
            AppRobot.settle(() -> mQueries.contains(query) && none.mProgressBar.getVisibility() == View.GONE);
            assertEquals(query, "No results", none.mSearchLbl.getText().toString());
            assertEquals(query, Arrays.asList(), results(none, R.id.search_result_subscription));
            mActivity.onBackPressed();
        }
        // Each query must reach the service whole and in the order sent, spaces and ampersand
        // included.
        assertEquals(Arrays.asList(queries), mQueries);
    }

    /** Types the query in the stream menu's search and submits it; returns the search screen. */
    private SearchFragment search(String query) throws Exception {
        // Built once per test; later searches in the same test reuse it after pressing back.
        if (mActivity == null) {
            mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        // The search item is checked for in the toolbar menu, and read only after the stream
        // screen is showing.
        AppRobot.settle(() -> mActivity.mNavController.getCurrentDestination().getId() == R.id.subscriptionFragment
                && mActivity.mToolbar.getMenu().findItem(R.id.action_search) != null);
        SearchView searchView = (SearchView) mActivity.mToolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing true submits the query, not just fills it in.
        searchView.setQuery(query, true);
        AppRobot.settle(() -> mActivity.findViewById(R.id.search_pager) != null);
        assertEquals("Search", mActivity.mToolbar.getTitle().toString());
        return (SearchFragment) AppRobot.screen(mActivity);
    }

    /** Turns to the subscriptions tab, which searches when it shows. */
    private SearchSubscriptionFragment subscriptions(SearchFragment search) throws Exception {
        ((ViewPager) mActivity.findViewById(R.id.search_pager)).setCurrentItem(1);
        // The condition is true at once, so this call does not wait on the tab; each test waits
        // for the search itself through its own settle on results, the progress bar or mQueries.
        AppRobot.settle(() -> true);
        return search.mSearchSubscriptionFragment;
    }

    private static List<String> titles(SearchStoryFragment stories) {
        // Texts of the title views in the story list, in the order AppRobot.texts returns them.
        return AppRobot.texts(stories.mRecyclerView, R.id.search_story_title);
    }

    private static List<String> results(SearchSubscriptionFragment fragment, int id) {
        return AppRobot.texts(fragment.requireView(), id);
    }

    private List<String> readTitles(long subscriptionId) {
        return TestDatabase.call(() -> {
            List<String> titles = new ArrayList<>();
            // Goes past the repository to its data source, cast to LocalEntryDataSource, and
            // converts this subscription's rows to Entry objects.
            for (Entry entry : ModelConverters.toEntry(((LocalEntryDataSource) new EntryRepository(mApp).mDs)
                    .mDAO.getByCachedId(subscriptionId))) {
                // Keeps only read entries, so the result shows which stories opening one has
                // marked.
                if (entry.isRead) {
                    titles.add(entry.title);
                }
            }
            return titles;
        });
    }

    private List<String> storedSubscriptions() {
        return TestDatabase.call(() -> {
            List<String> subscriptions = new ArrayList<>();
            // Goes past the repository to its data source, cast to LocalSubscriptionDataSource,
            // and reads every stored row.
            for (SubscriptionData data : ((LocalSubscriptionDataSource) new SubscriptionRepository(mApp).mDs)
                    .mDAO.getAll()) {
                // Name and address joined by one space, the form the add test compares against.
                subscriptions.add(data.name + " " + data.url);
            }
            return subscriptions;
        });
    }


    /**
     * Served as UTF-8 HTML with the given markup placed inside head, where the title, meta and
     * link tags the pages use belong.
     */
    private static MockResponse html(String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html>\n<html><head>\n" + body + "\n</head><body></body></html>");
    }
}
