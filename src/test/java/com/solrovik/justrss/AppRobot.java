package com.solrovik.justrss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.persistence.datasource.LocalTransactionalDataSource;
import com.solrovik.justrss.persistence.datasource.SubscriptionEntriesRunnable;
import com.solrovik.justrss.repository.SubscriptionRepository;
import com.solrovik.justrss.util.EntryUtils;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: data stored through the app's own classes, and the main looper run until the
 * screen shows what a test waits for (the app's database work runs on its own threads).
 */
public final class AppRobot {
    /** Stories are dated a minute apart, the first stored the newest. */
    private static long sDate = System.currentTimeMillis();

    /** Stores a subscription and its stories, as a refresh stores them; returns its id. */
    public static long storeSubscription(String name, String label, String... titles) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Subscription subscription = new Subscription(0, name, "http://localhost:9/" + name + ".xml", label,
                "http://localhost:9/");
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
}
