/*
 * Records and reads hourly hit counts per subscription in the subscription_stats_hits_data table,
 * with one row per subscription and year, month, day and hour bucket. The constructor builds one
 * insertion adapter and two reusable statements on the given RoomDatabase. Each write acquires its
 * statement, binds the arguments, runs inside a transaction and then releases the statement. get
 * returns one bucket row or null, and getLiveAllGroupBySubscription sums hits per subscription
 * into LiveData that reruns whenever the table changes. recent_hit_date passes through
 * DateLongConverter on insert and read, but update binds it as a raw long.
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

import com.solrovik.justrss.persistence.converters.DateLongConverter;
import com.solrovik.justrss.persistence.model.HitCountData;
import com.solrovik.justrss.persistence.model.SubscriptionStatsHitsData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscriptionStatsHitsDAO_Impl extends SubscriptionStatsHitsDAO {
    // Database that every query, transaction and statement in this class runs against.
    public final RoomDatabase __db;

    // Used only by insert, which is the sole path that creates rows.
    public final EntityInsertionAdapter<SubscriptionStatsHitsData> __insertionAdapterOfSubscriptionStatsHitsData_1;

    // Shared statement reused by update calls, which must release it after each acquire.
    public final SharedSQLiteStatement __preparedStmtOfUpdate;

    public final SharedSQLiteStatement __preparedStmtOfDeleteBySubscription;

    public SubscriptionStatsHitsDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        new AtomicBoolean(false);
        this.__insertionAdapterOfSubscriptionStatsHitsData_1 = new EntityInsertionAdapter<SubscriptionStatsHitsData>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends an entity id of 0 as NULL instead of 0, while any other id is
                // written as given; OR ABORT makes a constraint conflict fail this statement.
                return "INSERT OR ABORT INTO `subscription_stats_hits_data` (`id`,`subscription`,`hits`,`year`,`month`,`day`,`hour`,`recent_hit_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SubscriptionStatsHitsData value) {
                // Binding indexes 1 to 8 follow the column order of the INSERT list, so reordering
                // either breaks the mapping.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.subscription);
                stmt.bindLong(3, value.hits);
                stmt.bindLong(4, value.year);
                stmt.bindLong(5, value.month);
                stmt.bindLong(6, value.day);
                stmt.bindLong(7, value.hour);
                final Long _tmp;
                // A null from DateLongConverter.toTimestamp is bound as SQL NULL rather than unboxed, which
                // would throw.
                _tmp = DateLongConverter.toTimestamp(value.recentHitDate);
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp);
                }
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The three placeholders are bound in this order by update: hits, then
                // recent_hit_date, then id.
                final String _query = "UPDATE subscription_stats_hits_data SET hits = ?, recent_hit_date = ? WHERE id = ?";
                return _query;
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteBySubscription = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM subscription_stats_hits_data WHERE subscription = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(final SubscriptionStatsHitsData entity) {
        // Blocking calls like this one must not run while a suspending transaction is open on the
        // database.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id of the inserted row; the transaction commits only if the insert
            // did not throw.
            long _result = __insertionAdapterOfSubscriptionStatsHitsData_1.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final long id, final long hits, final long recentHitDate) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is released in the finally block so it can be reused even when the
        // update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, hits);
        _argIndex = 2;
        // recentHitDate is bound exactly as passed, without DateLongConverter, and get later
        // decodes it with fromTimestamp like any other stored value.
        _stmt.bindLong(_argIndex, recentHitDate);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // The count of changed rows: 0 when no row has this id, so callers can detect a
            // missing bucket.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdate.release(_stmt);
        }
    }

    @Override
    public void deleteBySubscription(final long subscription) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySubscription.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, subscription);
        __db.beginTransaction();
        try {
            // Removes every bucket of the subscription, and does nothing when none match.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteBySubscription.release(_stmt);
        }
    }

    @Override
    public SubscriptionStatsHitsData get(final long subscription, final int year, final int month,
                                         final int day, final int hour) {
        // All five values must match, so one call addresses a single hour bucket.
        final String _sql = "SELECT * FROM subscription_stats_hits_data WHERE subscription = ? AND  year = ? AND month = ? AND  day = ? AND hour = ?";
        // Pooled query sized for five arguments, released in the finally block after the cursor
        // closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, subscription);
        _argIndex = 2;
        _statement.bindLong(_argIndex, year);
        _argIndex = 3;
        _statement.bindLong(_argIndex, month);
        _argIndex = 4;
        _statement.bindLong(_argIndex, day);
        _argIndex = 5;
        _statement.bindLong(_argIndex, hour);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, and the lookup throws if a column is
            // absent from the result.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
            final int _cursorIndexOfHits = CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final int _cursorIndexOfRecentHitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_hit_date");
            final SubscriptionStatsHitsData _result;
            // Only the first row is read, so if several rows share a bucket the rest are ignored.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpSubscription;
                _tmpSubscription = _cursor.getLong(_cursorIndexOfSubscription);
                final long _tmpHits;
                _tmpHits = _cursor.getLong(_cursorIndexOfHits);
                final int _tmpYear;
                _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                final int _tmpMonth;
                _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                final int _tmpDay;
                _tmpDay = _cursor.getInt(_cursorIndexOfDay);
                final int _tmpHour;
                _tmpHour = _cursor.getInt(_cursorIndexOfHour);
                final Date _tmpRecentHitDate;
                final Long _tmp;
                // A NULL recent_hit_date is kept as null and not read as 0, so
                // DateLongConverter.fromTimestamp receives null.
                if (_cursor.isNull(_cursorIndexOfRecentHitDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfRecentHitDate);
                }
                _tmpRecentHitDate = DateLongConverter.fromTimestamp(_tmp);
                _result = new SubscriptionStatsHitsData(_tmpId, _tmpSubscription, _tmpHits, _tmpYear, _tmpMonth, _tmpDay, _tmpHour, _tmpRecentHitDate);
            } else {
                // A null result means the hour bucket has no row yet.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<HitCountData>> getLiveAllGroupBySubscription() {
        // Columns are aliased to id and count to match the HitCountData fields; for example, hits
        // of 3 and 4 for subscription 7 give id 7, count 7, and larger totals come first.
        final String _sql = "SELECT subscription AS id, sum(hits) AS count FROM subscription_stats_hits_data GROUP BY subscription ORDER BY count DESC";
        // The statement is kept for the life of the LiveData because each invalidation reruns call
        // with the same statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watching the table name means any insert, update or delete here makes active observers
        // receive a fresh list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"subscription_stats_hits_data"}, false, new Callable<List<HitCountData>>() {
            @Override
            public List<HitCountData> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    // The list is presized to the cursor's row count, one HitCountData per
                    // subscription.
                    final List<HitCountData> _result = new ArrayList<HitCountData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HitCountData _item;
                        _item = new HitCountData();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.id = _tmpId;
                        final int _tmpCount;
                        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                        _item.count = _tmpCount;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here, since the statement must stay usable for
                    // later reruns.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The pooled statement goes back only when this callable is finalized, after which
                // the query can no longer rerun.
                _statement.release();
            }
        });
    }
}
