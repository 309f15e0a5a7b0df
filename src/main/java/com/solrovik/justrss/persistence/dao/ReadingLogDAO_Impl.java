/*
 * Stores and reads rows of the stats_reading_log_data table through Room, on a database handed in
 * at construction. The constructor prepares one insert-or-replace statement and one delete-all
 * statement. The write methods run these inside their own transaction after checking they are not
 * on the main thread. get and getAll take a pooled query, map each cursor row into a
 * ReadingLogData, and close the cursor and hand the query back in finally. Both date fields cross
 * the boundary as longs through DateLongConverter, toTimestamp when binding and fromTimestamp when
 * reading.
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
import com.solrovik.justrss.persistence.model.ReadingLogData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ReadingLogDAO_Impl extends ReadingLogDAO {

    /**
     * The database that every statement and query runs against; it also supplies the transaction
     * calls and thread checks used by each method.
     */
    public final RoomDatabase __db;
    /**
     * Built once in the constructor and shared by both upsert overloads, so the SQL and the
     * binding order live in one place.
     */
    public final EntityInsertionAdapter<ReadingLogData> __insertionAdapterOfReadingLogData;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ReadingLogDAO_Impl(RoomDatabase roomDatabase) {
        __db = roomDatabase;
        // Placeholders are numbered from 1 in the order of the column list in createQuery, and
        // bind below must keep that order; for example author is the third column and is bound at
        // index 3, so adding a column means changing both.
        __insertionAdapterOfReadingLogData = new EntityInsertionAdapter<ReadingLogData>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes with an existing one on a primary or unique
                // key replace it instead of failing the insert, which is what lets upsert be
                // called again for data already stored.
                return "INSERT OR REPLACE INTO `stats_reading_log_data` (`link`,`sentiment`,`author`,`published_date`,`title`,`description`,`content`,`subscription`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Each nullable text field goes through bindNull when null, so a missing value is
            // stored as NULL rather than passed to bindString; sentiment is a primitive int
            // widened to long and has no null case.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ReadingLogData readingLogData) {
                String str = readingLogData.link;
                if (str == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, str);
                }
                supportSQLiteStatement.bindLong(2, (long) readingLogData.sentiment);
                String str2 = readingLogData.author;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, str2);
                }
                // DateLongConverter.toTimestamp can return null here, and in that case published_date is
                // stored as SQL NULL.
                Long l = DateLongConverter.toTimestamp(readingLogData.publishedDate);
                if (l == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, l);
                }
                String str3 = readingLogData.title;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, str3);
                }
                String str4 = readingLogData.description;
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, str4);
                }
                String str5 = readingLogData.content;
                if (str5 == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, str5);
                }
                String str6 = readingLogData.subscription;
                if (str6 == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, str6);
                }
                Long l2 = DateLongConverter.toTimestamp(readingLogData.timestamp);
                if (l2 == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, l2);
                }
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // One statement shared between calls; deleteAll acquires it and must release it so later
        // calls can reuse it.
        __preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM stats_reading_log_data";
            }
        };
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = __preparedStmtOfDeleteAll.acquire();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            // If executeUpdateDelete throws, this line is skipped and endTransaction rolls
            // the delete back.
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; the statement
            // is released after the transaction closes, so it is never handed back while still in
            // use.
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(acquire);
        }
    }

    @Override
    public ReadingLogData get(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM stats_reading_log_data WHERE link = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        __db.assertNotSuspendingTransaction();
        ReadingLogData readingLogData = null;
        Cursor query = DBUtil.query(__db, acquire, false, null);
        try {
            // Columns are found by name, so the mapping holds whatever order SELECT * returns them
            // in; a renamed or dropped column makes this throw instead of reading the wrong field.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "link");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "sentiment");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "author");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "published_date");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "title");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "description");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "subscription");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            // Only the first row is read; when there is none, readingLogData stays null.
            if (query.moveToFirst()) {
                // Arguments follow the constructor's order rather than the column order: link,
                // sentiment, title, description, content, subscription, author, published date,
                // timestamp. Null text and date cells become null fields, while sentiment is read
                // with getInt and has no null branch.
                readingLogData = new ReadingLogData(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getInt(columnIndexOrThrow2), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), DateLongConverter.fromTimestamp(query.isNull(columnIndexOrThrow4) ? null : Long.valueOf(query.getLong(columnIndexOrThrow4))), DateLongConverter.fromTimestamp(query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9))));
            }
            return readingLogData;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws; the
            // query object must not be used after release.
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<ReadingLogData> getAll() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM stats_reading_log_data", 0);
        __db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "link");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "sentiment");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "author");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "published_date");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "title");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "description");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "subscription");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            // Sized from the cursor's row count; the row mapping below matches the one in get and
            // must be changed in step with it.
            ArrayList<ReadingLogData> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new ReadingLogData(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getInt(columnIndexOrThrow2), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), DateLongConverter.fromTimestamp(query.isNull(columnIndexOrThrow4) ? null : Long.valueOf(query.getLong(columnIndexOrThrow4))), DateLongConverter.fromTimestamp(query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9)))));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void upsert(List<ReadingLogData> list) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __insertionAdapterOfReadingLogData.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void upsert(ReadingLogData readingLogData) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __insertionAdapterOfReadingLogData.insert(readingLogData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
