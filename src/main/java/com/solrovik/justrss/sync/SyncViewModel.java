/*
 * Chooses and schedules background syncing as either an alarm or a WorkManager periodic job,
 * driven by user preferences. startSync sets up one mechanism and then cancels the other, so only
 * one stays scheduled. Before cancelling the job it enables a boot receiver, and cancelSyncAlarm
 * disables that receiver again. cancelSyncAlarm and cancelSyncWork can also be called on their own
 * to stop syncing. deleteNotification removes the app's notification channel on Android O and
 * later.
 */
package com.solrovik.justrss.sync;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.solrovik.justrss.preferences.UserPreferences;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SyncViewModel extends AndroidViewModel {

    public final String TAG = SyncViewModel.class.getSimpleName();
    public UserPreferences mUserPreferences;
    public WorkManager mWorkManager;
    public SyncAlarmManager mAlarmManager;

    public SyncViewModel(@NonNull Application application) {
        super(application);

        mUserPreferences = new UserPreferences(application);

        mWorkManager = WorkManager.getInstance(application);
        LiveData<List<WorkInfo>> mWorkInfo = mWorkManager.getWorkInfosByTagLiveData("OUTPUT");

        mAlarmManager = new SyncAlarmManager(application);
    }

    /**
     * Cancel the sync alarm and disable the sync boot receiver
     */
    public final void cancelSyncAlarm() {
        Log.d(TAG, "cancelSyncAlarm");

        // cancel alarm if it was set
        Log.d(mAlarmManager.TAG, "unsetSyncAlarm");
        // AlarmManager.cancel only matches a PendingIntent equal to the one that was scheduled,
        // meaning the same request code and an intent for the same component. So this one is
        // rebuilt for AlarmReceiver with request code 0.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(mAlarmManager.context, 0,
                new Intent(mAlarmManager.context, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        mAlarmManager.alarmManager.cancel(alarmIntent);
        // Also cancels the PendingIntent token itself, so a copy held elsewhere can no longer be
        // sent.
        alarmIntent.cancel();

        // disable sync boot receiver if it was enabled
        Context context = getApplication();
        Log.d("SyncBootReceiver", "disableSyncBootReceiver");
        ComponentName receiver = new ComponentName(context, SyncBootReceiver.class);
        // DONT_KILL_APP changes the receiver's enabled state without stopping the running process.
        context.getPackageManager().setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Cancel the sync periodic work
     */
    public final void cancelSyncWork() {
        Log.d(TAG, "cancelSyncWork");

        // cancel work if it was set
        mWorkManager.cancelUniqueWork("sync_work");
    }

    public void deleteNotification() {
        // Notification channels exist only from API 26, so on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            mNotificationManager.deleteNotificationChannel(
                    "just_rss_notification_channel");
        }
    }

    /**
     * Initialize either a sync alarm or sync periodic work
     */
    public void startSync() {
        // When sync is off, nothing is scheduled or cancelled here, and any existing alarm or work
        // is left as it is.
        if (mUserPreferences.getSync()) {
            if (mUserPreferences.getSyncWakeup()) {
                Log.d(TAG, "startSyncAlarm");

                mAlarmManager.setSyncAlarm();

                // enable sync boot receiver only while sync is turned on
                Context context = getApplication();
                // Reads "pref_sync" straight from the default preferences, with true as the
                // default, as a separate check from getSync().
                if (PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean("pref_sync", true)) {
                    Log.d("SyncBootReceiver", "enableSyncBootReceiver");
                    ComponentName receiver = new ComponentName(context, SyncBootReceiver.class);
                    context.getPackageManager().setComponentEnabledSetting(receiver,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP);
                }
                // Removes any periodic work so the alarm is the only sync mechanism left.
                cancelSyncWork();
            } else {
                Log.d(TAG, "startSyncWork");

                // The interval is stored as a string of minutes, so the default "1440" gives one
                // sync a day. A non-numeric value throws NumberFormatException.
                int syncFreq = Integer.parseInt(
                        mUserPreferences.mPrefs.getString("pref_sync_freq", "1440"));

                Constraints constraints = new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();

                PeriodicWorkRequest syncPeriodicWork =
                        new PeriodicWorkRequest.Builder(SyncWorker.class, syncFreq,
                                TimeUnit.MINUTES)
                                .setConstraints(constraints)
                                .build();

                // REPLACE cancels any work already queued as "sync_work" and queues this request,
                // so a changed interval takes effect. cancelSyncWork uses the same name.
                mWorkManager.enqueueUniquePeriodicWork("sync_work",
                        ExistingPeriodicWorkPolicy.REPLACE, syncPeriodicWork);
                cancelSyncAlarm();
            }
        }
    }
}
