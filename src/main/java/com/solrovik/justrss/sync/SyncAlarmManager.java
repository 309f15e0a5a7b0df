/*
 * Schedules the repeating background-sync alarm that wakes the device and broadcasts to
 * AlarmReceiver. The alarm is set only when both sync and wakeup sync are enabled. Its interval
 * comes from the pref_sync_freq preference, stored in minutes.
 */
package com.solrovik.justrss.sync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.solrovik.justrss.preferences.UserPreferences;

public class SyncAlarmManager {
    public final String TAG = SyncAlarmManager.class.getSimpleName();

    public Context context;
    public AlarmManager alarmManager;
    private UserPreferences preferences;

    public SyncAlarmManager(Context context) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.preferences = new UserPreferences(context);
    }

    /**
     * Sets a repeating wakeup sync alarm when sync and wakeup sync are enabled.
     */
    public void setSyncAlarm() {
        boolean sync = preferences.getSync();
        if (sync) {
            // sync frequency is stored in minutes; convert to milliseconds
            int syncFrequencyPref = Integer.parseInt(preferences.mPrefs.getString("pref_sync_freq", "1440")) * 60 * 1000;
            boolean syncWakeup = preferences.getSyncWakeup();
            if (syncWakeup) {
                Log.d(TAG, "setSyncAlarm: set wakeup-sync alarm");
                // The first alarm fires one interval from now on the elapsed-time clock, which
                // ignores wall-clock changes. The inexact alarm lets the system batch wakeups.
                // Request code 0 with the same intent yields a matching PendingIntent, so a
                // repeated call replaces the earlier alarm rather than adding one.
                alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + syncFrequencyPref,
                        syncFrequencyPref, PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE));
            }
        }
    }
}
