/*
 * Re-arms the sync alarm after the device boots, because Android clears alarms on reboot.
 */
package com.solrovik.justrss.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

public class SyncBootReceiver extends BroadcastReceiver {
    private final String TAG = SyncBootReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcast actions are ignored.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            boolean isSync = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("pref_sync", true);
            boolean isWakeupSync = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("pref_sync_wakeup", false);
            // The same preference keys are read here directly, with defaults sync on and wakeup
            // off. setSyncAlarm then checks them again through UserPreferences.
            if (isSync && isWakeupSync) {
                Log.d(TAG, "onReceive: set sync alarm");

                SyncAlarmManager syncAlarmManager = new SyncAlarmManager(context);
                syncAlarmManager.setSyncAlarm();
            }
        }
    }
}
