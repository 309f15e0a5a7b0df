/*
 * Stores and reads ArchiveEntryData rows in the archive_data table through Room. The constructor
 * prepares two reusable statements: one inserts a full row and one deletes a row by subscription
 * id and entry id. insert and delete run these statements inside a transaction on the shared
 * RoomDatabase. Reads come in four shapes: a full list with the most recently archived first, a
 * paged DataSource factory whose order the caller picks, a LiveData of one row id that is
 * recomputed when archive_data changes, and blocking count and id lookups. Each read maps columns
 * by name and turns date columns back into Date through DateLongConverter, mirroring how bind
 * writes them.
 */
package com.solrovik.justrss.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrovik.justrss.persistence.converters.DateLongConverter;
import com.solrovik.justrss.persistence.model.ArchiveEntryData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract ArchiveDAO against one RoomDatabase. The two statement holders are built
 * once in the constructor and reused by every insert and delete call, while each query method
 * acquires its own RoomSQLiteQuery per call.
 */
public final class ArchiveDAO_Impl extends ArchiveDAO {
    /**
     * The database that every statement and query here runs against; it also supplies the
     * transactions and the invalidation tracker that getLiveId uses.
     */
    public final RoomDatabase __db;
    /**
     * Holds the compiled INSERT for archive_data, so each insert call reuses it and only rebinds
     * the fifteen values.
     */
    public final EntityInsertionAdapter<ArchiveEntryData> __insertionAdapterOfArchiveEntryData;
    /**
     * A single compiled DELETE shared across calls; delete must acquire it, bind it, and release
     * it, so two calls never see each other's bound arguments.
     */
    public final SharedSQLiteStatement __preparedStmtOfDelete;
    public ArchiveDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfArchiveEntryData = new EntityInsertionAdapter<ArchiveEntryData>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL, so an entry built with id 0 is
                // written without an explicit id, while id 7 is written as 7. OR ABORT makes a
                // constraint violation abort the statement and throw instead of replacing or
                // skipping the row.
                return "INSERT OR ABORT INTO `archive_data` (`id`,`subscription_id`,`entry_id`,`subscription`,`title`,`thumbnail`,`link`,`published_date`,`updated_date`,`created_date`,`archived_date`,`description`,`content`,`author`,`creator`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ArchiveEntryData value) {
                // Parameter numbers follow the column list in createQuery: 1 is id, 8 to 11 are
                // the four dates, and 15 is creator. Adding or reordering a column means changing
                // the query, this method and both read mappings together.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.subscriptionId);
                // Each nullable string goes through bindNull when it is null, so the column gets
                // SQL NULL instead of bindString being called with null.
                if (value.entryId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.entryId);
                }
                if (value.subscription == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.subscription);
                }
                if (value.title == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.title);
                }
                if (value.thumbnail == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.thumbnail);
                }
                if (value.link == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.link);
                }
                // Dates are stored as the Long that DateLongConverter.toTimestamp returns, or as NULL when
                // it returns null. Reads turn them back through DateLongConverter.fromTimestamp, so both
                // sides must change together.
                final Long _tmp;
                _tmp = DateLongConverter.toTimestamp(value.publishedDate);
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp);
                }
                final Long _tmp_1;
                _tmp_1 = DateLongConverter.toTimestamp(value.updatedDate);
                if (_tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_1);
                }
                final Long _tmp_2;
                _tmp_2 = DateLongConverter.toTimestamp(value.createdDate);
                if (_tmp_2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_2);
                }
                final Long _tmp_3;
                _tmp_3 = DateLongConverter.toTimestamp(value.archivedDate);
                if (_tmp_3 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_3);
                }
                if (value.description == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.description);
                }
                if (value.content == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.content);
                }
                if (value.author == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.author);
                }
                if (value.creator == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.creator);
                }
            }
        };
        // The entry is matched by the pair of subscription_id and entry_id, not by the row id,
        // because callers identify an archived entry by its feed and its entry.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM archive_data WHERE subscription_id = ? AND entry_id = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(final ArchiveEntryData article) {
        // Room's check that this blocking call is not made inside a suspending transaction on this
        // thread. The same check appears in each synchronous method before it touches the
        // database.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId gives back the new row id. If the insert throws,
            // setTransactionSuccessful is skipped and endTransaction in the finally block rolls
            // the transaction back.
            long _result = __insertionAdapterOfArchiveEntryData.insertAndReturnId(article);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction commits only when setTransactionSuccessful ran first, so every exit
            // path closes the transaction.
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final long subscriptionId, final String entryId) {
        __db.assertNotSuspendingTransaction();
        // Arguments are bound before the transaction opens. The finally block releases the
        // statement after endTransaction, so it goes back to the shared holder even if the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindLong(1, subscriptionId);
        // A null entryId binds SQL NULL, and in SQL the comparison entry_id = NULL is never true,
        // so a null entryId deletes nothing. The same holds for getId and getLiveId.
        if (entryId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, entryId);
        }
        __db.beginTransaction();
        try {
            // The affected-row count is discarded, so deleting a pair that is not stored is not an
            // error and leaves the table unchanged.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public List<ArchiveEntryData> getAll() {
        // SQLite sorts NULL below every value, so with DESC any rows with a NULL archived_date
        // come last.
        final String _sql = "SELECT * FROM archive_data ORDER BY archived_date DESC";
        // The second argument is the number of bind parameters, here 0. The pooled query must be
        // released, which happens in the finally block together with closing the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once per query, so the column order returned
            // by SELECT * does not matter. A column missing from the result makes
            // getColumnIndexOrThrow throw before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
            final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_id");
            final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfPublishedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "published_date");
            final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
            // The list is sized from the cursor's row count, so filling it does not need to grow
            // it.
            final List<ArchiveEntryData> _result = new ArrayList<ArchiveEntryData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ArchiveEntryData _item;
                final long _tmpId;
                // id and subscriptionId are read as primitive longs with no isNull check, unlike
                // every string and date column below.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpSubscriptionId;
                _tmpSubscriptionId = _cursor.getLong(_cursorIndexOfSubscriptionId);
                final String _tmpEntryId;
                if (_cursor.isNull(_cursorIndexOfEntryId)) {
                    _tmpEntryId = null;
                } else {
                    _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
                }
                final String _tmpSubscription;
                if (_cursor.isNull(_cursorIndexOfSubscription)) {
                    _tmpSubscription = null;
                } else {
                    _tmpSubscription = _cursor.getString(_cursorIndexOfSubscription);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                final String _tmpLink;
                if (_cursor.isNull(_cursorIndexOfLink)) {
                    _tmpLink = null;
                } else {
                    _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                // A NULL date column is passed to DateLongConverter.fromTimestamp as null rather than read
                // with getLong.
                final Date _tmpPublishedDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfPublishedDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfPublishedDate);
                }
                _tmpPublishedDate = DateLongConverter.fromTimestamp(_tmp);
                final Date _tmpUpdatedDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedDate);
                }
                _tmpUpdatedDate = DateLongConverter.fromTimestamp(_tmp_1);
                final Date _tmpCreatedDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedDate);
                }
                _tmpCreatedDate = DateLongConverter.fromTimestamp(_tmp_2);
                final Date _tmpArchivedDate;
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfArchivedDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfArchivedDate);
                }
                _tmpArchivedDate = DateLongConverter.fromTimestamp(_tmp_3);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final String _tmpAuthor;
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                }
                final String _tmpCreator;
                if (_cursor.isNull(_cursorIndexOfCreator)) {
                    _tmpCreator = null;
                } else {
                    _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
                }
                // The arguments follow the table's column order and must match the order of the
                // ArchiveEntryData constructor parameters. Swapping two String or Date arguments
                // would still compile.
                _item = new ArchiveEntryData(_tmpId,_tmpSubscriptionId,_tmpEntryId,_tmpSubscription,_tmpTitle,_tmpThumbnail,_tmpLink,_tmpPublishedDate,_tmpUpdatedDate,_tmpCreatedDate,_tmpArchivedDate,_tmpDescription,_tmpContent,_tmpAuthor,_tmpCreator);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on both success and exception, so the cursor is always closed and the pooled
            // query is always returned.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DataSource.Factory<Integer, ArchiveEntryData> getAllPagedData(final boolean ascArchivedDate) {
        // Both placeholders receive the same flag, and each CASE yields NULL for every row when
        // its test fails. With true, 1 is bound: the first key is archived_date and the second is
        // NULL for all rows, so rows sort ascending. With false, 0 is bound: the first key is NULL
        // for all rows and the second sorts archived_date descending.
        final String _sql = "SELECT * FROM archive_data  ORDER BY CASE WHEN ? = 1 THEN archived_date END ASC,           CASE WHEN ? = 0 THEN archived_date END DESC";
        // Two slots are reserved because the flag is bound separately to each placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        final int _tmp = ascArchivedDate ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        final int _tmp_1 = ascArchivedDate ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        // The query is bound once, and each create() call builds a new LimitOffsetDataSource over
        // that same statement. This lets the paging library obtain a fresh source whenever
        // archive_data changes and the old source is invalidated.
        return new DataSource.Factory<Integer, ArchiveEntryData>() {
            @Override
            public LimitOffsetDataSource<ArchiveEntryData> create() {
                // LimitOffsetDataSource runs the statement in pages and is told to watch the
                // archive_data table, which is what invalidates it after an insert or a delete.
                return new LimitOffsetDataSource<ArchiveEntryData>(__db, _statement, false, true, "archive_data") {
                    @Override
                    public List<ArchiveEntryData> convertRows(Cursor cursor) {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(cursor, "subscription_id");
                        final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(cursor, "entry_id");
                        final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(cursor, "subscription");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
                        final int _cursorIndexOfPublishedDate = CursorUtil.getColumnIndexOrThrow(cursor, "published_date");
                        final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(cursor, "updated_date");
                        final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
                        final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndexOrThrow(cursor, "archived_date");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "author");
                        final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
                        final List<ArchiveEntryData> _result = new ArrayList<ArchiveEntryData>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final ArchiveEntryData _item;
                            final long _tmpId;
                            _tmpId = cursor.getLong(_cursorIndexOfId);
                            final long _tmpSubscriptionId;
                            _tmpSubscriptionId = cursor.getLong(_cursorIndexOfSubscriptionId);
                            final String _tmpEntryId;
                            if (cursor.isNull(_cursorIndexOfEntryId)) {
                                _tmpEntryId = null;
                            } else {
                                _tmpEntryId = cursor.getString(_cursorIndexOfEntryId);
                            }
                            final String _tmpSubscription;
                            if (cursor.isNull(_cursorIndexOfSubscription)) {
                                _tmpSubscription = null;
                            } else {
                                _tmpSubscription = cursor.getString(_cursorIndexOfSubscription);
                            }
                            final String _tmpTitle;
                            if (cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                            }
                            final String _tmpThumbnail;
                            if (cursor.isNull(_cursorIndexOfThumbnail)) {
                                _tmpThumbnail = null;
                            } else {
                                _tmpThumbnail = cursor.getString(_cursorIndexOfThumbnail);
                            }
                            final String _tmpLink;
                            if (cursor.isNull(_cursorIndexOfLink)) {
                                _tmpLink = null;
                            } else {
                                _tmpLink = cursor.getString(_cursorIndexOfLink);
                            }
                            // The date temporaries here are numbered from _tmp_2 because _tmp and
                            // _tmp_1 in the enclosing method already hold the bound sort flags.
                            final Date _tmpPublishedDate;
                            final Long _tmp_2;
                            if (cursor.isNull(_cursorIndexOfPublishedDate)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = cursor.getLong(_cursorIndexOfPublishedDate);
                            }
                            _tmpPublishedDate = DateLongConverter.fromTimestamp(_tmp_2);
                            final Date _tmpUpdatedDate;
                            final Long _tmp_3;
                            if (cursor.isNull(_cursorIndexOfUpdatedDate)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = cursor.getLong(_cursorIndexOfUpdatedDate);
                            }
                            _tmpUpdatedDate = DateLongConverter.fromTimestamp(_tmp_3);
                            final Date _tmpCreatedDate;
                            final Long _tmp_4;
                            if (cursor.isNull(_cursorIndexOfCreatedDate)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = cursor.getLong(_cursorIndexOfCreatedDate);
                            }
                            _tmpCreatedDate = DateLongConverter.fromTimestamp(_tmp_4);
                            final Date _tmpArchivedDate;
                            final Long _tmp_5;
                            if (cursor.isNull(_cursorIndexOfArchivedDate)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = cursor.getLong(_cursorIndexOfArchivedDate);
                            }
                            _tmpArchivedDate = DateLongConverter.fromTimestamp(_tmp_5);
                            final String _tmpDescription;
                            if (cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                            }
                            final String _tmpContent;
                            if (cursor.isNull(_cursorIndexOfContent)) {
                                _tmpContent = null;
                            } else {
                                _tmpContent = cursor.getString(_cursorIndexOfContent);
                            }
                            final String _tmpAuthor;
                            if (cursor.isNull(_cursorIndexOfAuthor)) {
                                _tmpAuthor = null;
                            } else {
                                _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
                            }
                            final String _tmpCreator;
                            if (cursor.isNull(_cursorIndexOfCreator)) {
                                _tmpCreator = null;
                            } else {
                                _tmpCreator = cursor.getString(_cursorIndexOfCreator);
                            }
                            _item = new ArchiveEntryData(_tmpId,_tmpSubscriptionId,_tmpEntryId,_tmpSubscription,_tmpTitle,_tmpThumbnail,_tmpLink,_tmpPublishedDate,_tmpUpdatedDate,_tmpCreatedDate,_tmpArchivedDate,_tmpDescription,_tmpContent,_tmpAuthor,_tmpCreator);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public LiveData<Long> getLiveId(final long subscriptionId, final String entryId) {
        final String _sql = "SELECT id FROM archive_data WHERE subscription_id = ? AND entry_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, subscriptionId);
        _argIndex = 2;
        if (entryId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, entryId);
        }
        // The LiveData reruns the callable whenever the invalidation tracker reports a change to
        // archive_data. Observers therefore see the id appear after insert and turn null after
        // delete. The false argument runs the query outside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"archive_data"}, false, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // The callable reuses the same bound _statement on every rerun, so it closes only
                // the cursor here and does not release the statement.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    Long _result;
                    // When no row matches, the value is null, while getId reports the same case as
                    // 0. The isNull check covers a stored NULL id.
                    if(_cursor.moveToFirst()) {
                        final Long _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released only when the callable object is finalized, because every
            // rerun needs it still bound.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public int getCount() {
        // COUNT(*) always yields exactly one row, even on an empty table, where it returns 0. The
        // else branch is a fallback for a cursor with no rows.
        final String _sql = "SELECT COUNT(*) FROM archive_data";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking lookup that returns the row id for the given subscription and entry, or 0 when none
     * is stored. For example, subscriptionId 3 with entryId "a" and no such row returns 0.
     */
    @Override
    public long getId(final long subscriptionId, final String entryId) {
        final String _sql = "SELECT id FROM archive_data WHERE subscription_id = ? AND entry_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, subscriptionId);
        _argIndex = 2;
        if (entryId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, entryId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            if(_cursor.moveToFirst()) {
                // The query has no ORDER BY, so if several rows share the pair, the id is taken
                // from whichever row the cursor returns first.
                _result = _cursor.getLong(0);
            } else {
                // A missing row is reported as the primitive 0 rather than null, so callers treat
                // 0 as not found.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
