/*
 * Drives the settings screen of a full MainActivity under Robolectric. Each test stores data or
 * preferences, opens the screen through its navigation action and acts on preferences the way
 * their widgets would. It then checks summaries, scheduled work, started intents, snackbars,
 * written files or database rows. Pickers and other started activities are answered through the
 * activity's shadow, and AppRobot.settle follows each step so that asynchronous work can finish
 * before the assertions. The activity is kept in a field so the helpers can reach its toolbar,
 * drawer and navigation controller. tearDown resets the database and the process-wide night mode
 * between tests.
 */
package com.solrovik.justrss.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.solrovik.justrss.AppRobot;
import com.solrovik.justrss.MainActivity;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.persistence.dao.ArchiveDAO;
import com.solrovik.justrss.persistence.dao.SubscriptionDAO;
import com.solrovik.justrss.persistence.datasource.LocalArchiveDataSource;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;
import com.solrovik.justrss.persistence.model.SubscriptionData;
import com.solrovik.justrss.repository.ArchiveRepository;
import com.solrovik.justrss.ui.widgets.AnimatedExpandableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The settings screen, opened from the drawer: preferences, OPML and archive import and export.
 * Document pickers answer as a user's pick would, with a file Uri.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class SettingsFragmentTest {
    /**
     * Set by openSettings; every helper that reads views, the toolbar or started intents relies on
     * it having run first.
     */
    private MainActivity mActivity;

    @After
    public void tearDown() {
        TestDatabase.reset();
        // The theme test changes AppCompat's static default night mode; restoring it keeps that
        // choice from leaking into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void summariesShowTheStoredValuesAndChangesTakeEffect() throws Exception {
        AppRobot.storeSubscription("Space", "Science", "A comet returns");
        // Stored before the activity is built, so the screen reads these values when it is
        // created; commit writes them synchronously, unlike apply.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_font_size", "2").putString("pref_layout", "1")
                .putString("pref_grouping", "1").putString("pref_stream_story", "3")
                .putString("pref_notification", "2").commit();
        SettingsFragment settings = openSettings();
        // Stored values show as labels: font size 2 reads Larger, layout 1 Card, grouping 1 By
        // label, stream story 3 Hidden stories and notification 2 Followed topics. Theme and sync
        // frequency were never stored, so they show their defaults.
        assertEquals(Arrays.asList("System default", "Larger", "Card", "By label", "Hidden stories",
                        "24 hours", "Followed topics"),
                summaries(settings, "pref_theme", "pref_font_size", "pref_layout", "pref_grouping",
                        "pref_stream_story", "pref_sync_freq", "pref_notification"));

        // Font size 3 must reach the view model's live value at once, not only the summary.
        choose(settings, "pref_font_size", "3");
        assertEquals(3, (int) settings.mViewModel.getLiveFontSize().getValue());
        choose(settings, "pref_layout", "0");
        choose(settings, "pref_stream_story", "1");
        choose(settings, "pref_notification", "0");
        // After the changes: 3 reads Largest, layout 0 List, stream story 1 Unread stories and
        // notification 0 None.
        assertEquals(Arrays.asList("Largest", "List", "Unread stories", "None"),
                summaries(settings, "pref_font_size", "pref_layout", "pref_stream_story",
                        "pref_notification"));

        // A grouping change has the activity rebuild the drawer, its labels collapsed.
        AnimatedExpandableListView drawer = mActivity.mExpandableListView;
        // Grouping is by label at this point and Space carries the Science label, so a group with
        // child rows exists to expand.
        drawer.expandGroup(labelGroup(drawer));
        choose(settings, "pref_grouping", "0");
        assertEquals("By subscription", settings.findPreference("pref_grouping").getSummary());
        assertFalse(drawer.isGroupExpanded(labelGroup(drawer)));

        // Theme value 0 maps to always-dark, which is checked through AppCompat's static default
        // rather than through the activity.
        choose(settings, "pref_theme", "0");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void syncCanBeTurnedOffAndItsFrequencyChanged() throws Exception {
        SettingsFragment settings = openSettings();
        // With no stored sync preference, the unique sync work is already enqueued when settings
        // opens.
        assertEquals(WorkInfo.State.ENQUEUED, syncWork());

        ((SwitchPreferenceCompat) settings.findPreference("pref_sync")).setChecked(false);
        // Switching the preference off is enough to cancel the work; the test does not tap the
        // row.
        assertEquals(WorkInfo.State.CANCELLED, syncWork());

        ((SwitchPreferenceCompat) settings.findPreference("pref_sync")).setChecked(true);
        choose(settings, "pref_sync_freq", "180");
        // 180 minutes shows as 3 hours, and the work is enqueued again, which syncWork reads from
        // the newest entry.
        assertEquals("3 hours", settings.findPreference("pref_sync_freq").getSummary());
        assertEquals(WorkInfo.State.ENQUEUED, syncWork());
    }

    @Test
    public void theWakeUpAlarmAsksToIgnoreBatteryOptimisation() throws Exception {
        SettingsFragment settings = openSettings();
        SwitchPreferenceCompat wakeUp = settings.findPreference("pref_sync_wakeup");

        // Switching on first raises a dialog, and its positive button is what opens the system
        // battery optimisation settings.
        wakeUp.setChecked(true);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS",
                shadowOf(mActivity).getNextStartedActivity().getAction());
        AlarmManager alarms = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
        // 1440 minutes × 60000 ms is 86,400,000 ms, the same 24 hours as the default sync
        // frequency shown in the summaries.
        assertEquals(1440 * 60000L, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());

        // Cancelling the next switch-on turns it back off without asking again.
        wakeUp.setChecked(false);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Drains the started activity so that it cannot be mistaken for one started later.
        shadowOf(mActivity).getNextStartedActivity();
        wakeUp.setChecked(true);
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(wakeUp.isChecked());
        // The same dialog object shows that the negative press raised no further dialog.
        assertTrue(asked == ShadowDialog.getLatestDialog());
        // The fragment's dialogCanceled flag is left false once this cancel has been handled.
        assertFalse(settings.dialogCanceled);
    }

    @Test
    public void readingAloudChecksForTextToSpeechAndOffersToInstallIt() throws Exception {
        SettingsFragment settings = openSettings();

        ((SwitchPreferenceCompat) settings.findPreference("pref_story_tts")).setChecked(true);
        // Switching reading aloud on starts the engine's voice data check for a result.
        ShadowActivity.IntentForResult check = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        // Answering with CHECK_VOICE_DATA_FAIL, as a device without voice data would, must lead to
        // the install action.
        shadowOf(mActivity).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);

        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA,
                shadowOf(mActivity).getNextStartedActivity().getAction());
    }

    @Test
    public void exportWritesTheSubscriptionsToThePickedFile() throws Exception {
        AppRobot.storeSubscription("Tech", null, "Chips get faster");
        AppRobot.storeSubscription("Space", "Science", "A comet returns");
        // A second feed under the same name Tech, at another URL, shows that both feeds with a
        // shared name are exported.
        AppRobot.storeSubscriptionAt("http://localhost:9/Tech2.xml", "Tech", null);
        SettingsFragment settings = openSettings();

        settings.findPreference("pref_export").performClick();
        File file = File.createTempFile("export", ".opml");
        // Answers the create-document picker with a temporary file's Uri; the screen writes the
        // OPML there.
        pick(Intent.ACTION_CREATE_DOCUMENT, file);

        showsSnackbar("Subscriptions exported");
        String opml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(opml, opml.contains("xmlUrl=\"http://localhost:9/Tech.xml\""));
        assertTrue(opml, opml.contains("xmlUrl=\"http://localhost:9/Tech2.xml\""));
        // A labelled feed sits inside an outline titled with its label, with the feed outline
        // directly after it.
        assertTrue(opml, opml.contains("<outline title=\"Science\" ><outline type=\"rss\" title=\"Space\""));
    }

    @Test
    public void exportWithNoSubscriptionsOrToAFileThatCannotBeWrittenSaysSo() throws Exception {
        SettingsFragment settings = openSettings();

        settings.findPreference("pref_export").performClick();
        showsSnackbar("No subscription to export");
        // With nothing to export, no picker is started at all.
        assertNull(shadowOf(mActivity).getNextStartedActivityForResult());

        AppRobot.storeSubscription("Tech", null, "Chips get faster");
        settings.findPreference("pref_export").performClick();
        // A path under a directory that does not exist cannot be opened for writing, which leads
        // to the failure message.
        pick(Intent.ACTION_CREATE_DOCUMENT, new File("/nonexistent-dir/export.opml"));
        showsSnackbar("Failed to export the subscriptions");
    }

    @Test
    public void importListsTheFeedsOfThePickedFileAndAddsTheCheckedOnes() throws Exception {
        AppRobot.storeSubscription("Tech", null, "Chips get faster");
        File file = File.createTempFile("import", ".opml");
        // The feeds in this file are named by text, not title. Space and Cells sit under a Science
        // outline, and Music is at the top level.
        Files.write(file.toPath(), ("<opml version=\"1.0\"><body><outline title=\"Science\">"
                + "<outline type=\"rss\" text=\"Space\" xmlUrl=\"http://localhost:9/space.xml\"/>"
                + "<outline type=\"rss\" text=\"Cells\" xmlUrl=\"http://localhost:9/cells.xml\"/>"
                + "</outline><outline type=\"rss\" text=\"Music\" xmlUrl=\"http://localhost:9/music.xml\"/>"
                + "</body></opml>").getBytes(StandardCharsets.UTF_8));
        SettingsFragment settings = openSettings();

        settings.findPreference("pref_import").performClick();
        pick(Intent.ACTION_OPEN_DOCUMENT, file);
        // Picking the file moves to the import list screen.
        AppRobot.settle(() -> current() instanceof ImportSubscriptionsFragment);
        RecyclerView list = mActivity.findViewById(R.id.import_subscriptions_recycler_view);
        // Three rows, one for each feed in the file.
        AppRobot.settle(() -> AppRobot.texts(list, R.id.import_subscription_name).size() == 3);
        // Every feed starts checked.
        assertEquals(Arrays.asList(true, true, true), checks(list));

        menu(R.id.import_subscriptions_uncheck_all);
        assertEquals(Arrays.asList(false, false, false), checks(list));
        menu(R.id.import_subscriptions_check_all);
        assertEquals(Arrays.asList(true, true, true), checks(list));
        // The filter shows the matching feeds; unchecking one there leaves it out of the import.
        SearchView filter = (SearchView) mActivity.mToolbar.getMenu().findItem(R.id.action_filter)
                .getActionView();
        // "cel" matches only Cells; passing false sets the query without submitting it.
        filter.setQuery("cel", false);
        AppRobot.settle(() -> AppRobot.texts(list, R.id.import_subscription_name).equals(Arrays.asList("Cells")));
        // While the filter is on, row 0 is Cells; unchecking it here must survive clearing the
        // filter.
        list.getChildAt(0).findViewById(R.id.import_subscription_checkbox).performClick();
        filter.setQuery("", false);
        AppRobot.settle(() -> AppRobot.texts(list, R.id.import_subscription_name).size() == 3);
        // Imports the feeds still checked, Space and Music.
        menu(R.id.import_subscriptions);

        AppRobot.settle(() -> current() instanceof SettingsFragment);
        showsSnackbar("Subscriptions imported");
        SubscriptionDAO dao = LocalSubscriptionDataSource.getInstance(mActivity.getApplication()).mDAO;
        List<String> names = new ArrayList<>();
        for (SubscriptionData data : TestDatabase.call(dao::getAll)) {
            names.add(data.name + "/" + data.label);
        }
        Collections.sort(names);
        // Cells is left out. Space takes its enclosing outline's title as its label, Music has
        // none, and the Tech stored before the import remains.
        assertEquals(Arrays.asList("Music/null", "Space/Science", "Tech/null"), names);
    }

    @Test
    public void importOfAFileWithoutFeedsOrNotOpmlSaysSo() throws Exception {
        File empty = File.createTempFile("empty", ".opml");
        // A well-formed OPML body with no outline, so the file opens but holds no feed.
        Files.write(empty.toPath(), "<opml version=\"1.0\"><body></body></opml>".getBytes(StandardCharsets.UTF_8));
        SettingsFragment settings = openSettings();

        settings.findPreference("pref_import").performClick();
        pick(Intent.ACTION_OPEN_DOCUMENT, empty);
        showsSnackbar("No subscription to import");

        // Back returns to settings; the preference is then found on the fragment shown now rather
        // than on the earlier reference.
        mActivity.onBackPressed();
        AppRobot.settle(() -> current() instanceof SettingsFragment);
        ((SettingsFragment) current()).findPreference("pref_import").performClick();
        // A missing file cannot be opened, which the screen reports as an import failure.
        pick(Intent.ACTION_OPEN_DOCUMENT, new File("/nonexistent-dir/import.opml"));
        showsSnackbar("Failed to import the subscriptions");
    }

    @Test
    public void theArchiveIsExportedToAFileAndImportedBack() throws Exception {
        long id = AppRobot.storeSubscription("Tech", null, "Chips get faster");
        ArchiveRepository archive = new ArchiveRepository(RuntimeEnvironment.getApplication());
        Entry entry = new Entry();
        entry.id = "guid-1";
        entry.subscriptionId = id;
        entry.subscription = "Tech";
        entry.title = "Saved story";
        entry.link = "http://localhost:9/Tech/1";
        entry.publishedDate = 60000L;
        // The content holds "]]>", the sequence that ends an XML CDATA section, so the round trip
        // checks that export writes it in a form the import reads back intact.
        entry.content = "<pre>a]]>b</pre>";
        // Saved straight through the repository as the archived copy of a Tech story.
        TestDatabase.call(() -> archive.insert(entry));
        SettingsFragment settings = openSettings();

        settings.findPreference("pref_archive_export").performClick();
        File file = File.createTempFile("archive", ".xml");
        pick(Intent.ACTION_CREATE_DOCUMENT, file);
        showsSnackbar("Archive exported");

        ArchiveDAO dao = ((LocalArchiveDataSource) archive.mDs).mDAO;
        // Deleting the archived story leaves the later import as the only way for it to come back.
        TestDatabase.run(() -> dao.delete(id, "guid-1"));
        settings.findPreference("pref_archive_import").performClick();
        pick(Intent.ACTION_OPEN_DOCUMENT, file);
        showsSnackbar("Archive imported");

        List<Entry> all = TestDatabase.call(archive::getAll);
        // Exactly one entry, so the import neither duplicated nor dropped the story, and it keeps
        // the same subscription id and name.
        assertEquals(1, all.size());
        assertEquals("Saved story", all.get(0).title);
        assertEquals(id, all.get(0).subscriptionId);
        assertEquals("Tech", all.get(0).subscription);
        assertTrue(all.get(0).content, all.get(0).content.contains("<pre>a]]>b</pre>"));
    }

    @Test
    public void archiveExportWithNothingArchivedAndImportOfABadFileSaySo() throws Exception {
        SettingsFragment settings = openSettings();

        settings.findPreference("pref_archive_export").performClick();
        showsSnackbar("No archived story to export");
        // No picker opens when the archive is empty.
        assertNull(shadowOf(mActivity).getNextStartedActivityForResult());

        settings.findPreference("pref_archive_import").performClick();
        // A missing file makes the archive import fail.
        pick(Intent.ACTION_OPEN_DOCUMENT, new File("/nonexistent-dir/archive.xml"));
        showsSnackbar("Failed to import the archive");
    }

    private SettingsFragment openSettings() throws Exception {
        // setup takes a fresh MainActivity through create, start, resume and visible.
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the drawer lists Settings, so that its rows are loaded before navigating.
        AppRobot.settle(() -> AppRobot.texts(mActivity.findViewById(R.id.expandable_listview),
                R.id.drawer_item_title).contains("Settings"));
        // Opens settings through its navigation action rather than by tapping the drawer.
        mActivity.mNavController.navigate(R.id.gOpenSettingsAction);
        AppRobot.settle(() -> current() instanceof SettingsFragment);
        return (SettingsFragment) current();
    }

    private Fragment current() {
        return AppRobot.screen(mActivity);
    }

    /** Answers the document picker the screen started with the given file. */
    private void pick(String action, File file) throws Exception {
        // The picker may be started after asynchronous work; peek waits for the for-result start
        // without consuming it.
        AppRobot.settle(() -> shadowOf(mActivity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        // The action tells a create-document picker (export) apart from an open-document picker
        // (import).
        assertEquals(action, started.intent.getAction());
        // The result carries the file Uri as its data, the way a document picker returns a pick.
        shadowOf(mActivity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Summaries come back in the order of the keys; a key with no preference throws
     * NullPointerException.
     */
    private static List<CharSequence> summaries(SettingsFragment settings, String... keys) {
        List<CharSequence> summaries = new ArrayList<>();
        for (String key : keys) {
            summaries.add(settings.findPreference(key).getSummary());
        }
        return summaries;
    }

    /** Picks a value in a list setting, as its dialog does. */
    private static void choose(SettingsFragment settings, String key, String value) {
        ListPreference preference = settings.findPreference(key);
        // callChangeListener runs the preference's change listener first, and the value is stored
        // only if the listener accepts it, as the list dialog does; setValue alone would skip that
        // listener.
        if (preference.callChangeListener(value)) {
            preference.setValue(value);
        }
    }

    private static int labelGroup(AnimatedExpandableListView drawer) {
        // Takes the first group that has any child row, and fails the test if no group has one.
        for (int i = 0; i < drawer.getExpandableListAdapter().getGroupCount(); i++) {
            if (drawer.getExpandableListAdapter().getChildrenCount(i) > 0) {
                return i;
            }
        }
        throw new AssertionError("no label in the drawer");
    }

    private void dialogButton(int which) throws Exception {
        // Acts on the latest dialog, so a step that raised no new dialog would click the earlier
        // one again.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        // Called with an always-true condition only to let the work queued by the click run before
        // the next assertion.
        AppRobot.settle(() -> true);
    }

    private static WorkInfo.State syncWork() throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("sync_work").get();
        // The last info in the list is taken as the current state; an empty list would throw
        // IndexOutOfBoundsException.
        return infos.get(infos.size() - 1).getState();
    }

    private List<Boolean> checks(RecyclerView list) {
        List<Boolean> checks = new ArrayList<>();
        // Reads only the rows attached to the list, in screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            checks.add(((CheckBox) list.getChildAt(i).findViewById(R.id.import_subscription_checkbox))
                    .isChecked());
        }
        return checks;
    }

    private void menu(int id) throws Exception {
        // Fails the test if no toolbar item with that id handled the action.
        assertTrue(mActivity.mToolbar.getMenu().performIdentifierAction(id, 0));
        AppRobot.settle(() -> true);
    }

    private void showsSnackbar(String text) throws Exception {
        // Searches every snackbar text in the window, so an older snackbar that is still showing
        // also satisfies the check.
        AppRobot.settle(() -> AppRobot.texts(mActivity.getWindow().getDecorView(), R.id.snackbar_text)
                .contains(text));
    }
}
