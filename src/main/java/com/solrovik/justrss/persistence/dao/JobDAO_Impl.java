/*
 * Writes JobData rows into job_data and hands back the row id SQLite reports; nothing here reads
 * or deletes jobs. The constructor builds one insertion adapter on the given RoomDatabase, and
 * insert wraps each use of it in its own transaction.
 */
package com.solrovik.justrss.persistence.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrovik.justrss.persistence.converters.DateLongStringConverter;
import com.solrovik.justrss.persistence.model.JobData;

import java.util.concurrent.atomic.AtomicBoolean;

public final class JobDAO_Impl extends JobDAO {

  public final RoomDatabase __db;

  public final EntityInsertionAdapter<JobData> __insertionAdapterOfJobData;

  public JobDAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJobData = new EntityInsertionAdapter<JobData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, leaving the key for the database to assign; any
        // other id is written as given, and OR ABORT makes a clash with an existing row throw
        // instead of replacing it.
        return "INSERT OR ABORT INTO `job_data` (`id`,`type`,`text`,`date`,`score`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, JobData value) {
        statement.bindLong(1, value.id);
        if (value.type == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.type);
        }
        if (value.text == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.text);
        }
        // Unlike follow timestamps, the date is stored as the string
        // DateLongStringConverter.fromDateToLongString returns.
        final String _tmp = DateLongStringConverter.fromDateToLongString(value.date);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (value.score == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, value.score);
        }
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  /**
   * Returns the new row's id.
   */
  @Override
  public long insert(final JobData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint failure throws before setTransactionSuccessful, so the transaction rolls back
      // and no id is returned.
      final long _result = __insertionAdapterOfJobData.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
