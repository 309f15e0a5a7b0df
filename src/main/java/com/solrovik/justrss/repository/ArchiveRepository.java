/*
 * Reads and writes archived entries through a process-wide LocalArchiveDataSource, which the
 * constructor creates on first use with double-checked locking. getAll converts the stored
 * ArchiveEntryData rows into Entry models. insert stamps the archive time on an Entry, builds an
 * ArchiveEntryData from it and passes that to the DAO.
 */
package com.solrovik.justrss.repository;

import android.app.Application;

import com.solrovik.justrss.persistence.converters.DateLongConverter;
import com.solrovik.justrss.datasource.ArchiveDataSource;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.persistence.JustRssDatabase;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.dao.ArchiveDAO;
import com.solrovik.justrss.persistence.datasource.LocalArchiveDataSource;
import com.solrovik.justrss.persistence.model.ArchiveEntryData;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ArchiveRepository {
    public final String TAG = EntryRepository.class.getSimpleName();

    public ArchiveDataSource mDs;

    public ArchiveRepository(Application application) {
        // The check is repeated inside the lock so that two threads racing through here create
        // only one data source.
        if (LocalArchiveDataSource.INSTANCE == null) {
            synchronized (LocalArchiveDataSource.class) {
                if (LocalArchiveDataSource.INSTANCE == null) {
                    JustRssDatabase database = JustRssDatabase.getInstance(application);
                    LocalArchiveDataSource.INSTANCE = new LocalArchiveDataSource(database.archiveDAO());
                }
            }
        }
        mDs = LocalArchiveDataSource.INSTANCE;
    }

    public List<Entry> getAll() {
        List<ArchiveEntryData> datum = ((LocalArchiveDataSource) mDs).mDAO.getAll();
        // Returns null rather than an empty list when Utils.isNotEmpty rejects the DAO result, so
        // callers must check for null.
        List<Entry> result = null;

        if (Utils.isNotEmpty(datum)) {
            result = new ArrayList<>();
            for (ArchiveEntryData data : datum) {
                result.add(ModelConverters.archiveEntryDataToEntry(data));
            }
        }

        return result;
    }

    public long insert(Entry entry) {
        LocalArchiveDataSource localDs = (LocalArchiveDataSource) mDs;
        // Overwrites archivedDate on the caller's Entry with the current time in milliseconds
        // before the value is copied into the record.
        entry.archivedDate = new Date().getTime();
        ArchiveDAO dao = localDs.mDAO;
        ArchiveEntryData data = new ArchiveEntryData(entry.subscriptionId, entry.id,
                entry.subscription, entry.title, entry.thumbnail, entry.link,
                DateLongConverter.fromTimestamp(Long.valueOf(entry.publishedDate)),
                DateLongConverter.fromTimestamp(Long.valueOf(entry.archivedDate)), entry.description,
                entry.content, entry.author, entry.creator);
        // Passes the DAO's return value back unchanged.
        return dao.insert(data);
    }
}
