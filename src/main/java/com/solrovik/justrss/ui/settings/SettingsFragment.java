/*
 * Shows the app's settings screen from a preference XML, keeps each list preference's summary in
 * step with its stored value, and reacts to changes by rescheduling sync, applying the theme,
 * asking about battery or text-to-speech setup and logging Firebase Analytics events. onCreateView
 * fetches the activity-scoped view models, fills every summary by calling the same setters the
 * change listener uses, and wires the import and export preferences and observers. The change
 * listener is registered only between onResume and onPause. File pickers and the TTS check report
 * back through onActivityResult, which passes the picked Uri to navigation or to ImExportViewModel
 * work on the disk executor.
 */
package com.solrovik.justrss.ui.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.sync.SyncViewModel;
import com.solrovik.justrss.tracking.FirebaseTrackingManager;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.util.ThemeHelper;
import com.solrovik.justrss.util.Utils;
import com.solrovik.justrss.Constants;

/**
 * The fragment is its own change listener, so the instance that draws the summaries also receives
 * every preference write while it is resumed.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements
        SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * These view model fields are assigned in onCreateView, so the setters and the change listener
     * rely on the view having been created first.
     */
    public SettingsViewModel mViewModel;
    public SyncViewModel mSyncViewModel;
    public ImExportViewModel mImExportViewModel;
    /**
     * When true, the next setSyncWakeup call shows no dialog and only resets this to false; it
     * starts false, so the first wakeup change always prompts.
     */
    public boolean dialogCanceled = false;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        // set preferences from xml
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Scoping to the activity means these instances are shared with the host activity and with
        // any other fragment that uses the same provider, and they outlive this fragment's view.
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        mViewModel = provider.get(SettingsViewModel.class);
        mSyncViewModel = provider.get(SyncViewModel.class);
        mImExportViewModel = provider.get(ImExportViewModel.class);

        // show toolbar with settings title
        ViewModelProvider providerActivity = new ViewModelProvider(requireActivity());
        SubscriptionViewModel subscriptionViewModel = providerActivity.get(
                SubscriptionViewModel.class);
        // The toolbar is looked up in the activity layout, not this fragment's view, and is made
        // visible and retitled each time the view is created.
        Toolbar toolbar = requireActivity().findViewById(R.id.main_toolbar);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle(getString(R.string.setting));
        toolbar.setSubtitle("");

        // These preferences are passed to each setter below. Those setters also run their side
        // effects on every view creation, so opening the screen logs the font size, theme,
        // grouping, layout, stream story and notification events, reapplies the theme and, when
        // notifications are set to "0", deletes the current notification.
        SharedPreferences preferences = PreferenceManager.
                getDefaultSharedPreferences(getActivity());

        // hide sync wakeup setting on Android 6.0 below
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            // Exemptions from battery optimization arrived in API 23 (M), so removing the switch
            // below that level also means setSyncWakeup's dialogs cannot be reached there.
            Preference pref = findPreference("pref_sync_wakeup");
            if (pref != null)
            {
                // The switch is removed through its category, so it must sit inside pref_sync_cat.
                // The null check above keeps a missing key from failing here.
                PreferenceCategory syncCategory = findPreference("pref_sync_cat");
                syncCategory.removePreference(pref);
            }
        }

        // set font size summary
        setFontSize(preferences);

        // set current theme summary
        setTheme(preferences);

        // set article grouping summary
        setGrouping(preferences);

        // set layout summary
        setLayout(preferences);

        // set stream story summary
        setStreamStory(preferences);

        // show sync frequency value
        setSyncFreqSummary(preferences);

        // show notification status
        setNotification(preferences);

        // Import and export results arrive as one-time messages, shown in a snackbar.
        mImExportViewModel.imExportEvent.observe(getViewLifecycleOwner(),
                new SnackbarMessageObserver(this));

        // A counted export opens the save dialog; request codes 4, 5, 8 and 9 must match the cases
        // in onActivityResult that consume the picked Uri.
        mImExportViewModel.exportSubscription.observe(getViewLifecycleOwner(),
                new CreateOpmlDocumentObserver(this));

        // findPreference returns null for an unknown key, so these four keys must exist in
        // R.xml.preferences or the listener calls throw.
        findPreference("pref_import").setOnPreferenceClickListener(
                new OpenOpmlPreferenceClick(this));

        findPreference("pref_export").setOnPreferenceClickListener(
                new SubscriptionExportPreferenceClick(this));

        findPreference("pref_archive_import").setOnPreferenceClickListener(
                new OpenArchivePreferenceClick(this));

        // Like the subscription export, the archive export observer is tied to the view lifecycle,
        // so it stops receiving values once this view is destroyed.
        mImExportViewModel.exportArchive.observe(getViewLifecycleOwner(),
                new CreateArchiveDocumentObserver(this));

        findPreference("pref_archive_export").setOnPreferenceClickListener(
                new ArchiveExportPreferenceClick(this));

        return view;
    }

    /**
     * Nothing is added beyond the superclass; onCreatePreferences runs from inside super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // This is paired with the registration in onResume, so callbacks arrive only while the
        // screen is resumed. Writes made while the screen is paused are shown only when
        // onCreateView runs again.
        getPreferenceManager().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        getPreferenceManager().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Runs on the main thread, which the LiveData setValue calls below require. Each key refreshes
     * only its own summary or side effect. Keys not listed, such as the import and export entries,
     * are ignored.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        Log.d("SettingsFragment", "onSharedPreferenceChanged: key: " + key);
        switch (key)
        {
            case "pref_font_size":
                setFontSize(sharedPreferences);
                break;

            case "pref_theme":
                setTheme(sharedPreferences);
                break;

            case "pref_grouping":
                // The drawer request is set to true on every change, even when it already holds
                // true, so observers are notified of each grouping change.
                setGrouping(sharedPreferences);
                // notify container activity, should update drawer
                mViewModel.mBuildDrawerRequest.setValue(true);
                break;

            case "pref_layout":
                setLayout(sharedPreferences);
                break;

            case "pref_stream_story":
                setStreamStory(sharedPreferences);
                break;

            case "pref_sync":
                // The default true treats sync as on when the key was never written. Turning sync
                // off cancels both the work and the alarm and removes the sync notification, so
                // nothing stays scheduled.
                boolean syncExist = sharedPreferences.getBoolean("pref_sync", true);
                if (syncExist)
                {
                    mSyncViewModel.startSync();

                    // Firebase tracking
                    FirebaseTrackingManager.syncTracking(getContext(), true);
                }
                else
                {
                    mSyncViewModel.cancelSyncWork();
                    mSyncViewModel.cancelSyncAlarm();
                    mSyncViewModel.deleteNotification();

                    // Firebase tracking
                    FirebaseTrackingManager.syncTracking(getContext(), false);
                }
                break;

            case "pref_sync_wakeup":
                // The battery dialog is shown first, then startSync reschedules so that the new
                // wakeup setting takes effect.
                setSyncWakeup(sharedPreferences);
                mSyncViewModel.startSync();
                break;

            case "pref_sync_freq":
                // A frequency change acts only while sync is on; with sync off nothing is
                // rescheduled and the summary is not refreshed here. Both schedulers are cancelled
                // before the restart so the old interval stops. A blank frequency leaves them
                // cancelled with nothing restarted.
                syncExist = sharedPreferences.getBoolean("pref_sync", true);
                if (syncExist)
                {
                    mSyncViewModel.cancelSyncWork();
                    mSyncViewModel.cancelSyncAlarm();
                    // set sync frequency summary
                    String freq = sharedPreferences.
                            getString("pref_sync_freq", "1440");
                    if (Utils.isNotBlankString(freq))
                    {
                        mSyncViewModel.startSync();
                        // Firebase tracking
                        Bundle params = new Bundle();
                        params.putString("frequency", freq);
                        FirebaseAnalytics
                                .getInstance(getContext())
                                .logEvent("setting_sync_frequency", params);
                        setSyncFreqSummary(sharedPreferences);
                    }
                }
                break;
            case "pref_notification":
                setNotification(sharedPreferences);
                break;

            case "pref_story_tts":
                setTts(sharedPreferences);
                break;

            case "pref_show_image":
                // The image setting changes only tracking here; the new value is not applied
                // elsewhere in this method.
                boolean isShowImgEnable = sharedPreferences.getBoolean("pref_show_image", true);
                if (isShowImgEnable)
                {
                    FirebaseTrackingManager.imageTracking(getContext(), true);
                }
                else
                {
                    FirebaseTrackingManager.imageTracking(getContext(), false);
                }
                break;
       }
    }

    /**
     * The stored value is an index. With "2" stored, articleFontSize is 2, the live value is
     * updated if it differs, and the summary shows font_size_entries[2]. A value outside that
     * array throws. The comparison skips setValue when the size is unchanged, which would
     * otherwise notify observers again with the same size.
     */
    public final void setFontSize(SharedPreferences sharedPreferences)
    {
        String oldArticleFontSize = sharedPreferences.getString("pref_font_size", "0");
        int articleFontSize = Integer.parseInt(oldArticleFontSize);

        // update live font size if it changed
        if (mViewModel.getLiveFontSize().getValue() == null
                || articleFontSize != mViewModel.getLiveFontSize().getValue())
        {
            mViewModel.getLiveFontSize().setValue(articleFontSize);
        }

        // update summary
        ListPreference fontSizePreference = findPreference("pref_font_size");
        String[] fontSizeEntries = getResources().getStringArray(R.array.font_size_entries);
        fontSizePreference.setSummary(fontSizeEntries[articleFontSize]);

        // Firebase tracking
        Bundle params = new Bundle();
        params.putString("size", oldArticleFontSize);
        FirebaseAnalytics
                .getInstance(getContext())
                .logEvent("setting_font_size", params);
    }

    /**
     * With nothing stored, the default "2" is used: applyTheme receives "2" and the summary shows
     * theme_entries[2]. The stored string must parse as an int that indexes that array.
     */
    public final void setTheme(SharedPreferences sharedPreferences)
    {
        String valString = sharedPreferences.getString("pref_theme", "2");
        int val = Integer.parseInt(valString);

        // apply theme
        ThemeHelper.applyTheme(valString);

        ListPreference themePreference = findPreference("pref_theme");
        String[] themeEntries = getResources().getStringArray(R.array.theme_entries);
        themePreference.setSummary(themeEntries[val]);

        // Firebase tracking
        Bundle params = new Bundle();
        params.putString("theme", valString);
        FirebaseAnalytics
                .getInstance(getContext())
                .logEvent("setting_theme", params);
    }

    /**
     * Only 1 means grouping by label. The default 0 and any other number show the by-subscription
     * summary.
     */
    public final void setGrouping(SharedPreferences sharedPreferences)
    {
        String valString = sharedPreferences.getString("pref_grouping", "0");
        int val = Integer.parseInt(valString);

        ListPreference groupingPreference = findPreference("pref_grouping");
        if (val == 1)
        {
            groupingPreference.setSummary(getString(R.string.setting_grouping_by_label_summary));
        }
        else
        {
            groupingPreference.setSummary(getString(R.string.setting_grouping_by_subscription_summary));
        }

        // Firebase tracking
        Bundle params = new Bundle();
        params.putString("grouping", valString);
        FirebaseAnalytics
                .getInstance(getContext())
                .logEvent("setting_grouping", params);
    }

    /**
     * A value of 1 picks the card summary and logs action layout_card. Every other value is
     * treated as the list layout and logs layout_list.
     */
    public final void setLayout(SharedPreferences sharedPreferences)
    {
        int val = Integer.parseInt(sharedPreferences.getString("pref_layout", null));

        ListPreference groupingPreference = findPreference("pref_layout");
        if (val == 1)
        {
            groupingPreference.setSummary(getString(R.string.setting_layout_card));
            // Firebase tracking
            Bundle params = new Bundle();
            params.putString("action", "layout_card");
            FirebaseAnalytics
                    .getInstance(getContext())
                    .logEvent("app_op", params);
        }
        else
        {
            groupingPreference.setSummary(getString(R.string.setting_layout_list));
            // Firebase tracking
            Bundle params = new Bundle();
            params.putString("action", "layout_list");
            FirebaseAnalytics
                    .getInstance(getContext())
                    .logEvent("app_op", params);
        }
    }

    public final void setStreamStory(SharedPreferences sharedPreferences)
    {
        String valString = sharedPreferences.getString("pref_stream_story", "0");
        int val = Integer.parseInt(valString);

        ListPreference streamStoryPreference = findPreference("pref_stream_story");
        sharedPreferences
                .edit()
                .putString("pref_stream_story", valString);
        // The default 0 and any unknown number fall to the default branch and show the all-stories
        // summary; 1, 2 and 3 show unread, read and hidden.
        switch (val)
        {
            default:
                streamStoryPreference.setSummary(R.string.setting_show_story_all_summary);
                break;

            case 1:
                streamStoryPreference.setSummary(R.string.setting_show_story_unread_summary);
                break;

            case 2:
                streamStoryPreference.setSummary(R.string.setting_show_story_read_summary);
                break;

            case 3:
                streamStoryPreference.setSummary(R.string.setting_show_story_hidden_summary);
                break;
        }

        // Firebase tracking
        FirebaseTrackingManager.streamStoryTracking(getContext(), valString);
    }

    /**
     * The stored value is in minutes. Below 60 it is shown as minutes; from 60 up it is divided
     * into whole hours and the remainder is dropped. So 30 shows 30 with the minute string, 90
     * shows 1 with the singular hour string, and the default 1440 shows 24 hours. A blank value
     * leaves the summary unchanged.
     */
    public final void setSyncFreqSummary(SharedPreferences sharedPreferences)
    {
        // set sync frequency summary
        ListPreference syncFreqPreference = findPreference("pref_sync_freq");
        Context context = getActivity();
        String freq = sharedPreferences.getString("pref_sync_freq", "1440");
        if (Utils.isNotBlankString(freq))
        {
            int value = Integer.parseInt(freq);
            String summary;
            if (value < 60)
            {
                summary = value + " " + context.getString(R.string.setting_minute);
            }
            else
            {
                int hours = value / 60;
                if (hours == 1)
                {
                    summary = hours + " " + context.getString(R.string.setting_hour);
                }
                else
                {
                    summary = hours + " " + context.getString(R.string.setting_hours);
                }
            }
            syncFreqPreference.setSummary(summary);
        }
    }

    /**
     * The stored value indexes notification_entries, so the default "1" shows the second entry. A
     * value of "0" also deletes the current sync notification, both when the screen opens and on
     * each change.
     */
    public final void setNotification(SharedPreferences sharedPreferences)
    {
        String oldValueString = sharedPreferences.getString("pref_notification", "1");
        int valInt = Integer.parseInt(oldValueString);
        if ("0".equals(oldValueString))
        {
            mSyncViewModel.deleteNotification();
        }
        ListPreference notificationPreference = findPreference("pref_notification");
        String[] notificationEntries = getResources().getStringArray(R.array.notification_entries);
        notificationPreference.setSummary(notificationEntries[valInt]);

        // Firebase tracking
        Bundle params = new Bundle();
        params.putString("mode", oldValueString + "");
        FirebaseAnalytics
                .getInstance(getContext())
                .logEvent("setting_notification", params);
    }

    /**
     * The dialogs run only while dialogCanceled is false; a true flag skips them for exactly one
     * call and is then cleared. Turning the switch on offers OK and a Cancel handler that receives
     * the switch, while turning it off offers OK only.
     */
    private void setSyncWakeup(SharedPreferences sharedPreferences)
    {
        Log.d("SettingsFragment", "setSyncWakeup");
        if (!dialogCanceled)
        {
            // The value has already been written when this runs, so true means the user has just
            // turned the switch on.
            boolean oldValue = sharedPreferences.getBoolean("pref_sync_wakeup", false);
            SwitchPreferenceCompat mySwitch = findPreference("pref_sync_wakeup");
            if (oldValue)
            {
                Log.d("SettingsFragment", "setSyncWakeup: switch on");
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.setting_sync_wakeup_battery)
                        .setMessage(R.string.setting_sync_wakeup_battery_on_summary)
                        .setPositiveButton(R.string.frg_dg_ok,
                                new IgnoreBatteryOptimizationClick(this))
                        .setNegativeButton(R.string.frg_dg_cancel,
                                new SyncWakeupCancelClick(this, mySwitch))
                        .create()
                        .show();
            }
            else
            {
                Log.d("SettingsFragment", "setSyncWakeup: switch off");
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.setting_sync_wakeup_battery)
                        .setMessage(R.string.setting_sync_wakeup_battery_off_summary)
                        .setPositiveButton(R.string.frg_dg_ok,
                                new IgnoreBatteryOptimizationDialogClick(this))
                        .create()
                        .show();
            }
        }
        else
        {
            dialogCanceled = false;
        }
    }

    private void setTts(SharedPreferences sharedPreferences)
    {
        // 초기 ON 설정시 TTS 설치여부 확인하고 설치
        SwitchPreferenceCompat mySwitch = findPreference("pref_story_tts");
        boolean valBool = sharedPreferences.getBoolean("pref_story_tts", false);
        // Only turning the switch on starts the engine check; turning it off only logs the
        // tracking event.
        if (valBool)
        {
            // 1. Check if TTS exists
            try
            {
                Intent checkIntent = new Intent();
                checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                // The result comes back to onActivityResult under REQUEST_CODE_CHECK_TTS_DATA,
                // which starts the data installer when the check does not pass.
                startActivityForResult(checkIntent, Constants.REQUEST_CODE_CHECK_TTS_DATA);
            }
            // 2. failed to install tts
            catch (Exception e)
            {
                Log.e("SettingsFragment", "setTts: failed o install TTS!");
                // setChecked(false) writes false back to the preferences, so
                // onSharedPreferenceChanged calls this method again with the switch off, and only
                // the tracking event runs.
                mySwitch.setChecked(false);
                Snackbar.make(getView(), getString(R.string.alert_fail_install_tts),
                        Snackbar.LENGTH_LONG).show();
            }
        }

        // Firebase tracking
        Bundle params = new Bundle();
        params.putString("switch", valBool + "");
        FirebaseAnalytics
                .getInstance(getContext())
                .logEvent("setting_tts", params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d("SettingsFragment", "onActivityResult: requestCode: " + requestCode +
                " resultCode: " + resultCode);

        // Any result other than OK returns early, including a cancelled picker, which shows no
        // snackbar. A passing TTS check also returns here with nothing to do, because
        // CHECK_VOICE_DATA_PASS is 1 while RESULT_OK is -1; other check results start the TTS data
        // installer.
        if (resultCode != Activity.RESULT_OK)
        {
            // TTS data check did not pass, ask to install TTS data
            if (requestCode == Constants.REQUEST_CODE_CHECK_TTS_DATA && resultCode != TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
            {
                Intent installIntent = new Intent();
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                try
                {
                    // If no installer activity exists, the failure is only logged and the TTS
                    // switch stays on.
                    startActivity(installIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    Log.e("SettingsFragment", "onActivityResult: failed to install TTS!");
                }
            }
            return;
        }

        // Each case checks both data and its Uri, because a picker can report OK without returning
        // a document.
        switch (requestCode)
        {
            case Constants.REQUEST_CODE_IMPORT:
            {
                if (data != null && data.getData() != null)
                {
                    Uri uri = data.getData();
                    SettingsFragmentDirections.OpenImportedSubscriptions action;
                    // The Uri is passed to the imported subscriptions screen as a navigation
                    // argument; this fragment does not read the file itself.
                    action = SettingsFragmentDirections.openImportedSubscriptions(uri);
                    NavController navController = Navigation.findNavController(
                            getActivity(), R.id.nav_host_fragment);
                    navController.navigate(action);
                }
                else
                {
                    Snackbar.make(getView(), getString(R.string.alert_fail_import),
                            Snackbar.LENGTH_SHORT).show();
                }
                break;
            }

            case Constants.REQUEST_CODE_EXPORT:
            {
                if (data != null && data.getData() != null)
                {
                    Uri uri = data.getData();
                    // The export runs on the disk executor. Its outcome reaches the user through the
                    // imExportEvent snackbar observer.
                    mImExportViewModel.mAppExecutors.diskIO.execute(
                            new ExportSubscriptionsTask(mImExportViewModel, uri));
                }
                else
                {
                    Snackbar.make(getView(), getString(R.string.alert_fail_export),
                            Snackbar.LENGTH_SHORT).show();
                }
                break;
            }

            case Constants.REQUEST_CODE_ARCHIVE_IMPORT:
            {
                if (data != null && data.getData() != null)
                {
                    Uri uri = data.getData();
                    // The archive import runs on the disk executor, so reading the file stays off
                    // the main thread.
                    mImExportViewModel.mAppExecutors.diskIO.execute(
                            new ImportArchiveTask(mImExportViewModel, uri));
                }
                else
                {
                    Snackbar.make(getView(), getString(R.string.alert_fail_import_archive),
                            Snackbar.LENGTH_SHORT).show();
                }
                break;
            }

            case Constants.REQUEST_CODE_ARCHIVE_EXPORT:
            {
                if (data != null && data.getData() != null)
                {
                    Uri uri = data.getData();
                    // Success or failure of the archive export is shown by the imExportEvent
                    // snackbar observer.
                    mImExportViewModel.mAppExecutors.diskIO.execute(
                            new ExportArchiveTask(mImExportViewModel, uri));
                }
                else
                {
                    Snackbar.make(getView(), getString(R.string.alert_fail_export_archive),
                            Snackbar.LENGTH_SHORT).show();
                }
                break;
            }

            // Request codes 11 to 15 pass the Uri to the matching mImExportViewModel method.
            // Unlike the cases above, a missing Uri is ignored here with no snackbar.
            case 11:
            {
                if (data != null && data.getData() != null)
                {
                    Uri uri = data.getData();
                    mImExportViewModel.wpImport(uri);
                }
                break;
            }

            case 12:
            {
                if (data != null && data.getData() != null)
                {
                    Uri uri = data.getData();
                    mImExportViewModel.wpExport(uri);
                }
                break;
            }

            case 13:
            {
                if (data != null && data.getData() != null)
                {
                    Uri uri = data.getData();
                    mImExportViewModel.nextcloudImport(uri);
                }
                break;
            }

            case 14:
            {
                if (data != null && data.getData() != null)
                {
                    Uri uri = data.getData();
                    mImExportViewModel.nextcloudExport(uri);
                }
                break;
            }

            case 15:
            {
                if (data != null && data.getData() != null)
                {
                    Uri uri = data.getData();
                    mImExportViewModel.pocketImport(uri);
                }
                break;
            }
        }
    }
}
