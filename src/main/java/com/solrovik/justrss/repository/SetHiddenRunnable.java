package com.solrovik.justrss.repository;

import android.util.Log;

import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;

/**
 * Passes the entry's id, url and hidden flag to the DAO's setHidden. Any exception is only logged,
 * so the caller never sees a failure.
 */
public final class SetHiddenRunnable implements Runnable {
    public final EntryRepository repository;

    @Override
    public final void run() {
        try {
            ((LocalEntryDataSource) repository.mDs).mDAO.setHidden(this.id, this.url, this.hidden);
        } catch (Exception e) {
            Log.e(repository.TAG, "setHiddenWithDiskIO: failed to set hidden!", e);
        }
    }

    public SetHiddenRunnable(EntryRepository repository, long id, String url, boolean hidden) {
        this.repository = repository;
        this.id = id;
        this.url = url;
        this.hidden = hidden;
    }

    public final long id;
    public final String url;
    public final boolean hidden;
}
