/*
 * Maps SubscriptionData objects to rows of the subscription table and back. Inserts go through the
 * insertion adapter. Each update or delete acquires its shared statement, binds it with
 * __bindNullable, and hands it to __executeUpdateDelete, which owns the transaction and the
 * release. Reads either run once through __queryList with release set to true, or are wrapped in
 * LiveData, whose callable keeps its query for re-runs and frees it on finalization. The updated
 * and published dates pass through DateLongStringConverter, so they are stored as text holding
 * epoch milliseconds.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrovik.justrss.persistence.converters.DateLongStringConverter;
import com.solrovik.justrss.persistence.model.SubscriptionData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * SubscriptionDAO over the subscription table. Every write runs in its own transaction; the
 * LiveData reads re-run whenever the table changes.
 */
public final class SubscriptionDAO_Impl extends SubscriptionDAO {

  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SubscriptionData> __insertionAdapterOfSubscriptionData;

  public final SharedSQLiteStatement __preparedStmtOfUpdate;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public final SharedSQLiteStatement __preparedStmtOfUpdateLabel;

  public final SharedSQLiteStatement __preparedStmtOfUpdateLabels;

  public final SharedSQLiteStatement __preparedStmtOfRemoveLabelFromSubscriptions;

  /**
   * The adapter and the five shared statements are built once here, and the writes below reuse
   * them.
   */
  public SubscriptionDAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscriptionData = new EntityInsertionAdapter<SubscriptionData>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so the table assigns one.
        return "INSERT OR ABORT INTO `subscription` (`id`,`title`,`url`,`label`,`site_url`,`updated`,`published`,`default_subscription`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SubscriptionData value) {
        // The bind indexes must match the column list in createQuery. The name field goes into the
        // title column at index 2.
        statement.bindLong(1, value.id);
        if (value.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.name);
        }
        if (value.url == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.url);
        }
        if (value.label == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.label);
        }
        if (value.siteUrl == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.siteUrl);
        }
        // A Date of 1700000000000 ms is bound as the text "1700000000000"; a null date stays NULL.
        final String _tmp = DateLongStringConverter.fromDateToLongString(value.updated);
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        final String _tmp_1 = DateLongStringConverter.fromDateToLongString(value.published);
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        // The flag is stored as 1 or 0; __queryList reads any nonzero value back as true.
        statement.bindLong(8, value.defaultSubscription ? 1 : 0);
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This statement leaves updated, published and default_subscription unchanged.
        return "UPDATE subscription SET title = ?, url = ?, label = ?, site_url = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM subscription WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateLabel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE subscription SET label = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateLabels = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE subscription SET label = ? WHERE label = ?";
      }
    };
    this.__preparedStmtOfRemoveLabelFromSubscriptions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE subscription SET label = NULL WHERE label = ?";
      }
    };
  }

  @Override
  public long insert(final SubscriptionData subscription) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With INSERT OR ABORT, a constraint conflict throws SQLiteConstraintException,
      // setTransactionSuccessful is skipped, and the transaction rolls back. On success the new
      // row id is returned.
      final long _result = __insertionAdapterOfSubscriptionData.insertAndReturnId(subscription);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed, which is 0 when no subscription has the id. Null arguments
   * store NULL in their columns.
   */
  @Override
  public int update(final long id, final String name, final String url, final String label,
      final String siteUrl) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    __bindNullable(_stmt, 1, name);
    __bindNullable(_stmt, 2, url);
    __bindNullable(_stmt, 3, label);
    __bindNullable(_stmt, 4, siteUrl);
    // The id is the last placeholder in the SQL, so it binds at 5, after the four column values.
    _stmt.bindLong(5, id);
    return __executeUpdateDelete(__preparedStmtOfUpdate, _stmt);
  }

  @Override
  public int deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    _stmt.bindLong(1, id);
    return __executeUpdateDelete(__preparedStmtOfDeleteById, _stmt);
  }

  /**
   * Passing a null label clears the label of that one subscription.
   */
  @Override
  public int updateLabel(final long id, final String label) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLabel.acquire();
    __bindNullable(_stmt, 1, label);
    _stmt.bindLong(2, id);
    return __executeUpdateDelete(__preparedStmtOfUpdateLabel, _stmt);
  }

  /**
   * newLabel binds to the SET clause and oldLabel to the WHERE clause. With oldLabel "News" and
   * newLabel "World", every "News" subscription moves to "World", and the count of moved rows is
   * returned. A null oldLabel matches no rows, because label = NULL is never true.
   */
  @Override
  public int updateLabels(final String oldLabel, final String newLabel) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLabels.acquire();
    __bindNullable(_stmt, 1, newLabel);
    __bindNullable(_stmt, 2, oldLabel);
    return __executeUpdateDelete(__preparedStmtOfUpdateLabels, _stmt);
  }

  /**
   * Sets label to NULL on every subscription that carries it and returns how many changed. A null
   * argument matches no rows.
   */
  @Override
  public int removeLabelFromSubscriptions(final String label) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveLabelFromSubscriptions.acquire();
    __bindNullable(_stmt, 1, label);
    return __executeUpdateDelete(__preparedStmtOfRemoveLabelFromSubscriptions, _stmt);
  }

  @Override
  public int getCount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM subscription", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT always returns one row; the fallback of 0 only covers an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds one placeholder per id, so ids [3, 7] give "id IN (?,?)" with 3 bound at index 1 and 7
   * at index 2. A null element binds NULL and matches nothing, and a repeated id still returns its
   * row once. The rows come back in the order SQLite reads them, not in the order of ids.
   */
  @Override
  public List<SubscriptionData> getByIds(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM subscription WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (Long _id : ids) {
      if (_id == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _id);
      }
      _argIndex++;
    }
    // The bound query is released after the read because release is true.
    return __queryList(_statement, true);
  }

  @Override
  public List<SubscriptionData> getByUrl(final String url) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM subscription WHERE url = ?", 1);
    if (url == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, url);
    }
    // Returns an empty list when no subscription has the url.
    return __queryList(_statement, true);
  }

  @Override
  public SubscriptionData get(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM subscription WHERE id = ?", 1);
    _statement.bindLong(1, id);
    final List<SubscriptionData> _result = __queryList(_statement, true);
    // Returns null when no row has the id.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<SubscriptionData> getAll() {
    return __queryList(RoomSQLiteQuery.acquire("SELECT * FROM subscription", 0), true);
  }

  @Override
  public LiveData<List<SubscriptionData>> getAllLiveData() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM subscription", 0);
    // Watches the subscription table, so every change to it runs call() again while the LiveData
    // is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"subscription"}, false, new Callable<List<SubscriptionData>>() {
      @Override
      public List<SubscriptionData> call() throws Exception {
        // With release set to false, the query stays acquired for later re-runs; finalize below
        // frees it.
        return __queryList(_statement, false);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<SubscriptionData> getLiveSubscription(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM subscription WHERE id = ?", 1);
    _statement.bindLong(1, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"subscription"}, false, new Callable<SubscriptionData>() {
      @Override
      public SubscriptionData call() throws Exception {
        final List<SubscriptionData> _result = __queryList(_statement, false);
        // The LiveData emits null when the row does not exist or has been deleted.
        return _result.isEmpty() ? null : _result.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<String>> getAllLiveSubscriptionURLs() {
    // Emits one url per row, including duplicates and null urls.
    return __liveStrings("SELECT url FROM subscription");
  }

  /**
   * Each label once, in alphabetical order; subscriptions without a label add none.
   */
  @Override
  public LiveData<List<String>> getAllLiveLabels() {
    // The ORDER BY uses SQLite's default binary collation, so uppercase sorts before lowercase:
    // "Zed" comes before "apple".
    return __liveStrings("SELECT DISTINCT label FROM subscription WHERE label IS NOT NULL AND label != '' ORDER BY label");
  }

  @Override
  public List<Long> getAllIds() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM subscription", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getLong(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> getLiveCountByLabel(final String label) {
    // A null label binds NULL and the count is then 0, because label = NULL never matches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM subscription WHERE label = ?", 1);
    if (label == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, label);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"subscription"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT always returns one row; the fallback of 0 only covers an empty cursor.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Binds NULL for a null string, so a nullable argument never reaches bindString.
   */
  private static void __bindNullable(final SupportSQLiteStatement _stmt, final int _index,
      final String _value) {
    if (_value == null) {
      _stmt.bindNull(_index);
    } else {
      _stmt.bindString(_index, _value);
    }
  }

  /**
   * Runs an acquired update or delete in its own transaction and returns the number of rows
   * changed. The statement goes back to its owner even when the write throws.
   */
  private int __executeUpdateDelete(final SharedSQLiteStatement _owner,
      final SupportSQLiteStatement _stmt) {
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      // If executeUpdateDelete throws, this line is skipped and endTransaction rolls the write
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      _owner.release(_stmt);
    }
  }

  /**
   * Reads every row of the query. A one-shot query (release true) goes back to the pool
   * afterwards; a LiveData query is kept for the next run.
   */
  private List<SubscriptionData> __queryList(final RoomSQLiteQuery _statement, final boolean release) {
    // Only one-shot reads run the suspending-transaction check; LiveData re-runs, which pass
    // false, skip it.
    if (release) {
      __db.assertNotSuspendingTransaction();
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The name field is read from the title column.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "site_url");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfDefaultSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "default_subscription");
      final List<SubscriptionData> _result = new ArrayList<SubscriptionData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The constructor takes the first five columns; the dates and the flag are set on the
        // object afterwards.
        final SubscriptionData _item = new SubscriptionData(_cursor.getLong(_cursorIndexOfId),
            _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
            _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl),
            _cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel),
            _cursor.isNull(_cursorIndexOfSiteUrl) ? null : _cursor.getString(_cursorIndexOfSiteUrl));
        _item.updated = DateLongStringConverter.fromLongStringToDate(
            _cursor.isNull(_cursorIndexOfUpdated) ? null : _cursor.getString(_cursorIndexOfUpdated));
        _item.published = DateLongStringConverter.fromLongStringToDate(
            _cursor.isNull(_cursorIndexOfPublished) ? null : _cursor.getString(_cursorIndexOfPublished));
        // Any nonzero value reads back as true.
        _item.defaultSubscription = _cursor.getInt(_cursorIndexOfDefaultSubscription) != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // A LiveData query is left acquired here so the next re-run can use it again.
      if (release) {
        _statement.release();
      }
    }
  }

  /**
   * Reads the first column of each row as a string and keeps SQL NULL as a null element. The query
   * is released in finalize, because every re-run needs it.
   */
  private LiveData<List<String>> __liveStrings(final String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"subscription"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
