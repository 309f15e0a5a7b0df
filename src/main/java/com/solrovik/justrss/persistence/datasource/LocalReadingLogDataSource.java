/*
 * Holds a ReadingLogDAO in a public final field for callers; this class itself never assigns the
 * static INSTANCE.
 */
package com.solrovik.justrss.persistence.datasource;

import com.solrovik.justrss.persistence.dao.ReadingLogDAO;

public class LocalReadingLogDataSource {
    public volatile static LocalReadingLogDataSource INSTANCE;
    public final ReadingLogDAO mDAO;

    public LocalReadingLogDataSource(ReadingLogDAO readingLogDAO) {
        mDAO = readingLogDAO;
    }
}
