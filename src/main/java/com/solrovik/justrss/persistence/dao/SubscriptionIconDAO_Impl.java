/*
 * Implements icon storage on a Room database through SQL on the subscription_icon table. Writes go
 * through a reusable insertion adapter or a shared delete statement, each run inside its own
 * transaction. Reads map each cursor row into a SubscriptionIconData. The icon blob is copied as
 * is, and the updated column is turned back into a Date with DateLongStringConverter. The LiveData
 * reads keep their bound query alive across re-runs and release it only in finalize. The one-shot
 * read releases its query right after use.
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
import com.solrovik.justrss.persistence.model.SubscriptionIconData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SubscriptionIconDAO_Impl extends SubscriptionIconDAO {
  /**
   * Single database handle shared by the adapter, the shared statement and every query, so all of
   * them use the same transactions and invalidation tracker.
   */
  public final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so writing a row whose key already exists replaces it instead of
   * failing; that is what lets upsert be a plain insert.
   */
  public final EntityInsertionAdapter<SubscriptionIconData> __insertionAdapterOfSubscriptionIconData;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public SubscriptionIconDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscriptionIconData = new EntityInsertionAdapter<SubscriptionIconData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `subscription_icon` (`id`,`icon`,`updated`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscriptionIconData value) {
        // Bind positions 1 to 3 follow the column order id, icon, updated in the SQL above.
        stmt.bindLong(1, value.id);
        // A null icon is stored as SQL NULL, and the readers turn NULL back into a null array.
        if (value.icon == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.icon);
        }
        // The Date goes through DateLongStringConverter. A null result binds NULL instead of
        // calling bindString with null.
        final String _tmp = DateLongStringConverter.fromDateToLongString(value.updated);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    // One compiled DELETE is reused across calls. Callers must acquire and release it in pairs so
    // it can be handed out again.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subscription_icon WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void upsert(final SubscriptionIconData data) {
    // Room check that rejects this blocking call while the thread is inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubscriptionIconData.insert(data);
      // Marking success before endTransaction commits the write. If insert throws, endTransaction
      // runs without it and the write rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, which is 0 when no icon has that id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released in finally, so the shared statement goes back even if the delete throws.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public LiveData<SubscriptionIconData> getLiveIcon(final long id) {
    final String _sql = "SELECT * FROM subscription_icon WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The callable re-runs whenever the subscription_icon table is invalidated. The false flag
    // means it is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"subscription_icon"}, false, new Callable<SubscriptionIconData>() {
      @Override
      public SubscriptionIconData call() throws Exception {
        // The bound query is reused on every re-run, so it is not released in this finally; only
        // the cursor is closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final SubscriptionIconData _result;
          // Reads only the first row. With no match the LiveData emits null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final byte[] _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
            }
            final Date _tmpUpdated;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUpdated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUpdated);
            }
            _tmpUpdated = DateLongStringConverter.fromLongStringToDate(_tmp);
            _result = new SubscriptionIconData(_tmpId,_tmpIcon,_tmpUpdated);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the bound query when the callable is collected, because it must outlive every
      // re-run.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public SubscriptionIconData getIcon(final long id) {
    final String _sql = "SELECT * FROM subscription_icon WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Unlike the LiveData variant, the query runs once and is released in the finally below, right
    // after the cursor closes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final SubscriptionIconData _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final byte[] _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
        }
        final Date _tmpUpdated;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUpdated);
        }
        _tmpUpdated = DateLongStringConverter.fromLongStringToDate(_tmp);
        _result = new SubscriptionIconData(_tmpId,_tmpIcon,_tmpUpdated);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<SubscriptionIconData>> getLiveDataAllIcon() {
    final String _sql = "SELECT * FROM subscription_icon";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"subscription_icon"}, false, new Callable<List<SubscriptionIconData>>() {
      @Override
      public List<SubscriptionIconData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          // Sized from the cursor count. An empty table yields an empty list, not null.
          final List<SubscriptionIconData> _result = new ArrayList<SubscriptionIconData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SubscriptionIconData _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final byte[] _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
            }
            final Date _tmpUpdated;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUpdated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUpdated);
            }
            _tmpUpdated = DateLongStringConverter.fromLongStringToDate(_tmp);
            _item = new SubscriptionIconData(_tmpId,_tmpIcon,_tmpUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
