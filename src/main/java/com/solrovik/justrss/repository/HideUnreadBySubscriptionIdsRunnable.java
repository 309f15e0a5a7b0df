/*
 * Runnable that hides unread entries for a list of subscription ids. It passes the list to the
 * entry DAO through the repository's data source, and failures are only logged.
 */
package com.solrovik.justrss.repository;

import android.util.Log;

import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;

import java.util.List;

public final class HideUnreadBySubscriptionIdsRunnable implements Runnable {
    public final EntryRepository repository;

    @Override
    public final void run() {
        try {
            ((LocalEntryDataSource) repository.mDs).mDAO.hideUnreadBySubscriptionIds(this.subscriptionIds);
        } catch (Exception e) {
            Log.e(repository.TAG, "hideUnreadWithDiskIO: failed to hide!", e);
        }
    }

    /**
     * The list is stored as given, not copied, so changes the caller makes before run reach the
     * DAO call.
     */
    public HideUnreadBySubscriptionIdsRunnable(EntryRepository repository, List list) {
        this.repository = repository;
        this.subscriptionIds = list;
    }

    public final List subscriptionIds;
}
