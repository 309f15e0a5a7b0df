/*
 * Writes and reads reading logs. Entries become ReadingLog models stamped with a sentiment and the
 * current time, are converted to ReadingLogData and are upserted through the reading-log DAO.
 * Reads convert the rows back. The DAO comes from a process-wide LocalReadingLogDataSource that
 * the first constructor call builds from JustRssDatabase.
 */
package com.solrovik.justrss.repository;

import android.content.Context;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.stats.ReadingLog;
import com.solrovik.justrss.persistence.JustRssDatabase;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.dao.ReadingLogDAO;
import com.solrovik.justrss.persistence.datasource.LocalReadingLogDataSource;
import com.solrovik.justrss.persistence.model.ReadingLogData;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReadingLogRepository {

    public LocalReadingLogDataSource mDs;

    /**
     * Double-checked locking lets only the first construction build the shared instance, and later
     * ones reuse it. The Context therefore matters only on that first call.
     */
    public ReadingLogRepository(Context context) {
        if (LocalReadingLogDataSource.INSTANCE == null) {
            synchronized (LocalReadingLogDataSource.class) {
                if (LocalReadingLogDataSource.INSTANCE == null) {
                    JustRssDatabase db = JustRssDatabase.getInstance(context);
                    LocalReadingLogDataSource.INSTANCE = new LocalReadingLogDataSource(db.readingLogDAO());
                }
            }
        }
        mDs = LocalReadingLogDataSource.INSTANCE;
    }

    /**
     * The published date is built from the entry's millisecond value, while the last date is the
     * moment of conversion, so upserting the same entry twice gives different timestamps.
     */
    public final ReadingLog convertEntry(Entry entry, int sentiment) {
        return new ReadingLog(entry.link, sentiment, entry.title, entry.description, entry.content, entry.subscription, entry.author, new Date(entry.publishedDate), new Date());
    }

    /**
     * Returns null, not an empty list, when the DAO yields no rows.
     */
    public List<ReadingLog> getAll() {
        List<ReadingLogData> all = mDs.mDAO.getAll();
        List<ReadingLog> list = null;
        if (Utils.isNotEmpty(all)) {
            list = new ArrayList<>();
            for (ReadingLogData data : all) {
                list.add(ModelConverters.toReadingLog(data));
            }
        }
        return list;
    }

    /**
     * Every entry gets the same sentiment. An empty list reaches the DAO as an empty list.
     */
    public void upsert(List<Entry> entries, int sentiment) {
        List<ReadingLog> list = new ArrayList<>();
        for (Entry entry : entries) {
            list.add(convertEntry(entry, sentiment));
        }

        ReadingLogDAO dao = mDs.mDAO;
        List<ReadingLogData> dataList = new ArrayList<>();
        if (Utils.isNotEmpty(list)) {
            for (ReadingLog log : list) {
                dataList.add(ModelConverters.toReadingLogData(log));
            }
        }
        dao.upsert(dataList);
    }
}
