/*
 * Implements the per-id updated-time store on a Room database through SQL on the
 * subscription_state table. Upsert binds the Date as a Long through DateLongConverter using INSERT
 * OR REPLACE. updateUpdated and deleteById reuse shared compiled statements, each inside its own
 * transaction. getById maps the first matching row back through DateLongConverter, or returns
 * null.
 */
package com.solrovik.justrss.persistence.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrovik.justrss.persistence.converters.DateLongConverter;
import com.solrovik.justrss.persistence.model.SubscriptionStateData;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SubscriptionStateDAO_Impl extends SubscriptionStateDAO {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SubscriptionStateData> __insertionAdapterOfSubscriptionStateData;

  public final SharedSQLiteStatement __preparedStmtOfUpdateUpdated;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public SubscriptionStateDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscriptionStateData = new EntityInsertionAdapter<SubscriptionStateData>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE replaces an existing row with the same key, so upsert needs no prior
        // existence check.
        return "INSERT OR REPLACE INTO `subscription_state` (`id`,`updated`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscriptionStateData value) {
        stmt.bindLong(1, value.id);
        // A null timestamp from the converter is bound as SQL NULL instead of unboxing a null
        // Long.
        final Long _tmp = DateLongConverter.toTimestamp(value.updated);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    this.__preparedStmtOfUpdateUpdated = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders come in the order updated, then id, and updateUpdated binds them in
        // that order.
        final String _query = "UPDATE subscription_state SET updated = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subscription_state WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void upsert(final SubscriptionStateData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubscriptionStateData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateUpdated(final long id, final long updated) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUpdated.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, updated);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns the number of rows changed. It is 0 when no row has that id, since an UPDATE never
      // creates the row; use upsert for that.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction in finally, so the shared statement is returned even when
      // execution throws.
      __preparedStmtOfUpdateUpdated.release(_stmt);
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
      // Returns the count of deleted rows, which is 0 if the id is absent.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public SubscriptionStateData getById(final long id) {
    final String _sql = "SELECT * FROM subscription_state WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final SubscriptionStateData _result;
      // Only the first row is read, and a missing id returns null. A NULL updated column is passed
      // to fromTimestamp as a null Long rather than read as 0 by getLong.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Date _tmpUpdated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdated);
        }
        _tmpUpdated = DateLongConverter.fromTimestamp(_tmp);
        _result = new SubscriptionStateData(_tmpId,_tmpUpdated);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This query is bound per call, so it is released here after the cursor closes.
      _statement.release();
    }
  }
}
