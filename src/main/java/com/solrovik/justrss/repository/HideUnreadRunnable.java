/*
 * Runnable that hides the unread entries of one subscription id through the entry DAO, reached via
 * the repository's data source. An exception from the cast or the DAO is logged and does not leave
 * run.
 */
package com.solrovik.justrss.repository;

import android.util.Log;

import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;

public final class HideUnreadRunnable implements Runnable {
    public final EntryRepository repository;

    @Override
    public final void run() {
        try {
            ((LocalEntryDataSource) repository.mDs).mDAO.hideUnread(this.subscriptionId);
        } catch (Exception e) {
            Log.e(repository.TAG, "setHiddenForUnreadWithDiskIO: failed to hide!", e);
        }
    }

    public HideUnreadRunnable(EntryRepository repository, long subscriptionId) {
        this.repository = repository;
        this.subscriptionId = subscriptionId;
    }

    public final long subscriptionId;
}
