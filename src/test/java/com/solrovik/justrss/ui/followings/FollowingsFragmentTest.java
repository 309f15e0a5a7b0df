/*
 * Robolectric tests of the Followings screen, reached through the drawer's Follow item. setUp
 * stores the followed topics Mars and Comet and one subscription with three stories, two of which
 * contain a topic word. The tests then check the loading spinner, the matched stories, filtering
 * by chip and by search, the read and view-count updates from opening a story, and the limit on
 * adding topics. Stories are checked both as card titles in the list and as stored entries read
 * back through the entry DAO.
 */
package com.solrovik.justrss.ui.followings;

import static com.solrovik.justrss.ui.management.follow.FollowRobot.chip;
import static com.solrovik.justrss.ui.management.follow.FollowRobot.chips;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrovik.justrss.AppRobot;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.management.ManageRobot;
import com.solrovik.justrss.ui.management.follow.EditFragment;
import com.solrovik.justrss.ui.management.follow.FollowRobot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The Followings screen (drawer item Follow): the stories matched to the followed topics, chips
 * that pick a topic, opening a story, and adding a topic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class FollowingsFragmentTest {
    private ManageRobot mApp;

    @Before
    public void setUp() throws Exception {
        // The three flags are passed as false for every topic these tests store.
        FollowRobot.storeFollow("Mars", false, false, false);
        FollowRobot.storeFollow("Comet", false, false, false);
        // "Markets close" contains neither topic, so it serves as the story that must never be
        // listed.
        AppRobot.storeSubscription("Space", null, "Rover lands on Mars", "A comet returns", "Markets close");
        mApp = ManageRobot.launch();
    }

    @After
    public void tearDown() {
        TestDatabase.reset();
    }

    @Test
    public void matchedStoriesShowOnceLoadedAndChipsPickATopic() throws Exception {
        // While a subscription loads, the screen shows the spinner only.
        SubscriptionViewModel model = new ViewModelProvider(mApp.mActivity).get(SubscriptionViewModel.class);
        model.addToLoadingSet(99L);
        FollowingsFragment screen = open();
        assertTrue(screen.requireView().<SwipeRefreshLayout>findViewById(R.id.followings_refresh_layout).isRefreshing());
        assertEquals(View.GONE, screen.requireView().findViewById(R.id.followings_layout).getVisibility());

        model.removeFromLoadingSet(99L);
        // Once loading ends, only the stories that match a topic are listed, and "Markets close"
        // is left out.
        AppRobot.settle(() -> stories(screen).equals(Arrays.asList("Rover lands on Mars", "A comet returns")));
        assertEquals(Arrays.asList("Mars", "Comet"), chips(screen.mChipGroup));

        // Picking the Comet chip narrows the list to the stories that match that topic.
        chip(screen.mChipGroup, "Comet").performClick();
        AppRobot.settle(() -> stories(screen).equals(Collections.singletonList("A comet returns")));

        SearchView filter = (SearchView) mApp.mActivity.mToolbar.getMenu().findItem(R.id.following_filter).getActionView();
        // setQuery with submit false only changes the query text, and that is enough to filter the
        // chips down to Mars.
        filter.setQuery("ma", false);
        AppRobot.settle(() -> chips(screen.mChipGroup).equals(Collections.singletonList("Mars")));
    }

    @Test
    public void openingAStoryMarksItReadAndViewedAndOpensTheStoryPage() throws Exception {
        FollowingsFragment screen = open();
        AppRobot.settle(() -> stories(screen).size() == 2);

        // The row is found by its card title and then clicked.
        ManageRobot.row(screen.mRecyclerView, R.id.story_card_title, "A comet returns").performClick();

        mApp.waitFor(R.id.storyPageFragment);
        assertEquals("A comet returns",
                ((TextView) mApp.current().requireView().findViewById(R.id.title)).getText().toString());
        // The story is marked read as soon as it is opened.
        AppRobot.settle(() -> stored("A comet returns").isRead);

        // Leaving the screen counts the view.
        mApp.mActivity.onBackPressed();
        // Going back twice, first to Followings and then to the subscription screen, gives the
        // view count time to be written.
        mApp.waitFor(R.id.followingsFragment);
        mApp.mActivity.onBackPressed();
        mApp.waitFor(R.id.subscriptionFragment);
        AppRobot.settle(() -> stored("A comet returns").viewCount == 1);
        // The story that was not opened keeps a view count of 0.
        assertEquals(0, stored("Rover lands on Mars").viewCount);
    }

    @Test
    public void addOpensTheTopicEditorBelowThirtyTopics() throws Exception {
        open();
        mApp.tapMenu(R.id.following_add);
        mApp.waitFor(R.id.editFollowFragment);
        // A null mFollow means the editor opened for a new topic, not for an existing one.
        assertNull(((EditFragment) mApp.current()).mFollow);

        mApp.mActivity.onBackPressed();
        mApp.waitFor(R.id.followingsFragment);
        // With i running from 2 to 29 the loop adds 28 topics, which makes 30 together with Mars
        // and Comet, so the next add is refused.
        for (int i = 2; i < 30; i++) {
            FollowRobot.storeFollow("Topic " + i, false, false, false);
        }
        mApp.tapMenu(R.id.following_add);
        AppRobot.settle(() -> AppRobot.texts(mApp.mActivity.getWindow().getDecorView(),
                com.google.android.material.R.id.snackbar_text).contains("You can follow at most 30 topics"));
        // The refusal only shows a message, and navigation stays on Followings.
        assertEquals(R.id.followingsFragment, mApp.mActivity.mNavController.getCurrentDestination().getId());
    }

    /** Taps Follow in the drawer and waits for the Followings screen. */
    private FollowingsFragment open() throws Exception {
        AppRobot.tapDrawer(mApp.mActivity, "Follow");
        mApp.waitFor(R.id.followingsFragment);
        return (FollowingsFragment) mApp.current();
    }

    private static List<String> stories(FollowingsFragment screen) {
        RecyclerView list = screen.mRecyclerView;
        // The list is null until the screen's view exists, so the helper returns an empty list and
        // settle conditions can poll without throwing.
        return list == null ? Collections.emptyList() : ManageRobot.rows(list, R.id.story_card_title);
    }

    /** The stored story with this title. */
    private static Entry stored(String title) {
        // The helper looks through the entries that getAll(100) returns and fails with an
        // AssertionError if no entry has this title.
        return TestDatabase.call(() -> {
            for (Entry entry : ModelConverters.toEntry(
                    LocalEntryDataSource.getInstance(RuntimeEnvironment.getApplication()).mDAO.getAll(100))) {
                if (entry.title.equals(title)) {
                    return entry;
                }
            }
            throw new AssertionError("no story " + title);
        });
    }
}
