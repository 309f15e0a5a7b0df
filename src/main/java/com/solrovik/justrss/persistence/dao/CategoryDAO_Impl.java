/*
 * Implements CategoryDAO on Room's RoomDatabase for the category_data table: inserts and hit
 * updates each run in their own transaction, and three reads turn cursor rows into CategoryData,
 * converting the two date columns through DateLongStringConverter. The insertion adapter and the
 * update statement are built once in the constructor and reused on every call. getAll and
 * getByName query synchronously. getLiveDataAll instead returns LiveData that reruns the same
 * SELECT whenever the invalidation tracker reports a change to category_data. The synchronous
 * methods first assert they are not inside a suspending transaction.
 */
package com.solrovik.justrss.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrovik.justrss.persistence.converters.DateLongStringConverter;
import com.solrovik.justrss.persistence.model.CategoryData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CategoryDAO_Impl extends CategoryDAO {
    /**
     * Shared by every method for transactions, queries and the invalidation tracker.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<CategoryData> __insertionAdapterOfCategoryData;
    public final SharedSQLiteStatement __preparedStmtOfUpdate;

    public CategoryDAO_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCategoryData = new EntityInsertionAdapter<CategoryData>(database) {
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new CategoryData with id 0 is not
                // stored with id 0. If id is an INTEGER PRIMARY KEY, SQLite then picks the key. OR
                // ABORT makes a constraint conflict fail the statement with an exception instead
                // of replacing the existing row.
                return "INSERT OR ABORT INTO `category_data` (`id`,`name`,`hits`,`recent_hit`,`created_date`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            // Bind positions 1 to 5 follow the column order in createQuery; reordering one without
            // the other shifts values into the wrong columns.
            public void bind(SupportSQLiteStatement stmt, CategoryData value) {
                // id is a primitive and so is never bound as NULL here; the nullif in the SQL
                // handles the 0 case.
                stmt.bindLong(1, value.id);
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                // hits is a boxed Long, so a null count is stored as NULL rather than 0.
                if (value.hits == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.hits.longValue());
                }
                // Dates are stored as the strings DateLongStringConverter.fromDateToLongString returns and are
                // read back with fromLongStringToDate, so the two must stay inverses. A null
                // result is stored as NULL.
                String _tmp = DateLongStringConverter.fromDateToLongString(value.recentHit);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                String _tmp2 = DateLongStringConverter.fromDateToLongString(value.createdDate);
                if (_tmp2 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp2);
                }
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(database) {
            public String createQuery() {
                // The placeholders are hits, recent_hit and id in that order, matching the indexes
                // bound in update.
                return "UPDATE category_data SET hits = ?, recent_hit = ? WHERE id = ?";
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Returns the id reported by the insertion adapter.
     */
    @Override
    public long insert(CategoryData category) {
        // The insert runs in a transaction; if insertAndReturnId throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // insertAndReturnId yields the row id SQLite assigned, which differs from category.id
            // when that was 0.
            long _result = this.__insertionAdapterOfCategoryData.insertAndReturnId(category);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Sets hits and recent_hit for one id; an id with no row changes nothing and raises no error.
     */
    @Override
    public void update(long id, long hits, long currentTime) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in the finally
        // block after endTransaction, so it returns to the pool even when executeUpdateDelete
        // throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdate.acquire();
        _stmt.bindLong(1, hits);
        // currentTime is bound as an integer, whereas insert writes recent_hit as the converter's
        // string; on read, getString returns the column's text form.
        _stmt.bindLong(2, currentTime);
        _stmt.bindLong(3, id);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdate.release(_stmt);
        }
    }

    /**
     * Returns every row in the order SQLite yields it, since there is no ORDER BY; an empty table
     * gives an empty list, never null.
     */
    public List<CategoryData> getAll() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM category_data", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once before the loop, and a missing column
            // throws before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfHits = CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
            int _cursorIndexOfRecentHit = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_hit");
            int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            // getCount presizes the list to the row count.
            List<CategoryData> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _item_id = _cursor.getLong(_cursorIndexOfId);
                String _item_name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                Long _tmpHits = _cursor.isNull(_cursorIndexOfHits) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfHits));
                String _tmp = _cursor.isNull(_cursorIndexOfRecentHit)
                        ? null
                        : _cursor.getString(_cursorIndexOfRecentHit);
                Date _item_recentHit = DateLongStringConverter.fromLongStringToDate(_tmp);
                String _tmp2 = _cursor.isNull(_cursorIndexOfCreatedDate)
                        ? null
                        : _cursor.getString(_cursorIndexOfCreatedDate);
                _result.add(new CategoryData(_item_id, _item_name, _tmpHits, _item_recentHit,
                        DateLongStringConverter.fromLongStringToDate(_tmp2)));
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed before the pooled query object is released back to Room.
            _statement.release();
        }
    }

    /**
     * Returns the first row whose name matches, or null when none does. A null name binds NULL,
     * and since name = NULL is never true in SQL, getByName(null) always returns null.
     */
    public CategoryData getByName(String name) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM category_data WHERE name = ?", 1);
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfHits = CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
            int _cursorIndexOfRecentHit = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_hit");
            int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            CategoryData _result = null;
            // Only the first row is read; if several rows share the name, the query does not fix
            // which one comes back.
            if (_cursor.moveToFirst()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                Long _tmpHits = _cursor.isNull(_cursorIndexOfHits) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfHits));
                String _tmp = _cursor.isNull(_cursorIndexOfRecentHit)
                        ? null
                        : _cursor.getString(_cursorIndexOfRecentHit);
                Date _tmpRecentHit = DateLongStringConverter.fromLongStringToDate(_tmp);
                String _tmp2 = _cursor.isNull(_cursorIndexOfCreatedDate)
                        ? null
                        : _cursor.getString(_cursorIndexOfCreatedDate);
                _result = new CategoryData(_tmpId, _tmpName, _tmpHits, _tmpRecentHit, DateLongStringConverter.fromLongStringToDate(_tmp2));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The query object is acquired once here and reused by every rerun of call(), so it cannot be
     * released after a single query.
     */
    public LiveData<List<CategoryData>> getLiveDataAll() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM category_data", 0);
        // false means the query is not run inside a transaction; the table array tells the tracker
        // which changes trigger a refresh.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"category_data"}, false, new Callable<List<CategoryData>>() {
            // Releases the query only when the callable itself is finalized, because every
            // LiveData refresh reuses it.
            public void finalize() {
                _statement.release();
            }

            public List<CategoryData> call() throws Exception {
                Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfHits = CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
                    int _cursorIndexOfRecentHit = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_hit");
                    int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
                    List<CategoryData> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _item_id = _cursor.getLong(_cursorIndexOfId);
                        String _item_name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        Long _tmpHits = _cursor.isNull(_cursorIndexOfHits) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfHits));
                        String _tmp = _cursor.isNull(_cursorIndexOfRecentHit)
                                ? null
                                : _cursor.getString(_cursorIndexOfRecentHit);
                        Date _item_recentHit = DateLongStringConverter.fromLongStringToDate(_tmp);
                        String _tmp2 = _cursor.isNull(_cursorIndexOfCreatedDate)
                                ? null
                                : _cursor.getString(_cursorIndexOfCreatedDate);
                        CategoryData item = new CategoryData(_item_id, _item_name, _tmpHits, _item_recentHit,
                                DateLongStringConverter.fromLongStringToDate(_tmp2));
                        _result.add(item);
                    }
                    return _result;
                } finally {
                    // Each run closes its own cursor but leaves the shared query object open for
                    // the next refresh.
                    _cursor.close();
                }
            }
        });
    }
}
