/*
 * Runnable that asks the entry DAO to hide all unread entries. It reaches the DAO by casting the
 * repository's data source to LocalEntryDataSource, and any exception is logged under the
 * repository's tag and swallowed.
 */
package com.solrovik.justrss.repository;

import android.util.Log;

import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;

public final class HideAllUnreadRunnable implements Runnable {
    public final EntryRepository repository;

    @Override
    public final void run() {
        try {
            ((LocalEntryDataSource) repository.mDs).mDAO.hideAllUnread();
        } catch (Exception e) {
            Log.e(repository.TAG, "hideAllUnreadWithDiskIO: failed to hide!", e);
        }
    }

    public HideAllUnreadRunnable(EntryRepository repository) {
        this.repository = repository;
    }
}
