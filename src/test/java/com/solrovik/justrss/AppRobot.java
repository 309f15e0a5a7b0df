package com.solrovik.justrss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.model.Topic;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionIconDataSource;
import com.solrovik.justrss.persistence.datasource.LocalTransactionalDataSource;
import com.solrovik.justrss.persistence.datasource.SubscriptionEntriesRunnable;
import com.solrovik.justrss.persistence.model.SubscriptionIconData;
import com.solrovik.justrss.repository.SubscriptionRepository;
import com.solrovik.justrss.repository.TopicRepository;
import com.solrovik.justrss.ui.widgets.AnimatedExpandableListView;
import com.solrovik.justrss.util.EntryUtils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: data stored through the app's own classes, and the main looper run until the
 * screen shows what a test waits for (the app's database work runs on its own threads).
 */
public final class AppRobot {
    /** A 1x1 PNG. */
    public static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==",
            Base64.DEFAULT);
    /** Stories are dated a minute apart, the first stored the newest. */
    private static long sDate = System.currentTimeMillis();

    /** Stores a subscription and its stories, as a refresh stores them; returns its id. */
    public static long storeSubscription(String name, String label, String... titles) throws Exception {
        return storeSubscriptionAt("http://localhost:9/" + name + ".xml", name, label, titles);
    }

    /** The same, with its feed at this url (a test's MockWebServer). */
    public static long storeSubscriptionAt(String url, String name, String label, String... titles) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Subscription subscription = new Subscription(0, name, url, label, "http://localhost:9/");
        return TestDatabase.call(() -> {
            subscription.id = new SubscriptionRepository(app).insert(subscription);
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < titles.length; i++) {
                Entry entry = new Entry();
                entry.id = name + i;
                entry.title = titles[i];
                entry.link = "http://localhost:9/" + name + "/" + i;
                entry.publishedDate = sDate -= 60000L;
                entries.add(entry);
            }
            EntryUtils.processEntries(subscription, entries, null, null, null);
            LocalTransactionalDataSource ds = LocalTransactionalDataSource.getInstance(app);
            ds.mDb.runInTransaction(new SubscriptionEntriesRunnable(ds, subscription.id, entries));
            return subscription.id;
        });
    }

    /** Stores the PNG as the subscription's icon. */
    public static void storeIcon(long id) throws Exception {
        TestDatabase.run(() -> LocalSubscriptionIconDataSource.getInstance(RuntimeEnvironment.getApplication())
                .mDAO.upsert(new SubscriptionIconData(id, PNG, new Date())));
    }

    /** Stores a topic as the app stores one (TopicRepository.upsert, as the Settings import does). */
    public static void recordTopic(String name, long hits, Date recentHit) throws Exception {
        Topic topic = new Topic();
        topic.name = name;
        topic.hits = hits;
        topic.recentHit = recentHit;
        TestDatabase.run(() -> new TopicRepository(RuntimeEnvironment.getApplication()).upsert(topic));
    }

    /** Runs the main looper, time going on, until the condition holds (at most ten seconds). */
    public static void settle(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not settle");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The texts of the TextViews with this id below the view, in layout order. */
    public static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i), id));
            }
        }
        return texts;
    }

    /** The titles of the stories the stream shows (none while its list is hidden). */
    public static List<String> storyTitles(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.story_list);
        if (list == null || list.getVisibility() != View.VISIBLE) {
            return Arrays.asList();
        }
        return texts(list, R.id.title);
    }

    /** Waits until the toolbar shows this stream's title and its list these stories, in order. */
    public static void showsStream(MainActivity activity, String title, String... stories) throws Exception {
        List<String> expected = Arrays.asList(stories);
        settle(() -> title.equals(String.valueOf(activity.mToolbar.getTitle())) && expected.equals(storyTitles(activity)));
    }

    /** The fragment of the navigation destination shown. */
    public static Fragment screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static AnimatedExpandableListView drawer(Activity activity) {
        return activity.findViewById(R.id.expandable_listview);
    }

    /** The drawer row with this title. */
    public static View drawerRow(Activity activity, String title) {
        AnimatedExpandableListView list = drawer(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView titleView = row.findViewById(R.id.drawer_item_title);
            if (titleView != null && title.contentEquals(titleView.getText())) {
                return row;
            }
        }
        throw new AssertionError("no drawer row " + title);
    }

    /** Taps the drawer row with this title. */
    public static void tapDrawer(Activity activity, String title) {
        View row = drawerRow(activity, title);
        AnimatedExpandableListView list = drawer(activity);
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /**
     * Robolectric draws no frames, so the animations of the layout's children (a pull-to-refresh
     * spinner's, at whose end the refresh starts) are ended here.
     */
    public static void endAnimations(ViewGroup layout) throws Exception {
        Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        onAnimationEnd.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getAnimation() != null) {
                onAnimationEnd.invoke(layout.getChildAt(i));
            }
        }
        settle(() -> true);
    }
}
