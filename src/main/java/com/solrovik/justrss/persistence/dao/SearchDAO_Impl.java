/*
 * Keeps the search_v4 rows that pair a title with a subscription and a story, and queries them
 * with SQLite's MATCH operator. Rows are added in batches inside one transaction and removed per
 * subscription through a shared delete statement, while search returns the matching rows
 * themselves. searchPagedData joins matching rows to subscription_entry_data on story_id =
 * entry_id. It hands Room's limit/offset paging a factory whose data sources map each page of
 * cursor rows into EntryData.
 */
package com.solrovik.justrss.persistence.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrovik.justrss.persistence.converters.BooleanPIntConverter;
import com.solrovik.justrss.persistence.converters.DateLongConverter;
import com.solrovik.justrss.persistence.converters.JsonListDoubleConverter;
import com.solrovik.justrss.persistence.converters.JsonListStringConverter;
import com.solrovik.justrss.persistence.converters.PBoolPIntConverter;
import com.solrovik.justrss.persistence.model.EntryData;
import com.solrovik.justrss.persistence.model.SearchData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SearchDAO_Impl extends SearchDAO {

    /**
     * Used by the writes for transactions and thread checks, and by each paged data source made in
     * searchPagedData.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<SearchData> __insertionAdapterOfSearchData;
    public final SharedSQLiteStatement __preparedStmtOfDeleteBySubscriptionId;

    public SearchDAO_Impl(RoomDatabase roomDatabase) {
        __db = roomDatabase;
        __insertionAdapterOfSearchData = new EntityInsertionAdapter<SearchData>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR ABORT makes a row that breaks a constraint of search_v4 throw instead of
                // replacing or skipping; insert(List) then rolls back the whole batch, because its
                // transaction is never marked successful.
                return "INSERT OR ABORT INTO `search_v4` (`type`,`title`,`subscription_id`,`story_id`) VALUES (?,?,?,?)";
            }

            // Binds type, title, subscription_id and story_id at indexes 1 to 4, in the column
            // order of createQuery, and stores any null field as NULL.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SearchData searchData) {
                String str = searchData.type;
                if (str == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, str);
                }
                String str2 = searchData.title;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str2);
                }
                String str3 = searchData.subscriptionId;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, str3);
                }
                String str4 = searchData.storyId;
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, str4);
                }
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // One shared delete statement; deleteBySubscriptionId binds the id again on each acquire
        // before running it.
        __preparedStmtOfDeleteBySubscriptionId = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM search_v4 WHERE subscription_id = ?";
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public void deleteBySubscriptionId(String str) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = __preparedStmtOfDeleteBySubscriptionId.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // The shared statement is released only after the transaction ends, whether the delete
            // succeeded or threw.
            __db.endTransaction();
            __preparedStmtOfDeleteBySubscriptionId.release(acquire);
        }
    }

    @Override
    public void insert(List<SearchData> list) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSearchData.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<SearchData> search(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM search_v4 WHERE title MATCH ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        __db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(__db, acquire, false, null);
        try {
            // Columns are found by name, so a schema change that drops one makes this throw rather
            // than shift values into the wrong fields.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "subscription_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "story_id");
            // Presized from the row count; a query with no matches yields an empty list, not null.
            ArrayList<SearchData> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // Each cell is null-checked, so NULL columns become null fields; arguments follow
                // the column order type, title, subscription_id, story_id.
                arrayList.add(new SearchData(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public DataSource.Factory<Integer, EntryData> searchPagedData(String str) {
        // The inner join keeps only entries whose entry_id equals a matching row's story_id. An
        // entry referenced by two matching search rows appears twice, and a matching row with no
        // entry contributes nothing.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT entry_data.*   FROM search_v4 AS search_data INNER JOIN subscription_entry_data AS entry_data   ON search_data.story_id = entry_data.entry_id   WHERE search_data.title MATCH ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        return new DataSource.Factory<Integer, EntryData>() {
            @Override
            public DataSource create() {
                // false runs the count and page loads outside a transaction, and true registers
                // the invalidation observer at once. The two table names are the ones watched: a
                // write to either invalidates this source, so paging asks the factory for a new
                // one. Pages are fetched with LIMIT and OFFSET applied over the query above.
                return new LimitOffsetDataSource<EntryData>(SearchDAO_Impl.this.__db, acquire, false, true, "search_v4", "subscription_entry_data") {
                    @Override
                    public List<EntryData> convertRows(Cursor cursor) {
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "subscription_id");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "entry_id");
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "subscription");
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "link");
                        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "published_date");
                        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "updated_date");
                        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
                        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "archived_date");
                        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                        int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "author");
                        int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
                        int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "cache_id");
                        int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
                        int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
                        int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "is_hidden");
                        int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "score");
                        int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "entities");
                        int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "entityScores");
                        int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "decay_rate");
                        int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "view_count");
                        ArrayList<EntryData> arrayList = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // id, subscription_id and, below, cache_id are read as plain longs
                            // with no NULL branch, unlike the text and date columns.
                            long j = cursor.getLong(columnIndexOrThrow);
                            long j2 = cursor.getLong(columnIndexOrThrow2);
                            String string = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                            String string2 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                            String string3 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                            String string4 = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
                            String string5 = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                            Date fromTimestamp = DateLongConverter.fromTimestamp(cursor.isNull(columnIndexOrThrow8) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow8)));
                            Date fromTimestamp2 = DateLongConverter.fromTimestamp(cursor.isNull(columnIndexOrThrow9) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow9)));
                            Date fromTimestamp3 = DateLongConverter.fromTimestamp(cursor.isNull(columnIndexOrThrow10) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow10)));
                            Date fromTimestamp4 = DateLongConverter.fromTimestamp(cursor.isNull(columnIndexOrThrow11) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow11)));
                            String string6 = cursor.isNull(columnIndexOrThrow12) ? null : cursor.getString(columnIndexOrThrow12);
                            String string7 = cursor.isNull(columnIndexOrThrow13) ? null : cursor.getString(columnIndexOrThrow13);
                            String string8 = cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14);
                            String string9 = cursor.isNull(columnIndexOrThrow15) ? null : cursor.getString(columnIndexOrThrow15);
                            // cache_id is read here but passed fourth to the constructor, right
                            // after entry_id, not at its column position.
                            long j3 = cursor.getLong(columnIndexOrThrow16);
                            // is_read and archived go through BooleanPIntConverter to a boxed
                            // Boolean, while is_hidden uses PBoolPIntConverter to a primitive
                            // boolean; all three read the column with getInt.
                            Boolean intToBoolean = BooleanPIntConverter.fromintToBoolean(cursor.getInt(columnIndexOrThrow17));
                            Boolean intToBoolean2 = BooleanPIntConverter.fromintToBoolean(cursor.getInt(columnIndexOrThrow18));
                            boolean intToboolean = PBoolPIntConverter.fromintToboolean(cursor.getInt(columnIndexOrThrow19));
                            // score and decay_rate keep NULL as a null Double rather than reading
                            // it as a number.
                            Double valueOf = cursor.isNull(columnIndexOrThrow20) ? null : Double.valueOf(cursor.getDouble(columnIndexOrThrow20));
                            // entities and entityScores hold JSON text; a NULL cell is passed to
                            // the converter as null rather than skipped.
                            List<String> fromJsonToList1 = JsonListStringConverter.fromJsonToList(cursor.isNull(columnIndexOrThrow21) ? null : cursor.getString(columnIndexOrThrow21));
                            List<Double> fromJsonToList = JsonListDoubleConverter.fromJsonToList(cursor.isNull(columnIndexOrThrow22) ? null : cursor.getString(columnIndexOrThrow22));
                            Double decayRate = cursor.isNull(columnIndexOrThrow23) ? null : Double.valueOf(cursor.getDouble(columnIndexOrThrow23));
                            // Constructor order differs from column order: id, subscription_id,
                            // entry_id, cache_id, subscription, title, thumbnail, link, the four
                            // dates, description, content, author, creator, is_read, archived,
                            // is_hidden, score, entities, entityScores, decay_rate, then
                            // view_count, read inline with getInt.
                            arrayList.add(new EntryData(j, j2, string, j3, string2, string3, string4, string5, fromTimestamp, fromTimestamp2, fromTimestamp3, fromTimestamp4, string6, string7, string8, string9, intToBoolean, intToBoolean2, intToboolean, valueOf, fromJsonToList1, fromJsonToList, decayRate, cursor.getInt(columnIndexOrThrow24)));
                        }
                        // One EntryData per cursor row of the page, in cursor order.
                        return arrayList;
                    }
                };
            }
        };
    }
}
