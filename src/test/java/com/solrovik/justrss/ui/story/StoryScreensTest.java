/*
 * Walks the story screens of a full MainActivity. Each test stores two Tech stories and one Space
 * story, launches the app and taps a story in the stream. It then acts on the pager, the current
 * page, the toolbar menu, the web page screen or reading aloud. Assertions read views, menu items,
 * snackbars, started intents, shadowed TextToSpeech and WebView state, and raw SQL rows through
 * rows(). page() finds the story page shown, whether it sits in the pager or was opened on its
 * own, and most helpers build on it. Two WebView shadows, chosen per test through @Config, either
 * record find calls or make building a WebView fail.
 */
package com.solrovik.justrss.ui.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.AndroidRuntimeException;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewFactoryProvider;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solrovik.justrss.AppRobot;
import com.solrovik.justrss.MainActivity;
import com.solrovik.justrss.NavigationDirections;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.persistence.JustRssDatabase;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.repository.ArchiveRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The story screens as a user reaches them: a story tapped in the stream opens the pager, whose page
 * archives, opens the web page and reads aloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class StoryScreensTest {
    /**
     * Set by launch; every helper that reads views relies on it having run first.
     */
    private MainActivity mActivity;

    /**
     * Row id of the Tech subscription, used to look up its hit count.
     */
    private long mTech;

    @Before
    public void setUp() throws Exception {
        // Chips get faster is at pager position 0 and A new phone at position 1, which the paging
        // tests rely on.
        mTech = AppRobot.storeSubscription("Tech", null, "Chips get faster", "A new phone");
        AppRobot.storeSubscription("Space", null, "A comet returns");
    }

    @After
    public void tearDown() {
        TestDatabase.reset();
    }

    @Test
    public void openingAStoryPagesThroughTheStreamAndMarksWhatWasShownRead() throws Exception {
        launch();
        tapStory("Chips get faster");
        assertEquals("Chips get faster", shownTitle());

        // Position 1 is A new phone; false skips the page animation.
        pager().setCurrentItem(1, false);
        AppRobot.settle(() -> "A new phone".equals(shownTitle()));

        mActivity.onBackPressed();
        AppRobot.settle(() -> destination() == R.id.subscriptionFragment);
        // Both Tech stories were shown, so only the Space story is still unread.
        AppRobot.settle(() -> Arrays.asList("A comet returns").equals(
                rows("SELECT title FROM subscription_entry_data WHERE is_read = 0")));
    }

    @Test
    public void theArchiveToggleArchivesAndUnarchivesAndTheArchiveStreamShowsTheStory() throws Exception {
        launch();
        tapStory("A new phone");

        tapMenu(R.id.action_archive);
        AppRobot.settle(() -> snackbars().contains("Archived"));
        // Once the story is archived, the menu title flips to Unarchive.
        assertEquals("Unarchive", menuItem(R.id.action_archive).getTitle().toString());
        tapMenu(R.id.action_archive);
        AppRobot.settle(() -> snackbars().contains("Removed from the archive"));
        assertEquals("Archive", menuItem(R.id.action_archive).getTitle().toString());
        tapMenu(R.id.action_archive);
        // A third tap archives the story again, so that the archive stream below shows it.
        AppRobot.settle(() -> "Unarchive".equals(menuItem(R.id.action_archive).getTitle().toString()));

        mActivity.onBackPressed();
        AppRobot.settle(() -> destination() == R.id.subscriptionFragment);
        AppRobot.tapDrawer(mActivity, "Archive");
        AppRobot.settle(() -> "Archive".contentEquals(mActivity.mToolbar.getTitle())
                && Arrays.asList("A new phone").equals(AppRobot.storyTitles(mActivity)));
    }

    @Test
    @Config(shadows = FindingWebView.class)
    public void openWebsiteShowsTheStoryLinkInTheAppWhereFindMovesThroughMatches() throws Exception {
        launch();
        tapStory("A new phone");
        // The story's own page finishes loading, which offers its website.
        View fullStory = page().requireView().findViewById(R.id.full_story_btn);
        // Calling onPageFinished on the content WebView is what makes the website button visible.
        finishStoryPage();
        assertEquals(View.VISIBLE, fullStory.getVisibility());

        fullStory.performClick();
        AppRobot.settle(() -> destination() == R.id.fullStoryFragment);
        FindingWebView web = Shadow.extract(((FullStoryFragment) screen()).mWebView);
        // The full story screen loads the entry's link, not the subscription's site.
        assertEquals("http://localhost:9/Tech/1", web.getLastLoadedUrl());
        AppRobot.settle(() -> menuItem(R.id.action_find) != null);
        menuItem(R.id.action_find).expandActionView();
        // SearchView is neither qualified nor imported, so it is this package's own find view,
        // with its text field and next and previous buttons.
        SearchView find = (SearchView) menuItem(R.id.action_find).getActionView();
        find.mFindText.setText("phone");
        find.mFindNext.performClick();
        find.mFindPrevious.performClick();
        // One findAllAsync for the text, then findNext(true) and findNext(false), as
        // FindingWebView records them.
        assertEquals(Arrays.asList("find phone", "next", "previous"), web.mFinds);

        // Up (the close X) returns to the story.
        mActivity.onSupportNavigateUp();
        AppRobot.settle(() -> destination() == R.id.storyFragment && "A new phone".equals(shownTitle()));
    }

    @Test
    @Config(shadows = MissingWebView.class)
    public void withoutAWebViewTheWebPageOffersToTurnPrivateBrowsingOffOrToExit() throws Exception {
        // Private browsing is turned on before launch, so the website opens on the app's own
        // screen.
        preferences().putBoolean("pref_private_browsing", true).commit();
        launch();
        tapStory("A new phone");
        // The story page says once that pages cannot be shown, and offers the website anyway.
        tap(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        View fullStory = page().requireView().findViewById(R.id.full_story_btn);
        assertEquals(View.VISIBLE, fullStory.getVisibility());

        fullStory.performClick();
        AppRobot.settle(() -> destination() == R.id.fullStoryFragment);
        // The negative button turns private browsing off and returns to the story.
        tap(latestAlert(), AlertDialog.BUTTON_NEGATIVE);
        AppRobot.settle(() -> destination() == R.id.storyFragment);
        // The default of true means a missing key would also fail this check.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(mActivity)
                .getBoolean("pref_private_browsing", true));

        // Found again on the page shown now instead of reusing the earlier view.
        fullStory = page().requireView().findViewById(R.id.full_story_btn);
        fullStory.performClick();
        AppRobot.settle(() -> destination() == R.id.fullStoryFragment);
        // The positive button also returns to the same story.
        tap(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        AppRobot.settle(() -> destination() == R.id.storyFragment && "A new phone".equals(shownTitle()));
    }

    @Test
    public void readAloudSpeaksTheStoryWhileTheButtonShowsStop() throws Exception {
        preferences().putBoolean("pref_story_tts", true).commit();
        launch();
        tapStory("A new phone");
        // A passing voice data check builds the engine, which the shadow returns as its last
        // instance.
        TextToSpeech tts = checkVoiceData(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        ShadowTextToSpeech engine = shadowOf(tts);

        // Reporting a successful init makes the page start speaking, beginning with the title.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Arrays.asList("A new phone"), engine.getSpokenTextList());
        boolean showedStop = false;
        // Stop may last only a few main-looper tasks before the mic returns, so tasks run one at a
        // time to catch it; 20 steps bound the search.
        for (int i = 0; i < 20 && !showedStop; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            showedStop = ttsIcon() == R.drawable.ic_stop;
        }
        assertTrue(showedStop);
        AppRobot.settle(() -> ttsIcon() == R.drawable.ic_mic);
    }

    @Test
    public void withoutVoiceDataReadAloudOffersTheInstallOrTurnsItselfOff() throws Exception {
        preferences().putBoolean("pref_story_tts", true).commit();
        launch();
        tapStory("A new phone");

        // The first failed check raises an alert whose positive button starts the install
        // activity.
        checkVoiceData(TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
        tap(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA,
                shadowOf(mActivity).getNextStartedActivity().getAction());

        // A second tap gets another failed check; declining then hides the button and clears the
        // preference.
        checkVoiceData(TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
        tap(latestAlert(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(View.GONE, page().mTtsBtn.getVisibility());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(mActivity).getBoolean("pref_story_tts", true));
    }

    @Test
    public void readingStatisticsAndTopicJobsAreRecordedForTheStoriesShown() throws Exception {
        // Statistics are turned on before launch.
        preferences().putBoolean("pref_stats", true).commit();
        launch();
        tapStory("Chips get faster");
        pager().setCurrentItem(1, false);

        List<String> expected = Arrays.asList("Chips get faster", "A new phone");
        // Both shown stories are logged with sentiment 1 and compared in published_date DESC
        // order.
        AppRobot.settle(() -> rows("SELECT title FROM stats_reading_log_data WHERE sentiment = 1 ORDER BY published_date DESC")
                .equals(expected));
        // Each shown title must be among the type 1 jobs; containsAll allows other jobs as well.
        AppRobot.settle(() -> rows("SELECT text FROM job_data WHERE type = 1").containsAll(expected));
        // mTech is bound to the placeholder, so a hit row must exist for the Tech subscription.
        AppRobot.settle(() -> !rows("SELECT hits FROM subscription_stats_hits_data WHERE subscription = ?", mTech).isEmpty());
    }

    @Test
    public void aStoryFromJustForYouShowsItsRelatedStoriesWhichOpenAndAreRecorded() throws Exception {
        preferences().putBoolean("pref_stats", true).commit();
        AppRobot.storeSubscription("Sky", null, "The comet tail");
        // A third subscription holds another comet story, and a recent comet topic is recorded for
        // just-for-you to draw on.
        AppRobot.recordTopic("comet", 9, new Date());
        launch();
        // No drawer row leads to just-for-you: its destination is opened with its action.
        mActivity.mNavController.navigate(NavigationDirections.gOpenJ4uAction());
        AppRobot.settle(() -> {
            RecyclerView cards = mActivity.findViewById(R.id.just4u_recycler_view);
            return cards != null && cards.getChildCount() == 1;
        });
        ((RecyclerView) mActivity.findViewById(R.id.just4u_recycler_view)).getChildAt(0).performClick();
        // Opened from just-for-you, the story is a StoryPageFragment on its own, not a pager page.
        AppRobot.settle(() -> destination() == R.id.storyPageFragment && "A comet returns".equals(shownTitle()));

        // The page load is finished before the related list is read.
        finishStoryPage();
        RecyclerView related = page().requireView().findViewById(R.id.just4u_recyclerView);
        AppRobot.settle(() -> AppRobot.texts(related, R.id.just4u_story_title).equals(Arrays.asList("The comet tail")));
        related.getChildAt(0).performClick();
        AppRobot.settle(() -> "The comet tail".equals(shownTitle()));
        // The related story is logged, and no comet story is left unread, so both stories opened
        // were marked read.
        AppRobot.settle(() -> rows("SELECT title FROM stats_reading_log_data").contains("The comet tail")
                && rows("SELECT title FROM subscription_entry_data WHERE title LIKE '%comet%' AND is_read = 0").isEmpty());
    }

    @Test
    public void theArchiveHoldsAtMost250Stories() throws Exception {
        TestDatabase.run(() -> {
            ArchiveRepository archive = new ArchiveRepository(RuntimeEnvironment.getApplication());
            // 249 stored entries leave room for exactly one more under the 250 cap; only their ids
            // are set.
            for (int i = 0; i < 249; i++) {
                Entry entry = new Entry();
                entry.id = "old" + i;
                archive.insert(entry);
            }
        });
        launch();
        tapStory("Chips get faster");
        // This archive brings the count to 250.
        tapMenu(R.id.action_archive);
        AppRobot.settle(() -> snackbars().contains("Archived"));

        pager().setCurrentItem(1, false);
        AppRobot.settle(() -> "A new phone".equals(shownTitle()));
        // The next one, the 251st, is refused with the limit message, and the title stays Archive.
        tapMenu(R.id.action_archive);
        AppRobot.settle(() -> snackbars().contains("You can keep at most 250 archived stories"));
        assertEquals("Archive", menuItem(R.id.action_archive).getTitle().toString());
    }

    @Test
    public void readAloudSpeaksALongStoryInPiecesEndingAtWordsAndAnErrorResetsTheButton() throws Exception {
        StringBuilder text = new StringBuilder("word0");
        // Words are appended until the text is longer than twice the engine's input limit, so two
        // pieces cannot hold it and at least three are needed.
        for (int i = 1; text.length() <= 2 * TextToSpeech.getMaxSpeechInputLength(); i++) {
            text.append(" word").append(i);
        }
        // Raw SQL replaces the stored content before launch, so the page reads the long text.
        TestDatabase.run(() -> JustRssDatabase.INSTANCE.getOpenHelper().getWritableDatabase().execSQL(
                "UPDATE subscription_entry_data SET content = ? WHERE title = 'A new phone'",
                new Object[] {"<p>" + text + "</p>"}));
        preferences().putBoolean("pref_story_tts", true).commit();
        launch();
        tapStory("A new phone");
        ShadowTextToSpeech engine = shadowOf(checkVoiceData(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS));
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);

        List<String> spoken = engine.getSpokenTextList();
        assertEquals("A new phone", spoken.get(0));
        List<String> pieces = spoken.subList(1, spoken.size());
        // The title is spoken first, then exactly three pieces.
        assertEquals(3, pieces.size());
        for (String piece : pieces) {
            assertTrue(piece.length() <= TextToSpeech.getMaxSpeechInputLength());
            assertTrue(piece.startsWith("word"));
        }
        // Joining the pieces with single spaces restores the text, so each cut falls at a space
        // and drops only that space.
        assertEquals(text.toString(), String.join(" ", pieces));

        AppRobot.settle(() -> ttsIcon() == R.drawable.ic_mic);
        // TTS_JR is the utterance id the progress events use: a start shows stop, and an error
        // returns the mic.
        engine.getUtteranceProgressListener().onStart("TTS_JR");
        AppRobot.settle(() -> ttsIcon() == R.drawable.ic_stop);
        engine.getUtteranceProgressListener().onError("TTS_JR");
        AppRobot.settle(() -> ttsIcon() == R.drawable.ic_mic);
    }

    @Test
    public void linksOpenInTheAppOnlyWithPrivateBrowsingAndElseInCustomTabs() throws Exception {
        launch();
        tapStory("A new phone");
        WebView content = page().requireView().findViewById(R.id.content);
        // Calls the content WebView's client the way a tapped link would.
        shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "http://localhost:9/linked");
        Intent tab = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("http://localhost:9/linked", tab.getDataString());
        // The custom tabs session extra marks the intent as a custom tab launch.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));

        // Changed after launch; the next opening of the website is expected to read it.
        preferences().putBoolean("pref_private_browsing", true).commit();
        // The subscription's website, from the story's menu.
        AppRobot.settle(() -> menuItem(R.id.action_open_website).isVisible());
        tapMenu(R.id.action_open_website);
        AppRobot.settle(() -> destination() == R.id.fullStoryFragment);
        // The subscription's site is the feed host's root, not the story's link.
        assertEquals("http://localhost:9/",
                shadowOf(((FullStoryFragment) screen()).mWebView).getLastLoadedUrl());
    }

    private void launch() throws Exception {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the stream's first rows.
        AppRobot.settle(() -> !storyRows().isEmpty());
    }

    private void tapStory(String title) throws Exception {
        // Clicks every attached row with that title; the waits on both sides cover the list
        // loading and the navigation.
        AppRobot.settle(() -> storyRows().stream().anyMatch(row -> title.equals(titleOf(row))));
        for (View row : storyRows()) {
            if (title.equals(titleOf(row))) {
                row.performClick();
            }
        }
        AppRobot.settle(() -> destination() == R.id.storyFragment && title.equals(shownTitle()));
    }

    /** The engine finishes loading the story page's content. */
    private void finishStoryPage() {
        WebView content = page().requireView().findViewById(R.id.content);
        // Calls onPageFinished on the client the page set, as the engine would once loading ends.
        shadowOf(content).getWebViewClient().onPageFinished(content, "about:blank");
    }

    /** Taps read aloud; the engine's voice data check answers with the result. */
    private TextToSpeech checkVoiceData(int result) {
        page().mTtsBtn.performClick();
        Intent check = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        // Robolectric also records a for-result start in the plain started list; draining it
        // leaves later getNextStartedActivity calls with newer starts only.
        shadowOf(mActivity).getNextStartedActivity();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        shadowOf(mActivity).receiveResult(check, result, new Intent());
        // Idling lets the result reach the page and the engine be built.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowTextToSpeech.getLastTextToSpeechInstance();
    }

    private int ttsIcon() {
        // The resource id that the button's drawable was created from.
        return shadowOf(page().mTtsBtn.getDrawable()).getCreatedFromResId();
    }

    private static AlertDialog latestAlert() {
        // Runs queued main-thread work first, so a dialog posted by the last step is showing.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        return alert;
    }

    private static void tap(AlertDialog alert, int button) {
        alert.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences.Editor preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
    }

    private MenuItem menuItem(int id) {
        return mActivity.mToolbar.getMenu().findItem(id);
    }

    private void tapMenu(int id) {
        // The return value is ignored; the tests check the effects instead.
        mActivity.mToolbar.getMenu().performIdentifierAction(id, 0);
    }

    private List<String> snackbars() {
        // Searches the whole window.
        return AppRobot.texts(mActivity.getWindow().getDecorView(),
                com.google.android.material.R.id.snackbar_text);
    }

    private List<View> storyRows() {
        RecyclerView list = mActivity.findViewById(R.id.story_list);
        List<View> rows = new ArrayList<>();
        // A missing list yields an empty list.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String titleOf(View row) {
        TextView title = row.findViewById(R.id.title);
        // A row without a title view gives null.
        return title == null ? null : title.getText().toString();
    }

    private int destination() {
        return mActivity.mNavController.getCurrentDestination().getId();
    }

    private Fragment screen() {
        return AppRobot.screen(mActivity);
    }

    private ViewPager pager() {
        return ((StoryFragment) screen()).mViewPager;
    }

    /** The story page shown: the pager's current page, or a page opened on its own. */
    private StoryPageFragment page() {
        if (screen() instanceof StoryPageFragment) {
            return (StoryPageFragment) screen();
        }
        if (!(screen() instanceof StoryFragment)) {
            return null;
        }
        // The pager keeps neighbouring pages as children, so the page shown is the one whose
        // position argument equals the current item and that has a view.
        for (Fragment fragment : screen().getChildFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("position") == pager().getCurrentItem()
                    && fragment.getView() != null) {
                return (StoryPageFragment) fragment;
            }
        }
        return null;
    }

    private String shownTitle() {
        StoryPageFragment page = page();
        return page == null ? null : ((TextView) page.requireView().findViewById(R.id.title)).getText().toString();
    }

    /** The first column of the query's rows. */
    private static List<String> rows(String sql, Object... args) {
        return TestDatabase.call(() -> {
            List<String> rows = new ArrayList<>();
            // Values are read with getString, so numeric columns come back as text.
            try (Cursor cursor = JustRssDatabase.INSTANCE.query(sql, args)) {
                while (cursor.moveToNext()) {
                    rows.add(cursor.getString(0));
                }
            }
            return rows;
        });
    }

    /** A WebView that records the finds asked of it (the engine answers none here). */
    @Implements(WebView.class)
    public static class FindingWebView extends ShadowWebView {
        /**
         * Find calls, in the order they were made.
         */
        final List<String> mFinds = new ArrayList<>();

        @Implementation
        protected void findAllAsync(String find) {
            mFinds.add("find " + find);
        }

        @Implementation
        protected void findNext(boolean forward) {
            mFinds.add(forward ? "next" : "previous");
        }
    }

    /** A device whose system WebView is missing or turned off: no WebView can be built. */
    @Implements(WebView.class)
    public static class MissingWebView extends ShadowViewGroup {
        @Implementation
        protected static WebViewFactoryProvider getFactory() {
            // Thrown whenever a WebView is built, as on a device without one.
            throw new AndroidRuntimeException("Failed to load WebView provider: No WebView installed");
        }
    }
}
