/*
 * Exercises the Labels tab, tab 3 of the Manage screen, over three stored subscriptions that carry
 * two labels. setUp waits until both labels are listed and the search view exists, so each test
 * starts from the list News, Science. Each change goes either through the label's dialog, opened
 * by tapping its row, or through multi-select. The test then checks both the rows shown and the
 * stored name:label pairs.
 */
package com.solrovik.justrss.ui.management;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.AppRobot;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.ui.management.label.LabelsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The Labels tab: the labels of the subscriptions, filtered, renamed and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class LabelsTabTest {
    private LabelsFragment mTab;

    @Before
    public void setUp() throws Exception {
        // Two subscriptions share Science, so the tab shows two labels, not three.
        AppRobot.storeSubscription("Space", "Science");
        AppRobot.storeSubscription("Cells", "Science");
        AppRobot.storeSubscription("World", "News");
        ManageRobot app = ManageRobot.launch();
        mTab = app.openManage(3).mLabelsFragment;
        AppRobot.settle(() -> labels().size() == 2 && mTab.mSearchView != null);
    }

    @After
    public void tearDown() {
        TestDatabase.reset();
    }

    @Test
    public void labelsAreFilteredRenamedAndDeleted() throws Exception {
        // Labels are listed alphabetically, each only once.
        assertEquals(Arrays.asList("News", "Science"), labels());
        // The lowercase query sci still matches Science, and clearing the query brings both labels
        // back.
        mTab.mSearchView.setQuery("sci", false);
        AppRobot.settle(() -> labels().equals(Collections.singletonList("Science")));
        mTab.mSearchView.setQuery("", false);
        AppRobot.settle(() -> labels().size() == 2);

        // Renaming Science to Nature relabels both of its subscriptions and re-sorts the list to
        // Nature, News.
        edit("Science", "Nature", DialogInterface.BUTTON_POSITIVE);
        AppRobot.settle(() -> labels().equals(Arrays.asList("Nature", "News")));
        assertEquals(Arrays.asList("Space:Nature", "Cells:Nature", "World:News"), ManageRobot.stored());

        // The neutral button deletes the label: World stays stored, but with a null label.
        edit("News", "News", DialogInterface.BUTTON_NEUTRAL);
        AppRobot.settle(() -> labels().equals(Collections.singletonList("Nature")));

        // A long press starts the action mode, and its delete item is invoked directly through the
        // callback; this clears Nature from Space and Cells.
        ManageRobot.row(list(), R.id.manage_label_value, "Nature").performLongClick();
        mTab.mMultiSelectedMode.onActionItemClicked(mTab.mActionMode,
                mTab.mActionMode.getMenu().findItem(R.id.menu_item_delete));
        AppRobot.settle(() -> labels().isEmpty());
        assertEquals(Arrays.asList("Space:null", "Cells:null", "World:null"), ManageRobot.stored());
    }

    /** A blank name is refused; a label renamed to another label joins it. */
    @Test
    public void aRenameToAnotherLabelJoinsItAndABlankOneIsRefused() throws Exception {
        // A single space counts as blank, so a snackbar asks for a name and both labels remain.
        edit("Science", " ", DialogInterface.BUTTON_POSITIVE);
        AppRobot.settle(() -> AppRobot.texts(mTab.requireActivity().getWindow().getDecorView(),
                com.google.android.material.R.id.snackbar_text).contains("Enter a name for the label"));
        assertEquals(Arrays.asList("News", "Science"), labels());

        // Renaming Science to the existing News merges the two, so only News remains and all three
        // subscriptions carry it.
        edit("Science", "News", DialogInterface.BUTTON_POSITIVE);
        AppRobot.settle(() -> labels().equals(Collections.singletonList("News")));
        assertEquals(Arrays.asList("Space:News", "Cells:News", "World:News"), ManageRobot.stored());
    }

    /** Delete removes the tapped label, whatever the field holds by then. */
    @Test
    public void deleteRemovesTheTappedLabelNotTheTypedOne() throws Exception {
        // The field is changed to Science before the delete, yet it is News that is removed and
        // Science that is kept.
        edit("News", "Science", DialogInterface.BUTTON_NEUTRAL);
        AppRobot.settle(() -> labels().equals(Collections.singletonList("Science")));
        assertEquals(Arrays.asList("Space:Science", "Cells:Science", "World:null"), ManageRobot.stored());
    }

    /** Taps the label, types the name into its dialog and presses the button. */
    private void edit(String label, String name, int button) {
        // Checks that the dialog is prefilled with the tapped label before the field is
        // overwritten.
        ManageRobot.row(list(), R.id.manage_label_value, label).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.dialog_edit_label);
        assertEquals(label, field.getText().toString());
        field.setText(name);
        dialog.getButton(button).performClick();
    }

    private RecyclerView list() {
        return mTab.mRecyclerView;
    }

    /**
     * Returns the label texts of the laid-out rows, in row order.
     */
    private List<String> labels() {
        return ManageRobot.rows(list(), R.id.manage_label_value);
    }
}
