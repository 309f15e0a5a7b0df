/*
 * Declares abstract persistence operations for ReadingLogData: writes of one row or a list, a
 * lookup keyed by an entry id string, a full listing and a bulk delete.
 */
package com.solrovik.justrss.persistence.dao;

import com.solrovik.justrss.persistence.model.ReadingLogData;

import java.util.List;

public abstract class ReadingLogDAO {

    public abstract void upsert(ReadingLogData readingLogData);

    public abstract void upsert(List<ReadingLogData> readingLogData);

    public abstract ReadingLogData get(String entryId);

    public abstract List<ReadingLogData> getAll();

    public abstract void deleteAll();

}
