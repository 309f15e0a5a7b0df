package com.solrovik.justrss.repository;

import android.util.Log;

import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;

/**
 * Passes the subscription id, entry id and hidden flag to the DAO's setHidden. Any exception is
 * only logged, so the caller never sees a failure.
 */
public final class SetHiddenRunnable implements Runnable {
    public final EntryRepository repository;

    @Override
    public final void run() {
        try {
            ((LocalEntryDataSource) repository.mDs).mDAO.setHidden(this.id, this.entryId, this.hidden);
        } catch (Exception e) {
            Log.e(repository.TAG, "setHiddenWithDiskIO: failed to set hidden!", e);
        }
    }

    public SetHiddenRunnable(EntryRepository repository, long id, String entryId, boolean hidden) {
        this.repository = repository;
        this.id = id;
        this.entryId = entryId;
        this.hidden = hidden;
    }

    public final long id;
    public final String entryId;
    public final boolean hidden;
}
