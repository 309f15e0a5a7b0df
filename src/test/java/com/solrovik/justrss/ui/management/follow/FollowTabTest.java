package com.solrovik.justrss.ui.management.follow;

import static com.solrovik.justrss.ui.management.follow.FollowRobot.chip;
import static com.solrovik.justrss.ui.management.follow.FollowRobot.chips;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.solrovik.justrss.AppRobot;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.ui.management.ManageFragment;
import com.solrovik.justrss.ui.management.ManageRobot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The Follow tab of Manage: the followed topics as chips, filtered, added (at most 30), edited and
 * deleted, and the topic editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class FollowTabTest {
    private ManageRobot mApp;

    @After
    public void tearDown() {
        TestDatabase.reset();
    }

    @Test
    public void topicsAreAddedEditedFilteredAndDeleted() throws Exception {
        FollowRobot.storeFollow("Comet", false, false, false);
        FollowFragment tab = open(Collections.singletonList("Comet"));

        // Whole words and a regular expression exclude each other.
        EditFragment editor = edit(tab.requireView().findViewById(R.id.follow_add_btn));
        editor.mInput.setText("Mars");
        editor.mWordsCheckBox.performClick();
        assertFalse(editor.mRegexCheckBox.isEnabled());
        mApp.tapMenu(R.id.edit_follow_ok);
        tab = back(Arrays.asList("Comet", "Mars"));

        // A topic followed already, and an invalid expression, are not saved.
        EditFragment again = edit(tab.requireView().findViewById(R.id.follow_add_btn));
        again.mInput.setText("Mars");
        mApp.tapMenu(R.id.edit_follow_ok);
        AppRobot.settle(() -> "This topic is already followed".equals(again.mAlertView.getText().toString()));
        again.mRegexCheckBox.performClick();
        assertFalse(again.mWordsCheckBox.isEnabled());
        again.mInput.setText("[");
        mApp.tapMenu(R.id.edit_follow_ok);
        assertTrue(again.mAlertView.getText().toString().contains("["));
        mApp.mActivity.onBackPressed();
        tab = back(Arrays.asList("Comet", "Mars"));

        // A chip opens its topic for editing; the alias is shown instead of the topic.
        editor = edit(chip(tab.mChipGroup, "Mars"));
        assertEquals("Mars", editor.mInput.getText().toString());
        assertTrue(editor.mWordsCheckBox.isChecked());
        assertFalse(editor.mRegexCheckBox.isEnabled());
        editor.mAliasInput.setText("Red planet");
        mApp.tapMenu(R.id.edit_follow_ok);
        FollowFragment edited = back(Arrays.asList("Comet", "Red planet"));

        // Filtered, then deleted with its close icon: the filter stays on.
        edited.mSearchItem.expandActionView();
        edited.mSearchView.setQuery("red", false);
        AppRobot.settle(() -> chips(edited.mChipGroup).equals(Collections.singletonList("Red planet")));
        chip(edited.mChipGroup, "Red planet").performCloseIconClick();
        AppRobot.settle(() -> chips(edited.mChipGroup).isEmpty());
        assertEquals(Collections.singletonList("Comet"), FollowRobot.topics());

        // The editor deletes its topic too.
        edited.mSearchView.setQuery("", false);
        AppRobot.settle(() -> chips(edited.mChipGroup).equals(Collections.singletonList("Comet")));
        edit(chip(edited.mChipGroup, "Comet"));
        mApp.tapMenu(R.id.edit_follow_delete);
        back(Collections.emptyList());
        assertTrue(FollowRobot.topics().isEmpty());
    }

    @Test
    public void atThirtyTopicsAddShowsTheLimit() throws Exception {
        for (int i = 0; i < 30; i++) {
            FollowRobot.storeFollow("Topic " + i, false, false, false);
        }
        FollowFragment tab = open(null);
        AppRobot.settle(() -> chips(tab.mChipGroup).size() == 30);

        tab.requireView().findViewById(R.id.follow_add_btn).performClick();

        AppRobot.settle(() -> AppRobot.texts(mApp.mActivity.getWindow().getDecorView(),
                com.google.android.material.R.id.snackbar_text).contains("You can follow at most 30 topics"));
        assertEquals(R.id.manageFragment, mApp.mActivity.mNavController.getCurrentDestination().getId());
    }

    @Test
    public void savingATopicMatchesItAgainstTheStoredStories() throws Exception {
        AppRobot.storeSubscription("Space", null, "A comet returns", "Rover lands on Mars");
        FollowFragment tab = open(Collections.emptyList());

        EditFragment editor = edit(tab.requireView().findViewById(R.id.follow_add_btn));
        editor.mInput.setText("comet");
        mApp.tapMenu(R.id.edit_follow_ok);
        tab = back(Collections.singletonList("comet"));
        long id = FollowRobot.id("comet");
        AppRobot.settle(() -> FollowRobot.matched(id).equals(Set.of("A comet returns")));

        // An edited topic is matched again.
        editor = edit(chip(tab.mChipGroup, "comet"));
        editor.mInput.setText("mars");
        mApp.tapMenu(R.id.edit_follow_ok);
        tab = back(Collections.singletonList("mars"));
        AppRobot.settle(() -> FollowRobot.matched(id).equals(Set.of("Rover lands on Mars")));

        // Match case and whole words, ticked before the app goes to the background and back, are
        // saved as well.
        editor = edit(chip(tab.mChipGroup, "mars"));
        editor.mMatchCaseCheckBox.performClick();
        editor.mWordsCheckBox.performClick();
        editor.onSaveInstanceState(new Bundle());
        mApp.tapMenu(R.id.edit_follow_ok);
        back(Collections.singletonList("mars"));
        AppRobot.settle(() -> FollowRobot.matched(id).isEmpty());
    }

    /** Opens Manage at the Follow tab and waits for these chips. */
    private FollowFragment open(List<String> chips) throws Exception {
        mApp = ManageRobot.launch();
        FollowFragment tab = mApp.openManage(4).mFollowFragment;
        if (chips != null) {
            AppRobot.settle(() -> tab.mChipGroup != null && chips(tab.mChipGroup).equals(chips));
        }
        return tab;
    }

    /** Taps the add button or a chip and waits for the topic editor. */
    private EditFragment edit(View view) throws Exception {
        view.performClick();
        mApp.waitFor(R.id.editFollowFragment);
        return (EditFragment) mApp.current();
    }

    /** Waits for the Follow tab to show again with these chips. */
    private FollowFragment back(List<String> chips) throws Exception {
        mApp.waitFor(R.id.manageFragment);
        FollowFragment tab = ((ManageFragment) mApp.current()).mFollowFragment;
        AppRobot.settle(() -> tab.getView() != null && chips(tab.mChipGroup).equals(chips));
        return tab;
    }
}
