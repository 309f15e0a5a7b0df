/*
 * Drives the Add tab end to end under Robolectric against a local mock web server, and also calls
 * the search view model directly for each kind of input. Each test builds the server's pages with
 * Web, starts the app or a view model, then waits with AppRobot.settle for the asynchronous result
 * before it asserts. The UI test goes from the search to the found feed's review screen, through
 * the label editor and back, and ends on the new subscription's stream. Each test must assign
 * mServer, since tearDown shuts it down without a null check before it resets the test database.
 */
package com.solrovik.justrss.ui.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.solrovik.justrss.AppRobot;
import com.solrovik.justrss.Resource;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.ui.management.add.AddSubscriptionSearchViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The Add tab: a feed found from what the user types, reviewed, labelled and added.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class AddTabTest {
    /**
     * The URL that a successful search must resolve to, whether the user types it directly or the
     * search reaches it through a site page.
     */
    private static final String FEED = Web.HOST + "/technews/feed.xml";
    private MockWebServer mServer;

    /**
     * Stopping the server frees port 8765 for the next test's Web.serve, and the reset keeps
     * stored subscriptions from carrying over into the next test.
     */
    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
        TestDatabase.reset();
    }

    @Test
    public void aKeywordFindsTheSiteFeedWhichIsLabelledAddedAndShown() throws Exception {
        // Three pages chain the keyword to the feed: the search result links to /technews/ through
        // a /url?q= link, that site's head links FEED, and the feed supplies the name and two
        // stories. The dispatcher looks up the path with its query string, so the app's query must
        // include num=20 exactly or the server answers 404.
        mServer = Web.serve(Map.of(
                "/search?q=tech&num=20", "<a href=\"/url?q=" + Web.HOST + "/technews/&amp;sa=U\">Tech News</a>",
                "/technews/", Web.site("Tech News", FEED),
                "/technews/feed.xml", Web.rss("Tech News", Web.HOST + "/technews/", "Chips get faster", "A new phone")));
        ManageRobot app = ManageRobot.launch();

        // The stream menu's Add opens the Add tab.
        app.tapMenu(R.id.action_add);
        // The Add menu item lands on manageFragment, whose search field search() then fills.
        app.waitFor(R.id.manageFragment);
        search(app, "tech");

        // A found feed moves to addSubscriptionFragment, which shows the name taken from the
        // feed's channel title and the resolved feed URL.
        app.waitFor(R.id.addSubscriptionFragment);
        assertEquals("Tech News", text(app, R.id.manage_add_subscription_name));
        assertEquals(FEED, text(app, R.id.manage_add_subscription_url));
        // The label item opens the label editor, and Done on its field returns to the review
        // screen with the new label set.
        app.tapMenu(R.id.add_subscription_label);
        app.waitFor(R.id.editLabelFragment);
        EditText newLabel = app.mActivity.findViewById(R.id.new_label);
        newLabel.setText("Tech");
        newLabel.onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.waitFor(R.id.addSubscriptionFragment);
        assertEquals("Tech", text(app, R.id.manage_add_subscription_label));
        // Add stores the subscription as "Tech News" with label "Tech" and moves to its stream.
        app.tapMenu(R.id.add_subscription_add);

        // The new subscription is selected and its stream shown.
        List<String> stories = Arrays.asList("Chips get faster", "A new phone");
        // Waits for all three conditions together, because navigation, the toolbar title and the
        // story list each update asynchronously. The stories must come newest first: Web.rss dates
        // "Chips get faster" the 7th and "A new phone" the 6th.
        AppRobot.settle(() -> app.mActivity.mNavController.getCurrentDestination().getId() == R.id.subscriptionFragment
                && "Tech News".equals(app.mActivity.mToolbar.getTitle().toString().trim())
                && stories.equals(ManageRobot.rows(app.mActivity.findViewById(R.id.story_list), R.id.title)));
        // ManageRobot.stored gives name:label per row, so a single entry also shows that only one
        // subscription was added.
        assertEquals(Collections.singletonList("Tech News:Tech"), ManageRobot.stored());
    }

    @Test
    public void nothingFoundShowsTheMessageAndTheInputAgain() throws Exception {
        // Only the search page is served, and it holds no result link.
        mServer = Web.serve(Map.of("/search?q=nothing&num=20", "<p>No results.</p>"));
        ManageRobot app = ManageRobot.launch();
        // Tab 0 is the tab that holds the search field.
        app.openManage(0);

        search(app, "nothing");

        // The snackbar text sits in the window's decor view rather than in the fragment's view, so
        // the search starts from there.
        AppRobot.settle(() -> AppRobot.texts(app.mActivity.getWindow().getDecorView(),
                com.google.android.material.R.id.snackbar_text).contains("No feed found"));
        // After the message, the search input is still visible and navigation has stayed on
        // manageFragment.
        assertEquals(View.VISIBLE, app.mActivity.findViewById(R.id.manage_search_input_layout).getVisibility());
        assertEquals(R.id.manageFragment, app.mActivity.mNavController.getCurrentDestination().getId());
    }

    /**
     * A feed URL is taken as it is; a site URL without a feed tries its /feed path; a feed linked
     * from the host root is read from there; a keyword whose site page links no feed, or that the
     * search engine finds nothing for, is not found; a site that answers with an error is an error.
     */
    @Test
    public void eachKindOfInputIsSearchedItsWay() throws Exception {
        // Only /blog/feed is served for the blog, so /blog itself answers 404 and the feed can
        // only be found by appending /feed.
        String rss = Web.rss("Blog", Web.HOST + "/blog/", "First post");
        mServer = Web.serve(Map.of(
                "/technews/feed.xml", Web.rss("Tech News", Web.HOST + "/technews/", "Chips get faster"),
                "/blog/feed", rss,
                "/search?q=plain&num=20", "<a href=\"/url?q=" + Web.HOST + "/plain/&amp;sa=U\">Plain</a>",
                "/plain/", "<html><head><title>Plain</title></head></html>",
                "/search?q=down&num=20", "<a href=\"/url?q=" + Web.HOST + "/down/&amp;sa=U\">Down</a>",
                "/search?q=news&num=20", "<a href=\"/url?q=" + Web.HOST + "/news/&amp;sa=U\">News</a>",
                "/news/", Web.site("News", "/technews/feed.xml")));
        // The view model is used without a screen, and each search returns its own LiveData, which
        // found or result awaits.
        AddSubscriptionSearchViewModel model = new AddSubscriptionSearchViewModel(RuntimeEnvironment.getApplication());

        // A direct feed URL resolves to itself, and the name comes from the channel title.
        Subscription feed = found(model.search(FEED));
        assertEquals(FEED, feed.url);
        assertEquals("Tech News", feed.name);
        // HOST + "/blog" resolves to HOST + "/blog/feed".
        assertEquals(Web.HOST + "/blog/feed", found(model.search(Web.HOST + "/blog")).url);
        // The keyword news reaches /news/, whose head links the root-relative /technews/feed.xml,
        // which resolves against the host to FEED.
        assertEquals(FEED, found(model.search("news")).url);
        // The plain page has a title but no feed link, and "none" has no search page, so its
        // request gets 404. Both searches end in SUCCESS with null data.
        assertNull(found(model.search("plain")));
        assertNull(found(model.search("none")));
        // The "down" result points at /down/, which is not served; that 404 from the site itself
        // ends in ERROR, unlike the 404 from the search page above.
        Resource<Subscription> down = result(model.search("down"));
        assertEquals(Resource.Status.ERROR, down.status);
    }

    /**
     * Waits for the search field to exist, since the tab's view may still be building; pressing
     * Done on the field starts the search.
     */
    private static void search(ManageRobot app, String input) throws Exception {
        AppRobot.settle(() -> app.mActivity.findViewById(R.id.manage_search_input) != null);
        EditText inputView = app.mActivity.findViewById(R.id.manage_search_input);
        inputView.setText(input);
        inputView.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Reads from the view of the current destination's fragment, so the caller must first wait for
     * the expected destination or the id may not be found.
     */
    private static String text(ManageRobot app, int id) {
        return ((TextView) app.current().requireView().findViewById(id)).getText().toString();
    }

    /**
     * Fails unless the search ended in SUCCESS; the returned data is null when nothing was found.
     */
    private static Subscription found(LiveData<Resource<Subscription>> search) throws Exception {
        Resource<Subscription> resource = result(search);
        assertEquals(Resource.Status.SUCCESS, resource.status);
        return resource.data;
    }

    /**
     * Waits only until the status leaves LOADING, so it returns SUCCESS and ERROR alike.
     */
    private static Resource<Subscription> result(LiveData<Resource<Subscription>> search) throws Exception {
        AppRobot.settle(() -> search.getValue().status != Resource.Status.LOADING);
        return search.getValue();
    }
}
