/*
 * Converts each page of query results into EntryData objects for Room's LimitOffsetDataSource,
 * which runs a query in LIMIT/OFFSET slices and hands each slice's Cursor to convertRows. The
 * constructor forwards everything to the base class, which watches the named tables and
 * invalidates this source when they change. convertRows resolves all column indices by name once,
 * then walks the rows. For each row it turns SQL NULLs into Java nulls and passes dates, flags and
 * JSON lists through R$style converters before building an EntryData.
 */
package com.solrovik.justrss.persistence.dao;

import android.database.Cursor;

import androidx.preference.R$color;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import com.google.android.material.R$style;
import com.solrovik.justrss.persistence.model.EntryData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EntryDAO_Impl$17$1 extends LimitOffsetDataSource<EntryData> {
    /**
     * inTransaction makes the base class run its count and page queries in a transaction, and
     * registerObserverImmediately chooses whether the table observer is added now or on first
     * load.
     */
    public EntryDAO_Impl$17$1(EntryDAO_Impl$17 outer, RoomDatabase roomDatabase, RoomSQLiteQuery roomSQLiteQuery, boolean inTransaction, boolean registerObserverImmediately, String... tables) {
        super(roomDatabase, roomSQLiteQuery, inTransaction, registerObserverImmediately, tables);
    }

    /**
     * Called by the base class for every loaded page, with a cursor holding at most that page's
     * rows.
     */
    @Override
    public List<EntryData> convertRows(Cursor cursor) {
        // Indices are looked up by name once per page rather than per row, so the mapping does not
        // depend on the SELECT's column order.
        int columnIndexOrThrow = R$color.getColumnIndexOrThrow(cursor, "id");
        int columnIndexOrThrow2 = R$color.getColumnIndexOrThrow(cursor, "subscription_id");
        int columnIndexOrThrow3 = R$color.getColumnIndexOrThrow(cursor, "entry_id");
        int columnIndexOrThrow4 = R$color.getColumnIndexOrThrow(cursor, "subscription");
        int columnIndexOrThrow5 = R$color.getColumnIndexOrThrow(cursor, "title");
        int columnIndexOrThrow6 = R$color.getColumnIndexOrThrow(cursor, "thumbnail");
        int columnIndexOrThrow7 = R$color.getColumnIndexOrThrow(cursor, "link");
        int columnIndexOrThrow8 = R$color.getColumnIndexOrThrow(cursor, "published_date");
        int columnIndexOrThrow9 = R$color.getColumnIndexOrThrow(cursor, "updated_date");
        int columnIndexOrThrow10 = R$color.getColumnIndexOrThrow(cursor, "created_date");
        int columnIndexOrThrow11 = R$color.getColumnIndexOrThrow(cursor, "archived_date");
        int columnIndexOrThrow12 = R$color.getColumnIndexOrThrow(cursor, "description");
        int columnIndexOrThrow13 = R$color.getColumnIndexOrThrow(cursor, "content");
        int columnIndexOrThrow14 = R$color.getColumnIndexOrThrow(cursor, "author");
        int columnIndexOrThrow15 = R$color.getColumnIndexOrThrow(cursor, "creator");
        int columnIndexOrThrow16 = R$color.getColumnIndexOrThrow(cursor, "cache_id");
        int columnIndexOrThrow17 = R$color.getColumnIndexOrThrow(cursor, "is_read");
        int columnIndexOrThrow18 = R$color.getColumnIndexOrThrow(cursor, "archived");
        int columnIndexOrThrow19 = R$color.getColumnIndexOrThrow(cursor, "is_hidden");
        int columnIndexOrThrow20 = R$color.getColumnIndexOrThrow(cursor, "score");
        int columnIndexOrThrow21 = R$color.getColumnIndexOrThrow(cursor, "entities");
        int columnIndexOrThrow22 = R$color.getColumnIndexOrThrow(cursor, "entityScores");
        int columnIndexOrThrow23 = R$color.getColumnIndexOrThrow(cursor, "decay_rate");
        int columnIndexOrThrow24 = R$color.getColumnIndexOrThrow(cursor, "view_count");
        // Presizes the list to the row count; an empty page gives count 0, the loop never runs and
        // an empty list is returned.
        int count = cursor.getCount();
        ArrayList<EntryData> arrayList = new ArrayList<>(count);
        // moveToNext returns false once past the last row, so a cursor positioned before its first
        // row yields every row in order.
        while (cursor.moveToNext()) {
            // id and subscription_id have no isNull check, unlike the text columns, so they are
            // mapped as non-nullable numbers.
            long id = cursor.getLong(columnIndexOrThrow);
            long subscriptionId = cursor.getLong(columnIndexOrThrow2);
            // Each text column is checked with isNull first so that SQL NULL maps to a Java null.
            String entryId = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
            String subscription = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
            String title = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
            String thumbnail = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
            String link = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
            // Dates are stored as longs; NULL passes null to fromTimestamp, while a stored 42
            // reaches it as Long 42.
            Date publishedDate = R$style.fromTimestamp(cursor.isNull(columnIndexOrThrow8) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow8)));
            Date updatedDate = R$style.fromTimestamp(cursor.isNull(columnIndexOrThrow9) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow9)));
            Date createdDate = R$style.fromTimestamp(cursor.isNull(columnIndexOrThrow10) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow10)));
            Date archivedDate = R$style.fromTimestamp(cursor.isNull(columnIndexOrThrow11) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow11)));
            String description = cursor.isNull(columnIndexOrThrow12) ? null : cursor.getString(columnIndexOrThrow12);
            String content = cursor.isNull(columnIndexOrThrow13) ? null : cursor.getString(columnIndexOrThrow13);
            String author = cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14);
            String creator = cursor.isNull(columnIndexOrThrow15) ? null : cursor.getString(columnIndexOrThrow15);
            // cache_id is read here in column order but passed to EntryData fourth, right after
            // entryId.
            long cacheId = cursor.getLong(columnIndexOrThrow16);
            Boolean isRead = R$style.fromintToBoolean(cursor.getInt(columnIndexOrThrow17));
            Boolean archived = R$style.fromintToBoolean(cursor.getInt(columnIndexOrThrow18));
            // is_hidden uses fromintToboolean into a primitive boolean, so unlike is_read and
            // archived it cannot be null.
            boolean isHidden = R$style.fromintToboolean(cursor.getInt(columnIndexOrThrow19));
            Double score;
            // score stays null for SQL NULL; a stored 0.75 becomes Double 0.75.
            if (cursor.isNull(columnIndexOrThrow20)) {
                score = null;
            } else {
                score = Double.valueOf(cursor.getDouble(columnIndexOrThrow20));
            }
            // entities and entityScores hold JSON text decoded by two different converters, one to
            // List<String> and one to List<Double>.
            List<String> entities = R$style.fromJsonToList1(cursor.isNull(columnIndexOrThrow21) ? null : cursor.getString(columnIndexOrThrow21));
            List<Double> entityScores = R$style.fromJsonToList(cursor.isNull(columnIndexOrThrow22) ? null : cursor.getString(columnIndexOrThrow22));
            Double decayRate;
            if (cursor.isNull(columnIndexOrThrow23)) {
                decayRate = null;
            } else {
                decayRate = Double.valueOf(cursor.getDouble(columnIndexOrThrow23));
            }
            int viewCount = cursor.getInt(columnIndexOrThrow24);
            // The argument order differs from the lookup order above, so a new column needs both a
            // lookup and the correct slot in this call.
            EntryData entryData = new EntryData(id, subscriptionId, entryId, cacheId, subscription, title, thumbnail, link, publishedDate, updatedDate, createdDate, archivedDate, description, content, author, creator, isRead, archived, isHidden, score, entities, entityScores, decayRate, viewCount);
            arrayList.add(entryData);
        }
        // One EntryData per visited row, in cursor order.
        return arrayList;
    }
}
