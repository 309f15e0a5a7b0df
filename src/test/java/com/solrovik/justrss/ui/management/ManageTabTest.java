/*
 * Exercises the Manage tab, tab 2, which lists subscriptions with icon, name and label, and
 * supports a name filter, an editor opened by tapping a row, and multi-select deletion. setUp
 * stores three subscriptions, one of them unlabelled and with a stored icon, then waits until all
 * three rows and the search view exist. Rows are found through ManageRobot by their name text, so
 * only rows the RecyclerView has laid out can be found. After the editor is closed, the tab
 * fragment and its list are fetched again from the screen now shown.
 */
package com.solrovik.justrss.ui.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.AppRobot;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.ui.edit.EditSubscriptionFragment;
import com.solrovik.justrss.ui.management.manage.SubscriptionsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The Manage tab: the subscriptions with their icons and labels, the name filter, the editor and
 * multi-select.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class ManageTabTest {
    private ManageRobot mApp;
    private SubscriptionsFragment mTab;
    private RecyclerView mList;

    @Before
    public void setUp() throws Exception {
        // Tech has no label, and its returned id is kept so that an icon can be stored for it.
        long tech = AppRobot.storeSubscription("Tech", null, "Chips get faster");
        AppRobot.storeSubscription("Space", "Science", "A comet returns");
        AppRobot.storeSubscription("Cells", "Science", "Inside a cell");
        AppRobot.storeIcon(tech);
        mApp = ManageRobot.launch();
        mTab = mApp.openManage(2).mSubscriptionsFragment;
        mList = mTab.mRecyclerView;
        AppRobot.settle(() -> names().size() == 3 && mTab.mSearchView != null);
    }

    @After
    public void tearDown() {
        TestDatabase.reset();
    }

    @Test
    public void theListIsFilteredEditedAndMultiSelectedForDeletion() throws Exception {
        // Rows keep the order in which the subscriptions were stored.
        assertEquals(Arrays.asList("Tech", "Space", "Cells"), names());
        // An unlabelled row makes its label frame INVISIBLE, so the frame still takes up its
        // space.
        assertEquals(View.INVISIBLE, row("Tech").findViewById(R.id.manage_subscription_label_frame).getVisibility());
        assertEquals("Science", AppRobot.texts(row("Space"), R.id.manage_subscription_label).get(0));
        // The stored icon is drawn as a bitmap.
        assertTrue(((ImageView) row("Tech").findViewById(R.id.manage_subscription_icon)).getDrawable() instanceof BitmapDrawable);

        // The uppercase query CE matches Space and Cells by part of the name in any case, but it
        // does not match Tech.
        mTab.mSearchView.setQuery("CE", false);
        AppRobot.settle(() -> names().equals(Arrays.asList("Space", "Cells")));
        mTab.mSearchView.setQuery("", false);
        AppRobot.settle(() -> names().size() == 3);

        row("Cells").performClick();
        mApp.waitFor(R.id.editSubscriptionFragment);
        Subscription edited = ((EditSubscriptionFragment) mApp.current()).mSubscription;
        assertEquals("Cells", edited.name);
        // Back returns to manageFragment, and mTab and mList are then read from the fragment now
        // shown rather than reused.
        mApp.mActivity.onBackPressed();
        mApp.waitFor(R.id.manageFragment);
        mTab = ((ManageFragment) mApp.current()).mSubscriptionsFragment;
        mList = mTab.mRecyclerView;
        AppRobot.settle(() -> names().size() == 3);

        // A long press starts selecting; then a tap selects or deselects instead of editing.
        row("Space").performLongClick();
        // Tech, tapped twice, ends deselected, while Space (from the long press) and Cells (from
        // the tap) stay selected. Still being on manageFragment shows that these taps did not open
        // the editor.
        row("Tech").performClick();
        row("Tech").performClick();
        row("Cells").performClick();
        AppRobot.settle(() -> row("Space").isActivated() && row("Cells").isActivated());
        assertFalse(row("Tech").isActivated());
        assertEquals(R.id.manageFragment, mApp.mActivity.mNavController.getCurrentDestination().getId());
        act(R.id.menu_item_delete);

        AppRobot.settle(() -> names().equals(Arrays.asList("Tech")));
        // The deleted subscriptions are gone from storage, not just hidden.
        assertEquals(Arrays.asList("Tech:null"), ManageRobot.stored());
    }

    /**
     * Selected positions are those of the filtered list shown, not of the whole list; an update that
     * keeps the rows keeps the filter and the selection.
     */
    @Test
    public void aSelectionInTheFilteredListDeletesTheRowsShown() throws Exception {
        // The query is set on the expanded search action, as when a user types it.
        mTab.mSearchItem.expandActionView();
        mTab.mSearchView.setQuery("ce", false);
        AppRobot.settle(() -> names().equals(Arrays.asList("Space", "Cells")));

        row("Cells").performLongClick();
        // Position 0 of the adapter is Space, the first filtered row; storing its icon changes the
        // data and causes an update while selection mode is on.
        AppRobot.storeIcon(mTab.mAdapter.subscriptions.get(0).id);
        AppRobot.settle(() -> ((ImageView) row("Space").findViewById(R.id.manage_subscription_icon))
                .getDrawable() instanceof BitmapDrawable);
        // The rows are still only Space and Cells, so the update kept the filter.
        assertEquals(Arrays.asList("Space", "Cells"), names());
        // Cells is at position 1 of the filtered list, while position 1 of the whole list is
        // Space; the check that Tech and Space remain tells the two apart.
        act(R.id.menu_item_delete);

        AppRobot.settle(() -> names().equals(Arrays.asList("Tech", "Space")));
        assertEquals(Arrays.asList("Tech:null", "Space:Science"), ManageRobot.stored());
    }

    /**
     * Calls the action mode callback directly, with the item taken from the action mode's own
     * menu.
     */
    private void act(int item) {
        mTab.mMultiSelectedMode.onActionItemClicked(mTab.mActionMode, mTab.mActionMode.getMenu().findItem(item));
    }

    private List<String> names() {
        return ManageRobot.rows(mList, R.id.manage_subscription_name);
    }

    private View row(String name) {
        return ManageRobot.row(mList, R.id.manage_subscription_name, name);
    }
}
