/*
 * Runs background sync the way the system does and checks what it stores, notifies and schedules.
 * A MockWebServer serves two feeds: Tech's on every request, and Space's only to a User-Agent
 * containing "Chrome", with 403 otherwise. setUp inserts both subscriptions with feed URLs on this
 * server. The tests start sync through SyncViewModel, fire the alarm or send the boot broadcast,
 * and then wait for notification 1. They then compare stored titles, notification text and
 * deep-link ids, and inspect the next alarm, unique work and the boot receiver's enabled state.
 */
package com.solrovik.justrss.sync;

import static com.solrovik.justrss.persistence.TestDatabase.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.preference.PreferenceManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.solrovik.justrss.AppRobot;
import com.solrovik.justrss.MainActivity;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;
import com.solrovik.justrss.persistence.datasource.LocalFollowDataSource;
import com.solrovik.justrss.persistence.model.FollowData;
import com.solrovik.justrss.repository.FollowRepository;
import com.solrovik.justrss.repository.SubscriptionRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Background sync as the system runs it: WorkManager's periodic SyncWorker, the wake-up alarm's
 * AlarmReceiver and the boot receiver, with two subscriptions whose feeds are served locally.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /**
     * A new server for each test instance, started on a free port in setUp.
     */
    private final MockWebServer mServer = new MockWebServer();
    private Application mApp;
    private SharedPreferences mPrefs;
    private AlarmManager mAlarmManager;
    /**
     * Row ids of the two inserted subscriptions, which assertStored reads entries by.
     */
    private long mTechId;
    private long mSpaceId;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mApp);
        mAlarmManager = mApp.getSystemService(AlarmManager.class);
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the exact path "/tech.xml" gets the two-story feed.
                if (request.getPath().equals("/tech.xml")) {
                    return rss("Chips get faster", "Rover lands on Mars");
                }
                // Space's site refuses the default user agent, as some sites do.
                return request.getHeader("User-Agent").contains("Chrome")
                        ? rss("A comet returns") : new MockResponse().setResponseCode(403);
            }
        });
        // With no port argument the server picks a free one. Feed URLs come from mServer.url, so
        // they carry that port.
        mServer.start();
        SubscriptionRepository repo = new SubscriptionRepository(mApp);
        mTechId = call(() -> repo.insert(new Subscription(0, "Tech", mServer.url("/tech.xml").toString(),
                null, "http://localhost/tech/")));
        mSpaceId = call(() -> repo.insert(new Subscription(0, "Space", mServer.url("/space.xml").toString(),
                null, "http://localhost/space/")));
    }

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
        TestDatabase.reset();
    }

    @Test
    public void periodicSyncStoresTheNewStoriesAndNotifiesTheStream() throws Exception {
        // Background state and Wi-Fi are set before sync starts.
        inTheBackgroundOnWifi();
        new SyncViewModel(mApp).startSync();

        // The wait ends when notification 1 appears. The stored entries are checked after it, so
        // their assertions run once sync has notified.
        Notification notification = awaitNotification();
        assertStored();
        // Sets make the comparison ignore the order of subscription names in the ", "-joined text.
        assertEquals(new HashSet<>(Arrays.asList("Space", "Tech")),
                new HashSet<>(Arrays.asList(text(notification).split(", "))));
        // Only the graph id, so the notification opens the stream.
        assertOpens(notification, R.id.navigation);
    }

    @Test
    public void alarmSyncStoresTheNewStoriesAndNotifiesTheFollowings() throws Exception {
        inTheBackgroundOnWifi();
        // commit writes synchronously, so startSync sees wake-up sync on. With pref_notification
        // set to "2", the text below names the follow topic instead of the subscriptions.
        mPrefs.edit().putBoolean("pref_sync_wakeup", true).putString("pref_notification", "2").commit();
        LocalFollowDataSource follows = (LocalFollowDataSource) new FollowRepository(mApp).mDs;
        // The keyword "mars" matches Tech's "Rover lands on Mars", so the notification names the
        // topic "Mars".
        call(() -> follows.mDAO.upsert(new FollowData(0, "mars", false, false, false, null, "Mars")));
        new SyncViewModel(mApp).startSync();

        // Fires the next scheduled alarm, which startSync set because wake-up sync is on.
        shadowOf(mAlarmManager).fireAlarm(alarm());
        Notification notification = awaitNotification();
        assertStored();
        assertEquals("Mars", text(notification));
        // The deep link goes through the stream's graph to the followings screen.
        assertOpens(notification, R.id.navigation, R.id.followingsFragment);
    }

    @Test
    public void turningWakeupOrSyncOffCancelsWhatWasScheduled() throws Exception {
        SyncViewModel viewModel = new SyncViewModel(mApp);
        mPrefs.edit().putBoolean("pref_sync_wakeup", true).commit();
        viewModel.startSync();
        // With wake-up sync on there is an alarm and no unfinished "sync_work", and the boot
        // receiver is explicitly enabled.
        assertNotNull(alarm());
        assertFalse(workScheduled("sync_work"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());

        // Wake-up off: the settings screen starts sync again.
        mPrefs.edit().putBoolean("pref_sync_wakeup", false).commit();
        viewModel.startSync();
        // With wake-up off the alarm is removed, the periodic work takes over, and the boot
        // receiver is disabled.
        assertNull(alarm());
        assertTrue(workScheduled("sync_work"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());

        // Sync off: the settings screen cancels both.
        mPrefs.edit().putBoolean("pref_sync_wakeup", true).commit();
        // Wake-up is turned on again first, so there is an alarm to cancel in the final step.
        viewModel.startSync();
        mPrefs.edit().putBoolean("pref_sync", false).commit();
        viewModel.cancelSyncWork();
        viewModel.cancelSyncAlarm();
        assertNull(alarm());
        // Cancelled work counts as finished, so workScheduled reports false.
        assertFalse(workScheduled("sync_work"));
    }

    @Test
    public void bootReArmsTheAlarmWhenWakeupSyncIsOn() {
        // Wake-up sync has not been turned on in this test, so the boot broadcast must set no
        // alarm.
        mApp.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast before the alarm is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(alarm());

        mPrefs.edit().putBoolean("pref_sync_wakeup", true).commit();
        mApp.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        ScheduledAlarm alarm = alarm();
        // The re-armed alarm repeats every day on elapsed time, may wake the device, and its
        // PendingIntent targets AlarmReceiver.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(Duration.ofDays(1).toMillis(), alarm.getIntervalMs());
        assertEquals(new ComponentName(mApp, AlarmReceiver.class),
                shadowOf(alarm.operation).getSavedIntent().getComponent());
    }

    @Test
    public void startUpKeepsAnExistingAlarmAndSchedulesMaintenance() throws Exception {
        mPrefs.edit().putBoolean("pref_sync_wakeup", true).commit();
        new SyncViewModel(mApp).startSync();
        // The trigger time of the alarm set by the first start.
        long triggerAt = alarm().getTriggerAtMs();

        // Moving the clock an hour means a rescheduled alarm would get a later trigger time, so an
        // equal trigger time shows the alarm was kept.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // setup runs the activity through create, start and resume, so its start-up scheduling
        // happens here.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(triggerAt, alarm().getTriggerAtMs());
        assertTrue(workScheduled("maintenance_work"));
    }

    /** The app is not in the foreground, and the device is on Wi-Fi. */
    private void inTheBackgroundOnWifi() {
        // An empty running-process list means the app has no foreground process.
        shadowOf(mApp.getSystemService(ActivityManager.class)).setProcesses(Collections.emptyList());
        ConnectivityManager connectivityManager = mApp.getSystemService(ConnectivityManager.class);
        // The older NetworkInfo and NetworkCapabilities both report a connected Wi-Fi network.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to the active network, which is Wi-Fi.
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.getActiveNetwork(), wifi);
    }

    /**
     * Each title becomes an item whose link ends in the title's hash code, so the two titles in a
     * feed get distinct links.
     */
    private static MockResponse rss(String... titles) {
        StringBuilder items = new StringBuilder();
        for (String title : titles) {
            items.append("<item><title>").append(title).append("</title><link>http://localhost/")
                    .append(title.hashCode()).append("</link></item>");
        }
        // A minimal RSS 2.0 document: a channel titled "Feed" and one item per title.
        return new MockResponse().setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\">"
                + "<channel><title>Feed</title>" + items + "</channel></rss>");
    }

    private void assertStored() throws Exception {
        // Tech stores both its stories, and Space stores the one served to the Chrome User-Agent.
        assertEquals(Arrays.asList("Chips get faster", "Rover lands on Mars"), storedTitles(mTechId));
        assertEquals(Collections.singletonList("A comet returns"), storedTitles(mSpaceId));
    }

    private List<String> storedTitles(long subscriptionId) throws Exception {
        List<String> titles = new ArrayList<>();
        for (Entry entry : call(() -> ModelConverters.toEntry(
                LocalEntryDataSource.getInstance(mApp).mDAO.getByCachedId(subscriptionId)))) {
            titles.add(entry.title);
        }
        // Sorting makes the comparison independent of the order the query returns.
        Collections.sort(titles);
        return titles;
    }

    private Notification awaitNotification() throws InterruptedException {
        NotificationManager manager = mApp.getSystemService(NotificationManager.class);
        // Notification id 1 is the one both sync paths post.
        AppRobot.settle(() -> shadowOf(manager).getNotification(1) != null);
        return shadowOf(manager).getNotification(1);
    }

    private static String text(Notification notification) {
        // The body text of the notification.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /**
     * Tapping the notification opens MainActivity at this path of nav_graph (the graph's id stands
     * for its start destination, the stream).
     */
    private void assertOpens(Notification notification, int... deepLinkIds) {
        // The intent must be immutable before its saved intent is checked.
        assertTrue(notification.contentIntent.isImmutable());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(new ComponentName(mApp, MainActivity.class), intent.getComponent());
        // NavController's KEY_DEEP_LINK_IDS
        assertArrayEquals(deepLinkIds, intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds"));
    }

    private ScheduledAlarm alarm() {
        // Returns null when nothing is scheduled, which the assertNull checks rely on.
        return shadowOf(mAlarmManager).peekNextScheduledAlarm();
    }

    private boolean workScheduled(String name) throws Exception {
        // Unique work counts as scheduled while any of its WorkInfos is unfinished. Succeeded,
        // failed and cancelled entries do not count.
        for (WorkInfo info : WorkManager.getInstance(mApp).getWorkInfosForUniqueWork(name).get()) {
            if (!info.getState().isFinished()) {
                return true;
            }
        }
        return false;
    }

    private int bootReceiverState() {
        // Reads the explicit enabled state set through PackageManager. A receiver never changed
        // reads COMPONENT_ENABLED_STATE_DEFAULT.
        return mApp.getPackageManager().getComponentEnabledSetting(new ComponentName(mApp, SyncBootReceiver.class));
    }
}
