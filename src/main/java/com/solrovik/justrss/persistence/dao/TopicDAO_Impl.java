/*
 * Stores and reads topic counters in entity_data. Each row holds a topic name and hash for one
 * year, month, day and hour, together with a hit count, a score and two dates. get finds the row
 * for one name, hash and hour and returns null when none matches. insert adds a new row, and
 * update overwrites only the counters of an existing row, found by id. Nullable numeric fields are
 * bound through __bindLong. One-shot reads go through __queryOnce, which releases the query; the
 * LiveData read keeps its query until the callable is finalized.
 */
package com.solrovik.justrss.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrovik.justrss.persistence.converters.DateLongConverter;
import com.solrovik.justrss.persistence.model.EntityData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * TopicDAO over the entity_data table: one row per topic name and hour. Every write runs in its
 * own transaction.
 */
public final class TopicDAO_Impl extends TopicDAO {

  public final RoomDatabase __db;

  public final EntityInsertionAdapter<EntityData> __insertionAdapterOfEntityData;

  public final SharedSQLiteStatement __preparedStmtOfUpdate;

  public TopicDAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityData = new EntityInsertionAdapter<EntityData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw instead of overwriting a row, and nullif
        // turns an id of 0 into NULL so the table assigns the id.
        return "INSERT OR ABORT INTO `entity_data` (`id`,`name`,`hash`,`type`,`hits`,`score`,`year`,`month`,`day`,`hour`,`recent_hit_date`,`created_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EntityData value) {
        statement.bindLong(1, value.id);
        if (value.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.name);
        }
        // The hash is already a Long, so a null hash binds as NULL.
        __bindLong(statement, 3, value.hash);
        // Integer fields are widened to Long so that __bindLong can bind NULL when a value is
        // absent.
        __bindLong(statement, 4, value.type == null ? null : Long.valueOf(value.type));
        __bindLong(statement, 5, value.hits);
        if (value.score == null) {
          statement.bindNull(6);
        } else {
          // The score is bound as a REAL; a null score stays NULL.
          statement.bindDouble(6, value.score);
        }
        __bindLong(statement, 7, value.year == null ? null : Long.valueOf(value.year));
        __bindLong(statement, 8, value.month == null ? null : Long.valueOf(value.month));
        __bindLong(statement, 9, value.day == null ? null : Long.valueOf(value.day));
        __bindLong(statement, 10, value.hour == null ? null : Long.valueOf(value.hour));
        // Both dates pass through DateLongConverter before binding, and NULL is written whenever
        // the converted value is null.
        __bindLong(statement, 11, DateLongConverter.toTimestamp(value.recentHitDate));
        __bindLong(statement, 12, DateLongConverter.toTimestamp(value.createdDate));
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only hits, score and recent_hit_date change; name, hash and the time columns stay as
        // they are.
        return "UPDATE entity_data SET hits = ?, score = ?, recent_hit_date = ? WHERE id = ?";
      }
    };
  }

  @Override
  public long insert(final EntityData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfEntityData.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final long id, final long hits, final double score, final long recentHitDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    _stmt.bindLong(1, hits);
    _stmt.bindDouble(2, score);
    _stmt.bindLong(3, recentHitDate);
    _stmt.bindLong(4, id);
    __db.beginTransaction();
    try {
      // A failing update throws before setTransactionSuccessful, so endTransaction rolls it back;
      // the statement is released in either case.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public EntityData get(final int hash, final String name, final int year, final int month,
      final int day, final int hour) {
    // All six columns must match. Hour 13 and hour 14 of the same day are separate rows, and a
    // null name matches nothing because name = NULL is never true.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM entity_data WHERE hash = ? AND name = ? AND year = ? AND month = ? AND day = ? AND hour = ?", 6);
    _statement.bindLong(1, hash);
    if (name == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, name);
    }
    _statement.bindLong(3, year);
    _statement.bindLong(4, month);
    _statement.bindLong(5, day);
    _statement.bindLong(6, hour);
    final List<EntityData> _result = __queryOnce(_statement);
    // When more than one row matches, only the first row read is returned.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<EntityData> getAll() {
    return __queryOnce(RoomSQLiteQuery.acquire("SELECT * FROM entity_data", 0));
  }

  /**
   * Topics hit at or after recentHitDate (epoch milliseconds) with at least minHits hits.
   */
  @Override
  public List<EntityData> getAllByRecentAndHit(final long recentHitDate, final long minHits) {
    // Both bounds are inclusive, so minHits 3 keeps a row with 3 hits and drops one with 2. Rows
    // whose hits or recent_hit_date is NULL are left out, since a comparison with NULL is never
    // true.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM entity_data WHERE recent_hit_date >= ? AND hits >= ?", 2);
    _statement.bindLong(1, recentHitDate);
    _statement.bindLong(2, minHits);
    return __queryOnce(_statement);
  }

  @Override
  public LiveData<List<EntityData>> getLiveDataAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM entity_data", 0);
    // Watches entity_data, so every insert or update re-runs the query while the LiveData is
    // observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"entity_data"}, false, new Callable<List<EntityData>>() {
      @Override
      public List<EntityData> call() throws Exception {
        return __queryList(_statement);
      }

      @Override
      protected void finalize() {
        // The query is shared by every re-run and is released only when the callable is garbage
        // collected.
        _statement.release();
      }
    });
  }

  private static void __bindLong(final SupportSQLiteStatement statement, final int index,
      final Long value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindLong(index, value);
    }
  }

  /**
   * Runs the suspending-transaction check, reads every row, and releases the query even when the
   * read throws.
   */
  private List<EntityData> __queryOnce(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    try {
      return __queryList(_statement);
    } finally {
      _statement.release();
    }
  }

  private List<EntityData> __queryList(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once per query; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfHits = CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfRecentHitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_hit_date");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final List<EntityData> _result = new ArrayList<EntityData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Every column except id turns SQL NULL into Java null, and the constructor receives all
        // twelve values in table column order.
        _result.add(new EntityData(_cursor.getLong(_cursorIndexOfId),
            _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
            _cursor.isNull(_cursorIndexOfHash) ? null : _cursor.getLong(_cursorIndexOfHash),
            _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType),
            _cursor.isNull(_cursorIndexOfHits) ? null : _cursor.getLong(_cursorIndexOfHits),
            _cursor.isNull(_cursorIndexOfScore) ? null : _cursor.getDouble(_cursorIndexOfScore),
            _cursor.isNull(_cursorIndexOfYear) ? null : _cursor.getInt(_cursorIndexOfYear),
            _cursor.isNull(_cursorIndexOfMonth) ? null : _cursor.getInt(_cursorIndexOfMonth),
            _cursor.isNull(_cursorIndexOfDay) ? null : _cursor.getInt(_cursorIndexOfDay),
            _cursor.isNull(_cursorIndexOfHour) ? null : _cursor.getInt(_cursorIndexOfHour),
            DateLongConverter.fromTimestamp(_cursor.isNull(_cursorIndexOfRecentHitDate) ? null : _cursor.getLong(_cursorIndexOfRecentHitDate)),
            DateLongConverter.fromTimestamp(_cursor.isNull(_cursorIndexOfCreatedDate) ? null : _cursor.getLong(_cursorIndexOfCreatedDate))));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
