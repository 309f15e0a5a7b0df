/*
 * Sets the read flag on every entry whose generated id appears in the given list, one DAO update
 * per id, logging each id.
 */
package com.solrovik.justrss.persistence.datasource;

import android.util.Log;

import com.solrovik.justrss.util.Utils;

import java.util.List;

public final class SetReadRunnable implements Runnable {
    public final List<Long> generatedIds;
    public final boolean readFlag;
    public final LocalTransactionalDataSource dataSource;

    public SetReadRunnable(LocalTransactionalDataSource dataSource, List<Long> generatedIds, boolean isRead) {
        this.dataSource = dataSource;
        this.generatedIds = generatedIds;
        this.readFlag = isRead;
    }

    @Override
    public void run() {
        // A list that Utils.isNotEmpty rejects does nothing.
        if (Utils.isNotEmpty(generatedIds)) {
            for (Long id : generatedIds) {
                Log.d(dataSource.TAG, "setRead: id: " + id);
                // With readFlag true each listed entry is marked read, with false it is marked
                // unread.
                dataSource.mEntryDAO.setReadByGeneratedId(id, readFlag);
            }
        }
    }
}
