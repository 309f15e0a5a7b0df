/*
 * WorkManager entry point for periodic sync. It builds a Sync from the application context and
 * runs its doWork(true) on the worker's background thread.
 */
package com.solrovik.justrss.sync;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class SyncWorker extends Worker {

    public final String TAG = SyncWorker.class.getSimpleName();

    public SyncWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d(TAG, "doWork");

        Sync sync = new Sync(getApplicationContext());
        sync.doWork(true);

        // Reports success once Sync.doWork returns, so WorkManager does not retry this run.
        return Result.success();
    }
}
