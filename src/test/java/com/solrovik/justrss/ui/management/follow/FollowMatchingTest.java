/*
 * Checks each matching option of a followed topic against four titles chosen to tell the options
 * apart. The first test stores the topics before the subscription, so matching happens as its
 * stories are saved. The second stores the stories first, then runs the topic search that saving a
 * topic triggers. FollowRobot.matched returns the titles matched for a topic id.
 */
package com.solrovik.justrss.ui.management.follow;

import static com.solrovik.justrss.ui.management.follow.FollowRobot.matched;
import static com.solrovik.justrss.ui.management.follow.FollowRobot.storeFollow;
import static org.junit.Assert.assertEquals;

import com.solrovik.justrss.AppRobot;
import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.persistence.TestDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

/**
 * How a followed topic matches story titles: each option (match case, whole words, a regular
 * expression; none: any case, part of a word) does what it names, for the stories a refresh saves
 * and for the stored stories when a topic is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowMatchingTest {
    /**
     * Marsh tests whole-word matching, MARS and the lowercase mars test case, and mars after Rover
     * fails a regex anchored with ^.
     */
    private static final String[] TITLES = {"Mars rover lands", "Marsh birds return", "MARS mission delayed",
            "Rover lands on mars"};

    @After
    public void tearDown() {
        TestDatabase.reset();
    }

    @Test
    public void storiesSavedByARefreshMatchEachOption() throws Exception {
        // Each call returns the topic id; the flags are, in order, match case, whole words and
        // regex.
        long plain = storeFollow("mars", false, false, false);
        long matchCase = storeFollow("Mars", true, false, false);
        long words = storeFollow("mars", false, true, false);
        long wordsMatchCase = storeFollow("Mars", true, true, false);
        long regex = storeFollow("^m.rs", false, false, true);
        // With case matched, ^M.rs\b needs a word boundary after the s, so Marsh fails and only
        // Mars rover lands remains.
        long regexMatchCase = storeFollow("^M.rs\\b", true, false, true);

        AppRobot.storeSubscription("Space", null, TITLES);

        assertEquals(Set.of(TITLES), matched(plain));
        assertEquals(Set.of("Mars rover lands", "Marsh birds return"), matched(matchCase));
        assertEquals(Set.of("Mars rover lands", "MARS mission delayed", "Rover lands on mars"), matched(words));
        assertEquals(Set.of("Mars rover lands"), matched(wordsMatchCase));
        // Ignoring case, ^m.rs matches the three titles that begin with those letters, while Rover
        // lands on mars fails the ^ anchor.
        assertEquals(Set.of("Mars rover lands", "Marsh birds return", "MARS mission delayed"), matched(regex));
        assertEquals(Set.of("Mars rover lands"), matched(regexMatchCase));
    }

    @Test
    public void aSavedTopicMatchesTheStoredStoriesByItsOptions() throws Exception {
        AppRobot.storeSubscription("Space", null, TITLES);

        assertEquals(Set.of("Mars rover lands", "MARS mission delayed", "Rover lands on mars"),
                saved("mars", false, true, false));
        assertEquals(Set.of("Mars rover lands"), saved("Mars", true, true, false));
        assertEquals(Set.of("Mars rover lands", "Marsh birds return", "MARS mission delayed"),
                saved("^m.rs", false, false, true));
        assertEquals(Set.of("Mars rover lands"), saved("^M.rs\\b", true, false, true));
    }

    /** Stores the topic and matches it as saving it in the editor does; returns the matched titles. */
    private static Set<String> saved(String topic, boolean matchCase, boolean words, boolean regex) throws Exception {
        long id = storeFollow(topic, matchCase, words, regex);
        // A fresh view model and a Follow built from the stored id and the same options are given
        // to the topic search, which TestDatabase.run executes.
        FollowViewModel model = new FollowViewModel(RuntimeEnvironment.getApplication());
        TestDatabase.run(new FollowViewModelSearchTopic(model,
                new Follow(id, topic, matchCase, words, regex, null, topic)));
        return matched(id);
    }
}
