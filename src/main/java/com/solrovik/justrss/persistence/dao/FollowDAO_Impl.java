/*
 * Reads and writes follow rows in follow_data. Each write takes its prepared statement from a
 * field set up in the constructor, binds the arguments, runs inside a transaction and releases the
 * statement in a finally block. One-shot reads go through __queryList or __queryInt, and their
 * query is released afterwards. The two LiveData reads keep their query alive for re-runs whenever
 * follow_data changes, and free it only when the callable is finalized. The match_case, words and
 * regex flags are stored as integers.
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

import com.solrovik.justrss.persistence.model.FollowData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * FollowDAO over the follow_data table. Every write runs in its own transaction.
 */
public final class FollowDAO_Impl extends FollowDAO {

  public final RoomDatabase __db;

  public final EntityInsertionAdapter<FollowData> __insertionAdapterOfFollowData;

  public final SharedSQLiteStatement __preparedStmtOfUpdate;

  public final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * The adapter and the two shared statements are created once per DAO, so every call reuses the
   * same SQL instead of building it again.
   */
  public FollowDAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFollowData = new EntityInsertionAdapter<FollowData>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so a new follow gets a fresh id; an existing id
        // replaces that row.
        return "INSERT OR REPLACE INTO `follow_data` (`id`,`topic`,`match_case`,`words`,`regex`,`alias`,`display`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FollowData value) {
        // The bind indexes follow the column order in createQuery, starting with id at 1 and
        // ending with display at 7.
        statement.bindLong(1, value.id);
        if (value.topic == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.topic);
        }
        // Booleans are written as 1 or 0; __queryList reads any nonzero value back as true.
        statement.bindLong(3, value.matchCase ? 1 : 0);
        statement.bindLong(4, value.words ? 1 : 0);
        statement.bindLong(5, value.regex ? 1 : 0);
        if (value.alias == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.alias);
        }
        if (value.display == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.display);
        }
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The six column values come first and id comes last, so update binds the id at index 7.
        return "UPDATE follow_data SET topic = ?, match_case = ?, words = ?, regex = ?, alias = ?, display = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM follow_data WHERE id = ?";
      }
    };
  }

  /**
   * Returns the row id of the stored follow.
   */
  @Override
  public long upsert(final FollowData follow) {
    // This is Room's check that throws when it is called from inside a suspending transaction.
    // Every read and write in this class runs it before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned row id is a newly assigned id when follow.id is 0. When follow.id is already
      // stored, for example 5, the row is replaced and 5 comes back.
      final long _result = __insertionAdapterOfFollowData.insertAndReturnId(follow);
      // Without this call, endTransaction in the finally block rolls back, so an exception thrown
      // by the insert leaves the table unchanged.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The matchCase, words and regex flags arrive as ints and are bound exactly as given, so callers
   * pass 0 or 1 themselves. The method returns the number of rows changed, which is 0 when no
   * follow has the id.
   */
  @Override
  public int update(final long id, final String topic, final int matchCase, final int words,
      final int regex, final String alias, final String display) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    if (topic == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, topic);
    }
    _stmt.bindLong(2, matchCase);
    _stmt.bindLong(3, words);
    _stmt.bindLong(4, regex);
    if (alias == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, alias);
    }
    if (display == null) {
      _stmt.bindNull(6);
    } else {
      _stmt.bindString(6, display);
    }
    _stmt.bindLong(7, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The release comes after endTransaction and sits in the finally block, so the statement
      // goes back to its owner even when the update throws.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  /**
   * An unknown id deletes nothing and does not throw.
   */
  @Override
  public void delete(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<FollowData> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM follow_data", 0);
    __db.assertNotSuspendingTransaction();
    try {
      return __queryList(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<List<FollowData>> getLiveDataAll() {
    // Both LiveData reads run the same query over the whole table.
    return __liveList("SELECT * FROM follow_data");
  }

  @Override
  public LiveData<List<FollowData>> getLiveFollowings() {
    return __liveList("SELECT * FROM follow_data");
  }

  /**
   * True when a follow with exactly this topic is stored.
   */
  @Override
  public boolean exists(final String topic) {
    // A null topic binds NULL. Since topic = NULL is never true in SQL, the result is then false.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM follow_data WHERE topic = ?)", 1);
    if (topic == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, topic);
    }
    return __queryInt(_statement) != 0;
  }

  @Override
  public int count() {
    // __queryInt releases the acquired query once it has read the value.
    return __queryInt(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM follow_data", 0));
  }

  private int __queryInt(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT and EXISTS each return exactly one row, so the fallback of 0 only covers an empty
      // cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private LiveData<List<FollowData>> __liveList(final String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches follow_data, and false runs the query outside a transaction. While the
    // LiveData is observed, every change to the table runs call() again on Room's query executor.
    return __db.getInvalidationTracker().createLiveData(new String[]{"follow_data"}, false, new Callable<List<FollowData>>() {
      @Override
      public List<FollowData> call() throws Exception {
        return __queryList(_statement);
      }

      @Override
      protected void finalize() {
        // The query is shared by every re-run, so it is released only when the callable itself is
        // garbage collected.
        _statement.release();
      }
    });
  }

  private List<FollowData> __queryList(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once per query; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
      final int _cursorIndexOfMatchCase = CursorUtil.getColumnIndexOrThrow(_cursor, "match_case");
      final int _cursorIndexOfWords = CursorUtil.getColumnIndexOrThrow(_cursor, "words");
      final int _cursorIndexOfRegex = CursorUtil.getColumnIndexOrThrow(_cursor, "regex");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
      final List<FollowData> _result = new ArrayList<FollowData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Nullable text columns turn SQL NULL into Java null, and the three flag columns become
        // true for any nonzero value.
        _result.add(new FollowData(_cursor.getLong(_cursorIndexOfId),
            _cursor.isNull(_cursorIndexOfTopic) ? null : _cursor.getString(_cursorIndexOfTopic),
            _cursor.getInt(_cursorIndexOfMatchCase) != 0,
            _cursor.getInt(_cursorIndexOfWords) != 0,
            _cursor.getInt(_cursorIndexOfRegex) != 0,
            _cursor.isNull(_cursorIndexOfAlias) ? null : _cursor.getString(_cursorIndexOfAlias),
            _cursor.isNull(_cursorIndexOfDisplay) ? null : _cursor.getString(_cursorIndexOfDisplay)));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
