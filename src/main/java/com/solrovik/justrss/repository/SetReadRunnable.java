package com.solrovik.justrss.repository;

import android.util.Log;

import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;

/**
 * Passes the entry's id, url and read flag to the DAO's setRead. Any exception is only logged, so
 * the calling executor thread survives.
 */
public final class SetReadRunnable implements Runnable {
    public final EntryRepository repository;

    @Override
    public final void run() {
        try {
            ((LocalEntryDataSource) repository.mDs).mDAO.setRead(this.id, this.url, this.read);
        } catch (Exception e) {
            Log.e(repository.TAG, "setRead: failed to set read!", e);
        }
    }

    public SetReadRunnable(EntryRepository repository, long id, String url, boolean read) {
        this.repository = repository;
        this.id = id;
        this.url = url;
        this.read = read;
    }

    public final long id;
    public final String url;
    public final boolean read;
}
