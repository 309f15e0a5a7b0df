/*
 * Builds EntryData objects from each page of a paged query for Room's LimitOffsetDataSource, which
 * issues LIMIT/OFFSET queries and calls convertRows with each page's Cursor. Construction only
 * hands the database, query, flags and watched table names to the base class, which uses the
 * tables for invalidation. convertRows resolves every column index by name once per page, then
 * reads each row. NULLs map to Java nulls, and stored timestamps, integer flags and JSON strings
 * are converted through R$style before each EntryData is created.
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

public class EntryDAO_Impl$19$1 extends LimitOffsetDataSource<EntryData> {
    /**
     * tables names what the base class observes for invalidation, registerObserverImmediately
     * picks when that observer is attached, and inTransaction wraps the count and page queries.
     */
    public EntryDAO_Impl$19$1(EntryDAO_Impl$19 outer, RoomDatabase roomDatabase, RoomSQLiteQuery roomSQLiteQuery, boolean inTransaction, boolean registerObserverImmediately, String... tables) {
        super(roomDatabase, roomSQLiteQuery, inTransaction, registerObserverImmediately, tables);
    }

    /**
     * The base class calls this for each page with a cursor limited to that page's rows.
     */
    @Override
    public List<EntryData> convertRows(Cursor cursor) {
        // Name-based lookups happen once per page, so rows are read by index and column order in
        // the SELECT does not matter.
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
        // The list is sized to the row count; an empty cursor yields an empty list because the
        // loop body never runs.
        int count = cursor.getCount();
        ArrayList<EntryData> arrayList = new ArrayList<>(count);
        // The loop stops when moveToNext returns false after the final row.
        while (cursor.moveToNext()) {
            // No isNull check here, so id and subscription_id are handled as non-nullable longs.
            long id = cursor.getLong(columnIndexOrThrow);
            long subscriptionId = cursor.getLong(columnIndexOrThrow2);
            // Nullable text columns yield null for SQL NULL, otherwise the string from getString.
            String entryId = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
            String subscription = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
            String title = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
            String thumbnail = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
            String link = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
            // A timestamp column passes null to fromTimestamp when NULL, or a boxed Long, e.g. 42
            // becomes Long 42.
            Date publishedDate = R$style.fromTimestamp(cursor.isNull(columnIndexOrThrow8) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow8)));
            Date updatedDate = R$style.fromTimestamp(cursor.isNull(columnIndexOrThrow9) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow9)));
            Date createdDate = R$style.fromTimestamp(cursor.isNull(columnIndexOrThrow10) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow10)));
            Date archivedDate = R$style.fromTimestamp(cursor.isNull(columnIndexOrThrow11) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow11)));
            String description = cursor.isNull(columnIndexOrThrow12) ? null : cursor.getString(columnIndexOrThrow12);
            String content = cursor.isNull(columnIndexOrThrow13) ? null : cursor.getString(columnIndexOrThrow13);
            String author = cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14);
            String creator = cursor.isNull(columnIndexOrThrow15) ? null : cursor.getString(columnIndexOrThrow15);
            // cache_id is read after creator but supplied as EntryData's fourth argument.
            long cacheId = cursor.getLong(columnIndexOrThrow16);
            // is_read and archived map through fromintToBoolean to boxed Booleans, with the int
            // read unguarded.
            Boolean isRead = R$style.fromintToBoolean(cursor.getInt(columnIndexOrThrow17));
            Boolean archived = R$style.fromintToBoolean(cursor.getInt(columnIndexOrThrow18));
            // is_hidden takes the primitive path, fromintToboolean, so it always holds true or
            // false.
            boolean isHidden = R$style.fromintToboolean(cursor.getInt(columnIndexOrThrow19));
            Double score;
            // score keeps SQL NULL as null; a stored 2.0 becomes Double 2.0.
            if (cursor.isNull(columnIndexOrThrow20)) {
                score = null;
            } else {
                score = Double.valueOf(cursor.getDouble(columnIndexOrThrow20));
            }
            // JSON text columns are decoded separately: entities as List<String>, entityScores as
            // List<Double>, with null passed for NULL.
            List<String> entities = R$style.fromJsonToList1(cursor.isNull(columnIndexOrThrow21) ? null : cursor.getString(columnIndexOrThrow21));
            List<Double> entityScores = R$style.fromJsonToList(cursor.isNull(columnIndexOrThrow22) ? null : cursor.getString(columnIndexOrThrow22));
            Double decayRate;
            // decay_rate uses the same NULL-to-null rule as score.
            if (cursor.isNull(columnIndexOrThrow23)) {
                decayRate = null;
            } else {
                decayRate = Double.valueOf(cursor.getDouble(columnIndexOrThrow23));
            }
            int viewCount = cursor.getInt(columnIndexOrThrow24);
            // The argument order here is not the lookup order, so both must be kept in step when
            // fields change.
            EntryData entryData = new EntryData(id, subscriptionId, entryId, cacheId, subscription, title, thumbnail, link, publishedDate, updatedDate, createdDate, archivedDate, description, content, author, creator, isRead, archived, isHidden, score, entities, entityScores, decayRate, viewCount);
            arrayList.add(entryData);
        }
        // One entry per visited row, preserving cursor order.
        return arrayList;
    }
}
