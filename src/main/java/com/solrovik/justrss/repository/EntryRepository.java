/*
 * Passes paged entry queries to the DAO of the shared LocalEntryDataSource and wraps each result
 * with ModelConverters::toEntry, so the paging library receives Entry objects. Queries cover three
 * scopes: all entries, one cache id or one label. Each scope has one form that takes a hidden flag
 * and an unhidden form that takes a read flag. Every method logs its arguments at debug level.
 */
package com.solrovik.justrss.repository;

import android.app.Application;
import android.util.Log;

import androidx.paging.DataSource;

import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.datasource.EntryDataSource;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;

public class EntryRepository {
    public final String TAG = EntryRepository.class.getSimpleName();

    public EntryDataSource mDs;
    public AppExecutors mAppExecutors = new AppExecutors();

    public EntryRepository(Application application) {
        // The methods below cast mDs back to LocalEntryDataSource to reach its DAO, so any other
        // EntryDataSource stored in mDs would throw ClassCastException.
        mDs = LocalEntryDataSource.getInstance(application);
    }

    public DataSource.Factory<Integer, Entry> getAllPagedData(boolean sortOrder,
                                                              boolean hidden) {
        Log.d(TAG, "getAllPagedData: isAsc: " + sortOrder + " isHidden: " + hidden);

        // map wraps the DAO factory, so the conversion runs for each item as pages load rather
        // than once here.
        return ((LocalEntryDataSource) mDs).mDAO.getAllPagedData(sortOrder, hidden)
                .map(ModelConverters::toEntry);
    }

    /**
     * The unhidden variants take (isRead, sortOrder) while the others take (sortOrder, hidden).
     * All are booleans, so swapped arguments compile without warning.
     */
    public DataSource.Factory<Integer, Entry> getAllUnhiddenPagedData(boolean isRead,
                                                                      boolean sortOrder) {
        Log.d(TAG, "getAllUnhiddenPagedData: isRead: " + isRead + " isAsc: " + sortOrder);

        return ((LocalEntryDataSource) mDs).mDAO.getAllUnhiddenPagedData(isRead, sortOrder)
                .map(ModelConverters::toEntry);
    }

    public DataSource.Factory<Integer, Entry> getPagedDataById(long id, boolean sortOrder,
                                                               boolean hidden) {
        Log.d(TAG, "getPagedDataById: id: " + id + " isAsc: " + sortOrder + " isHidden: " + hidden);

        // The id is passed to the DAO as a cache id, not as an entry row id.
        return ((LocalEntryDataSource) mDs).mDAO.getPagedDataByCacheId(id, sortOrder, hidden)
                .map(ModelConverters::toEntry);
    }

    public DataSource.Factory<Integer, Entry> getPagedDataByLabel(String label, boolean sortOrder,
                                                                  boolean hidden) {
        Log.d(TAG, "getPagedDataByLabel: label: " + label + " isAsc: " + sortOrder + " isHidden: " + hidden);

        // The label string is passed on as given, with no trimming or checking here.
        return ((LocalEntryDataSource) mDs).mDAO.getPagedDataByLabel(label, sortOrder, hidden)
                .map(ModelConverters::toEntry);
    }

    public DataSource.Factory<Integer, Entry> getUnhiddenPagedDataById(long id, boolean isRead,
                                                                       boolean sortOrder) {
        Log.d(TAG, "getUnhiddenPagedDataById: isRead: " + isRead + " id: " + id + " isRead: " +
                isRead + " isAsc: " + sortOrder);

        // Uses the same cache-id lookup as getPagedDataById, but passes the read flag before the
        // sort order.
        return ((LocalEntryDataSource) mDs).mDAO.getUnhiddenPagedDataByCacheId(id, isRead, sortOrder)
                .map(ModelConverters::toEntry);
    }

    public DataSource.Factory<Integer, Entry> getUnhiddenPagedDataByLabel(String label,
                                                                          boolean isRead,
                                                                          boolean sortOrder) {
        Log.d(TAG, "getUnhiddenPagedDataByLabel: isRead: " + isRead + " label: " +
                label + " isAsc: " + sortOrder);

        // Argument order is label, isRead, sortOrder, and it matches the DAO call exactly.
        return ((LocalEntryDataSource) mDs).mDAO.getUnhiddenPagedDataByLabel(label, isRead, sortOrder)
                .map(ModelConverters::toEntry);
    }
}
