/*
 * Room DAO for the archive table. It inserts archived entries and lists them newest-published
 * first, either all at once or as a paged DataSource. It also looks up or deletes a row by the
 * pair of subscriptionId and entryId, and counts rows.
 */
package com.solrovik.justrss.persistence.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.solrovik.justrss.persistence.model.ArchiveEntryData;

import java.util.List;

@Dao
public abstract class ArchiveDAO {
    /**
     * Returns the row id that Room assigns to the inserted row.
     */
    @Insert
    public abstract long insert(ArchiveEntryData article);

    @Query("SELECT * from archive ORDER BY publishedDate DESC")
    public abstract List<ArchiveEntryData> getAll();

    @Transaction
    @Query("SELECT * FROM archive ORDER BY publishedDate DESC")
    public abstract DataSource.Factory<Integer, ArchiveEntryData> getAllPagedData(boolean ascArchivedDate);

    @Query("DELETE FROM  archive WHERE subscriptionId = :subscriptionId and entryId = :entryId")
    public abstract void delete(long subscriptionId, String entryId);

    /**
     * LIMIT 1 returns the id of only one row if the pair appears more than once.
     */
    @Query("SELECT id FROM archive WHERE subscriptionId = :subscriptionId and entryId = :entryId LIMIT 1")
    public abstract long getId(long subscriptionId, String entryId);

    /**
     * Runs the same query as getId, but as a LiveData that Room re-runs when the archive table
     * changes.
     */
    @Query("SELECT id FROM archive WHERE subscriptionId = :subscriptionId and entryId = :entryId LIMIT 1")
    public abstract LiveData<Long> getLiveId(long subscriptionId, String entryId);

    @Query("SELECT COUNT(*) FROM archive")
    public abstract int getCount();
}
