package com.solrovik.justrss.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrovik.justrss.AppExecutors;

/**
 * Receives the wakeup-sync alarm and runs the sync on the disk executor, keeping the broadcast
 * alive until it is done.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final AppExecutors executors = new AppExecutors();

    @Override
    public void onReceive(Context context, Intent intent) {
        PendingResult pendingResult = goAsync();
        executors.diskIO.execute(() -> {
            try {
                new AlarmReceiverSyncTask(context.getApplicationContext(), executors).run();
            } finally {
                pendingResult.finish();
            }
        });
    }
}
