package com.solrovik.justrss.repository;

import android.util.Log;

import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;

/**
 * Passes the subscription id, entry id and read flag to the DAO's setRead. Any exception is only
 * logged, so the calling executor thread survives.
 */
public final class SetReadRunnable implements Runnable {
    public final EntryRepository repository;

    @Override
    public final void run() {
        try {
            ((LocalEntryDataSource) repository.mDs).mDAO.setRead(this.id, this.entryId, this.read);
        } catch (Exception e) {
            Log.e(repository.TAG, "setRead: failed to set read!", e);
        }
    }

    public SetReadRunnable(EntryRepository repository, long id, String entryId, boolean read) {
        this.repository = repository;
        this.id = id;
        this.entryId = entryId;
        this.read = read;
    }

    public final long id;
    public final String entryId;
    public final boolean read;
}
