/*
 * Exercises the Popular tab, tab 1, against a served popular CSV, then tests the CSV converter
 * alone and the view model's reading of a copy kept on disk. The UI test waits for the categories
 * and opens Technology. It adds that category's one feed and removes it again through a
 * confirmation dialog, checking storage after each step. The converter test feeds raw CSV text to
 * the response body converter, and the disk test loads once with the CSV served and once with it
 * missing.
 */
package com.solrovik.justrss.ui.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.AppRobot;
import com.solrovik.justrss.Resource;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.service.PopularCSVConverterFactory;
import com.solrovik.justrss.ui.management.popular.PopularViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The Popular tab: categories, a category's feeds from the popular CSV, added and removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class PopularTabTest {
    /**
     * Two rows in the column order id, unused, title, dek, site, feed, image; the first column
     * puts World Report under 1 and Tech News under 2.
     */
    private static final String CSV =
            "1,0,World Report,News from everywhere," + Web.HOST + "/world/," + Web.HOST + "/world/feed.xml," + Web.HOST + "/world/logo.png\n"
            + "2,0,Tech News,Daily technology headlines," + Web.HOST + "/technews/," + Web.HOST + "/technews/feed.xml," + Web.HOST + "/technews/logo.png\n";
    private MockWebServer mServer;

    @After
    public void tearDown() throws Exception {
        // The converter test starts no server, so mServer can still be null here.
        if (mServer != null) {
            mServer.shutdown();
        }
        TestDatabase.reset();
    }

    @Test
    public void aCategoryListsItsFeedsWhichAreAddedAndRemoved() throws Exception {
        mServer = Web.serve(Map.of("/popular.csv", CSV));
        ManageRobot app = ManageRobot.launch();
        app.openManage(1);

        RecyclerView categories = app.mActivity.findViewById(R.id.popular_category_recycler_view);
        // Waits until all nine category rows are laid out.
        AppRobot.settle(() -> ManageRobot.rows(categories, R.id.popular_category).size() == 9);
        assertEquals("Technology", ManageRobot.rows(categories, R.id.popular_category).get(1));
        // Technology, the second category row, lists only Tech News, the row with 2 in its first
        // column.
        ManageRobot.row(categories, R.id.popular_category, "Technology").performClick();

        app.waitFor(R.id.popularSubscriptionsFragment);
        RecyclerView feeds = app.current().requireView().findViewById(R.id.popular_subscriptions_recycler_view);
        AppRobot.settle(() -> ManageRobot.rows(feeds, R.id.popular_subscription_name).size() == 1);
        assertEquals("Tech News", ManageRobot.rows(feeds, R.id.popular_subscription_name).get(0));
        // The same button both adds and removes; its content description reads Add or Remove plus
        // the feed name, and the test awaits it after each tap.
        View button = feeds.getChildAt(0).findViewById(R.id.popular_subscription_add);
        button.performClick();
        AppRobot.settle(() -> "Remove Tech News".contentEquals(button.getContentDescription()));
        // Adding from Popular stores the feed under its name with no label.
        assertEquals(Collections.singletonList("Tech News:null"), ManageRobot.stored());

        // Removing asks first; pressing the positive button confirms, after which storage is
        // empty.
        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRobot.settle(() -> "Add Tech News".contentEquals(button.getContentDescription()));
        assertEquals(Collections.emptyList(), ManageRobot.stored());
        // The CSV is kept on disk for the next start.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "popular_subscriptions_2").exists());
    }

    /**
     * Rows are grouped by the category id in their first column (a quoted title may hold commas,
     * a row whose first column is no number falls into group 0); one short row drops the list.
     */
    @Test
    public void theCsvIsGroupedByCategoryAndAShortRowDropsIt() throws Exception {
        // The first line is a header whose first column, id, is no number, so it becomes group 0
        // and the keys read 0, 2. The quoted title keeps its comma and its quotes, so the row
        // still splits into seven columns.
        Map<Integer, List<Subscription>> map = convert("id,unused,title,dek,site,feed,image\n"
                + "2,0,\"Tech, News\",Headlines,http://t/,http://t/feed.xml,\n"
                + "2,0,Gadgets,Reviews,http://g/,http://g/feed.xml,\n");
        assertEquals(Arrays.asList(0, 2), Arrays.asList(map.keySet().toArray()));
        assertEquals("\"Tech, News\"", map.get(2).get(0).siteTitle);
        assertEquals("http://g/feed.xml", map.get(2).get(1).url);

        // The second row has only three columns, so the whole result is null, not just the first
        // row.
        assertNull(convert("2,0,Tech News,Headlines,http://t/,http://t/feed.xml,\n2,0,Gadgets\n"));
    }

    /**
     * When the CSV cannot be fetched, the list comes from the copy the last fetch left on disk.
     */
    @Test
    public void theListComesFromDiskWhenTheCsvCannotBeFetched() throws Exception {
        // This first load fetches the CSV, which leaves the copy on disk.
        mServer = Web.serve(Map.of("/popular.csv", CSV));
        assertEquals("Tech News", load().data.get(2).get(0).siteTitle);
        mServer.shutdown();

        // A server with no pages answers 404 for the CSV, so this load can only come from the
        // file, which still holds both categories.
        mServer = Web.serve(Collections.emptyMap());
        assertEquals("World Report", load().data.get(1).get(0).siteTitle);
    }

    /**
     * Wraps the string as a text/csv body and hands it to the converter.
     */
    private static Map<Integer, List<Subscription>> convert(String csv) throws Exception {
        return PopularCSVConverterFactory.ResponseBodyConverter.INSTANCE.convert(
                ResponseBody.create(csv, MediaType.get("text/csv")));
    }

    /** What a fresh screen (a new view model) gets once loading ends. */
    private static Resource<Map<Integer, List<Subscription>>> load() throws Exception {
        // A new view model is built on each call, so nothing is reused from an earlier load; the
        // wait is for any value, not specifically a success.
        LiveData<Resource<Map<Integer, List<Subscription>>>> map =
                new PopularViewModel(RuntimeEnvironment.getApplication()).getPopularSubscriptionMap();
        AppRobot.settle(() -> map.getValue() != null);
        return map.getValue();
    }
}
