/*
 * Declares reading-log storage with single and batch upsert, lookup by string id, bulk read and
 * delete, and a LiveData count observers can watch.
 */
package com.solrovik.justrss.datasource;

import androidx.lifecycle.LiveData;

import com.solrovik.justrss.model.stats.ReadingLog;

import java.util.List;

public interface ReadingLogDataSource {
    void upsert(ReadingLog readingLog);

    void upsert(List<ReadingLog> readingLogs);

    LiveData<Integer> count();

    ReadingLog get(String id);

    List<ReadingLog> getAll();

    void deleteAll();
}
