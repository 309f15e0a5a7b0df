/*
 * Robolectric tests that drive the subscription editor and the label editor through ManageRobot
 * and then check what reached the database. Each test stores subscriptions with AppRobot, launches
 * the app, and reaches the editor either from a stream's toolbar menu or from a row in the Manage
 * tab's subscription list. After every UI action the test waits on a condition with
 * AppRobot.settle or waitFor before reading views or stored rows. Results are read back either as
 * "name:label" strings from ManageRobot.stored() or as a Subscription from SubscriptionRepository.
 * tearDown stops the mock web server, if one was started, and resets the test database so that no
 * test sees another's rows.
 */
package com.solrovik.justrss.ui.edit;

import static com.solrovik.justrss.AppRobot.PNG;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.AppRobot;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.repository.SubscriptionRepository;
import com.solrovik.justrss.ui.management.ManageFragment;
import com.solrovik.justrss.ui.management.ManageRobot;
import com.solrovik.justrss.ui.management.Web;
import com.solrovik.justrss.ui.management.manage.SubscriptionsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The subscription editor and the label editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class EditScreensTest {
    /**
     * Only the icon test starts a server, so this stays null in every other test and tearDown has
     * to check it.
     */
    private MockWebServer mServer;
    private ManageRobot mApp;

    @After
    public void tearDown() throws Exception {
        if (mServer != null) {
            mServer.shutdown();
        }
        // Without this reset, subscriptions stored by one test would change the row counts that
        // the next test waits for.
        TestDatabase.reset();
    }

    @Test
    public void theStreamSubscriptionIsRenamedMovedGivenAnIconAndLabelled() throws Exception {
        String site = Web.HOST + "/tech/";
        // The favicon path, with the site URL as its query, answers with the PNG bytes, so the
        // icon fetch for this site gets an image back.
        mServer = Web.serve(Map.of("/favicon?url=" + site, PNG));
        // Judging by the other tests, the arguments are the name, a null label and a story title;
        // the returned id is used later to read the saved row.
        long id = AppRobot.storeSubscription("Tech", null, "Chips get faster");
        mApp = ManageRobot.launch();
        AppRobot.tapDrawer(mApp.mActivity, "Tech");
        // The Edit action belongs to the stream's toolbar, so the test waits until the drawer tap
        // has shown the Tech stream.
        AppRobot.settle(() -> "Tech".equals(mApp.mActivity.mToolbar.getTitle().toString().trim()));

        mApp.tapMenu(R.id.action_edit);
        EditSubscriptionFragment editor = editor();
        editor.mName.setText("Tech Daily");
        editor.mUrl.setText(Web.HOST + "/tech/rss.xml");
        editor.mIcon.performClick();
        // The latest dialog is the one the icon click opened, which asks for the site URL.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.url)).setText(site);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition counts the icon as fetched only when it is a bitmap one pixel wide, so a
        // placeholder drawable does not satisfy it.
        AppRobot.settle(() -> editor.mIcon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) editor.mIcon.getDrawable()).getBitmap().getWidth() == 1);
        mApp.tapMenu(R.id.manage_subscription_label);
        mApp.waitFor(R.id.editLabelFragment);
        typeLabel("Gadgets");
        // editor() is called again because the fragment shown after the label editor need not be
        // the instance held in editor.
        EditSubscriptionFragment back = editor();
        assertEquals("Gadgets", back.mLabel.getText().toString());
        mApp.tapMenu(R.id.manage_subscription_ok);

        // Back in the stream, which shows the edited subscription.
        AppRobot.settle(() -> "Tech Daily".equals(mApp.mActivity.mToolbar.getTitle().toString().trim()));
        // The saved row is read through the repository inside TestDatabase.call, after the title
        // shows that the save went through.
        Subscription saved = TestDatabase.call(() -> new SubscriptionRepository(RuntimeEnvironment.getApplication()).get(id));
        // Comparing the four fields as one list reports every mismatch in a single failure.
        assertEquals(Arrays.asList("Tech Daily", Web.HOST + "/tech/rss.xml", site, "Gadgets"),
                Arrays.asList(saved.name, saved.url, saved.siteUrl, saved.label));
    }

    @Test
    public void theEditorClearsALabelAndDeletes() throws Exception {
        // Both subscriptions start with the same label, so the later assertions can show that one
        // edit leaves the other untouched.
        AppRobot.storeSubscription("Space", "Science");
        AppRobot.storeSubscription("Cells", "Science");
        mApp = ManageRobot.launch();
        SubscriptionsFragment tab = mApp.openManage(2).mSubscriptionsFragment;
        AppRobot.settle(() -> names(tab.mRecyclerView).size() == 2);

        ManageRobot.row(tab.mRecyclerView, R.id.manage_subscription_name, "Space").performClick();
        EditSubscriptionFragment editor = editor();
        // The remove button clears the label; the OK action then saves the subscription with a
        // blank label.
        editor.mLabelRemoveBtn.performClick();
        mApp.tapMenu(R.id.manage_subscription_ok);
        mApp.waitFor(R.id.manageFragment);
        assertEquals(Collections.singletonList("Space"), blankLabels());

        // The list is looked up again from the fragment that is now current, not reused from tab,
        // which belonged to the earlier Manage screen.
        RecyclerView list = ((ManageFragment) mApp.current()).mSubscriptionsFragment.mRecyclerView;
        AppRobot.settle(() -> names(list).size() == 2);
        ManageRobot.row(list, R.id.manage_subscription_name, "Cells").performClick();
        editor();
        mApp.tapMenu(R.id.manage_subscription_remove);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mApp.waitFor(R.id.manageFragment);
        AppRobot.settle(() -> ManageRobot.stored().size() == 1);
        // Only Space remains, still without a label, so deleting Cells did not touch the other
        // subscription.
        assertEquals(Collections.singletonList("Space"), blankLabels());
    }

    /** A blank name or feed URL, or a site URL that is not http, is refused and nothing is saved. */
    @Test
    public void aBlankNameOrUrlOrANonHttpSiteIsRefused() throws Exception {
        AppRobot.storeSubscription("Tech", null);
        mApp = ManageRobot.launch();
        SubscriptionsFragment tab = mApp.openManage(2).mSubscriptionsFragment;
        AppRobot.settle(() -> names(tab.mRecyclerView).size() == 1);
        ManageRobot.row(tab.mRecyclerView, R.id.manage_subscription_name, "Tech").performClick();
        EditSubscriptionFragment editor = editor();

        // A single space counts as a blank name.
        editor.mName.setText(" ");
        mApp.tapMenu(R.id.manage_subscription_ok);
        showsMessage("Enter a name for the subscription");
        editor.mName.setText("Tech");
        editor.mUrl.setText("");
        mApp.tapMenu(R.id.manage_subscription_ok);
        showsMessage("Enter the feed URL");
        editor.mIcon.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.url)).setText("localhost/tech/");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        showsMessage("The site URL must start with http:// or https://");

        // After the three refusals the app is still on the editor.
        assertEquals(R.id.editSubscriptionFragment, mApp.mActivity.mNavController.getCurrentDestination().getId());
        // The refused site URL is not applied, and the subscription keeps the site URL it was
        // stored with.
        assertEquals("http://localhost:9/", editor.mSubscription.siteUrl);
        // The stored row is unchanged: name Tech, with the null label shown as "null".
        assertEquals(Collections.singletonList("Tech:null"), ManageRobot.stored());
    }

    @Test
    public void labelsArePickedTypedOrRemovedForSeveralSubscriptions() throws Exception {
        AppRobot.storeSubscription("Tech", null);
        AppRobot.storeSubscription("Space", "Science");
        AppRobot.storeSubscription("Cells", null);
        mApp = ManageRobot.launch();

        // Several subscriptions get an existing label, which starts checked for those that have it.
        label(Arrays.asList("Tech", "Space"));
        RecyclerView labels = mApp.current().requireView().findViewById(R.id.recycler_view);
        // Only the existing label Science is listed, and it starts checked because Space has it.
        AppRobot.settle(() -> ManageRobot.rows(labels, R.id.label_value).equals(Collections.singletonList("Science")));
        assertEquals(View.VISIBLE, labels.getChildAt(0).findViewById(R.id.label_checked).getVisibility());
        // A double tap leaves the label editor only.
        labels.getChildAt(0).performClick();
        labels.getChildAt(0).performClick();
        // After leaving, both selected subscriptions carry Science and Cells keeps no label.
        mApp.waitFor(R.id.manageFragment);
        AppRobot.settle(() -> ManageRobot.stored().equals(Arrays.asList("Tech:Science", "Space:Science", "Cells:null")));

        // One gets a new label; then the label is removed from two.
        label(Collections.singletonList("Cells"));
        // Typing a name that is not yet a label creates it and applies it to the one selected
        // subscription.
        typeLabel("Biology");
        AppRobot.settle(() -> ManageRobot.stored().equals(Arrays.asList("Tech:Science", "Space:Science", "Cells:Biology")));
        label(Arrays.asList("Space", "Cells"));
        // The remove button clears the label from both selected subscriptions, while Tech keeps
        // Science.
        mApp.current().requireView().findViewById(R.id.remove_button).performClick();
        mApp.waitFor(R.id.manageFragment);
        AppRobot.settle(() -> ManageRobot.stored().equals(Arrays.asList("Tech:Science", "Space:null", "Cells:null")));
    }

    /** Selects these subscriptions in the Manage tab and opens the label editor for them. */
    private void label(List<String> names) throws Exception {
        // The helper waits for exactly three rows, so it only fits a test that has stored three
        // subscriptions.
        SubscriptionsFragment tab = mApp.openManage(2).mSubscriptionsFragment;
        AppRobot.settle(() -> names(tab.mRecyclerView).size() == 3);
        // A long press on the first name starts the multi-select mode, and plain clicks then add
        // the remaining names.
        ManageRobot.row(tab.mRecyclerView, R.id.manage_subscription_name, names.get(0)).performLongClick();
        for (String name : names.subList(1, names.size())) {
            ManageRobot.row(tab.mRecyclerView, R.id.manage_subscription_name, name).performClick();
        }
        // The label action is sent straight to the action-mode callback, as a tap on that menu
        // item would send it.
        tab.mMultiSelectedMode.onActionItemClicked(tab.mActionMode, tab.mActionMode.getMenu().findItem(R.id.menu_item_label));
        mApp.waitFor(R.id.editLabelFragment);
    }

    private void typeLabel(String label) throws Exception {
        EditText newLabel = mApp.mActivity.findViewById(R.id.new_label);
        newLabel.setText(label);
        // IME_ACTION_DONE submits the typed label as the keyboard's Done key would.
        newLabel.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The helper returns once navigation has left the label editor, whichever screen comes
        // next.
        AppRobot.settle(() -> mApp.mActivity.mNavController.getCurrentDestination().getId() != R.id.editLabelFragment);
    }

    private EditSubscriptionFragment editor() throws Exception {
        // The helper waits for the destination before casting, because the current fragment is
        // only an editor once navigation has finished.
        mApp.waitFor(R.id.editSubscriptionFragment);
        return (EditSubscriptionFragment) mApp.current();
    }

    private void showsMessage(String message) throws Exception {
        // The message is looked for in every Snackbar text view under the window's decor view.
        AppRobot.settle(() -> AppRobot.texts(mApp.mActivity.getWindow().getDecorView(),
                com.google.android.material.R.id.snackbar_text).contains(message));
    }

    private static List<String> names(RecyclerView list) {
        return ManageRobot.rows(list, R.id.manage_subscription_name);
    }

    /** The names of the stored subscriptions whose label is blank. */
    private static List<String> blankLabels() {
        List<String> names = new ArrayList<>();
        for (String s : ManageRobot.stored()) {
            // The limit of -1 keeps a trailing empty part, so "Tech:" splits into "Tech" and ""
            // and parts[1] exists for a blank label.
            String[] parts = s.split(":", -1);
            // A blank label is either empty or the text "null"; for example "Space:null" adds
            // Space and "Cells:Science" adds nothing.
            if (parts[1].isEmpty() || parts[1].equals("null")) {
                names.add(parts[0]);
            }
        }
        return names;
    }
}
