/*
 * Maps paged Room query results to EntryData. LimitOffsetDataSource fetches one LIMIT/OFFSET slice
 * of the query at a time and calls convertRows with that slice's cursor. convertRows turns every
 * row into an EntryData, and nullable columns holding SQL NULL become Java null.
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

public class EntryDAO_Impl$22$1 extends LimitOffsetDataSource<EntryData> {
    /**
     * The database, query, transaction flag, observer flag and table list are forwarded to
     * LimitOffsetDataSource, which invalidates this source when one of those tables changes.
     */
    public EntryDAO_Impl$22$1(EntryDAO_Impl$22 outer, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, boolean registerObserverImmediately, String... tables) {
        super(database, query, inTransaction, registerObserverImmediately, tables);
    }

    @Override
    public List<EntryData> convertRows(Cursor cursor) {
        int idIndex = R$color.getColumnIndexOrThrow(cursor, "id");
        int subscriptionIdIndex = R$color.getColumnIndexOrThrow(cursor, "subscription_id");
        int entryIdIndex = R$color.getColumnIndexOrThrow(cursor, "entry_id");
        int subscriptionIndex = R$color.getColumnIndexOrThrow(cursor, "subscription");
        int titleIndex = R$color.getColumnIndexOrThrow(cursor, "title");
        int thumbnailIndex = R$color.getColumnIndexOrThrow(cursor, "thumbnail");
        int linkIndex = R$color.getColumnIndexOrThrow(cursor, "link");
        int publishedDateIndex = R$color.getColumnIndexOrThrow(cursor, "published_date");
        int updatedDateIndex = R$color.getColumnIndexOrThrow(cursor, "updated_date");
        int createdDateIndex = R$color.getColumnIndexOrThrow(cursor, "created_date");
        int archivedDateIndex = R$color.getColumnIndexOrThrow(cursor, "archived_date");
        int descriptionIndex = R$color.getColumnIndexOrThrow(cursor, "description");
        int contentIndex = R$color.getColumnIndexOrThrow(cursor, "content");
        int authorIndex = R$color.getColumnIndexOrThrow(cursor, "author");
        int creatorIndex = R$color.getColumnIndexOrThrow(cursor, "creator");
        int cacheIdIndex = R$color.getColumnIndexOrThrow(cursor, "cache_id");
        int isReadIndex = R$color.getColumnIndexOrThrow(cursor, "is_read");
        int archivedIndex = R$color.getColumnIndexOrThrow(cursor, "archived");
        int isHiddenIndex = R$color.getColumnIndexOrThrow(cursor, "is_hidden");
        int scoreIndex = R$color.getColumnIndexOrThrow(cursor, "score");
        int entitiesIndex = R$color.getColumnIndexOrThrow(cursor, "entities");
        int entityScoresIndex = R$color.getColumnIndexOrThrow(cursor, "entityScores");
        int decayRateIndex = R$color.getColumnIndexOrThrow(cursor, "decay_rate");
        int viewCountIndex = R$color.getColumnIndexOrThrow(cursor, "view_count");
        // Capacity equals cursor.getCount(), so a slice of 10 rows gives capacity 10. A zero-row
        // cursor returns an empty list.
        List<EntryData> entries = new ArrayList<>(cursor.getCount());
        // moveToNext returns false once the cursor passes its last row, which ends the loop.
        while (cursor.moveToNext()) {
            long id = cursor.getLong(idIndex);
            long subscriptionId = cursor.getLong(subscriptionIdIndex);
            // isNull is tested first so a NULL text column yields null.
            String entryId = cursor.isNull(entryIdIndex) ? null : cursor.getString(entryIdIndex);
            String subscription = cursor.isNull(subscriptionIndex) ? null : cursor.getString(subscriptionIndex);
            String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
            String thumbnail = cursor.isNull(thumbnailIndex) ? null : cursor.getString(thumbnailIndex);
            String link = cursor.isNull(linkIndex) ? null : cursor.getString(linkIndex);
            // The four date columns share one pattern: a NULL becomes a null Long, otherwise the
            // long value is boxed, and either way R$style.fromTimestamp gets the result.
            Date publishedDate = R$style.fromTimestamp(cursor.isNull(publishedDateIndex) ? null : Long.valueOf(cursor.getLong(publishedDateIndex)));
            Date updatedDate = R$style.fromTimestamp(cursor.isNull(updatedDateIndex) ? null : Long.valueOf(cursor.getLong(updatedDateIndex)));
            Date createdDate = R$style.fromTimestamp(cursor.isNull(createdDateIndex) ? null : Long.valueOf(cursor.getLong(createdDateIndex)));
            Date archivedDate = R$style.fromTimestamp(cursor.isNull(archivedDateIndex) ? null : Long.valueOf(cursor.getLong(archivedDateIndex)));
            String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
            String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
            String author = cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex);
            String creator = cursor.isNull(creatorIndex) ? null : cursor.getString(creatorIndex);
            long cacheId = cursor.getLong(cacheIdIndex);
            // These flags are read with getInt without a NULL check. Two become Boolean objects
            // through fromintToBoolean, and is_hidden becomes a primitive boolean through
            // fromintToboolean.
            Boolean isRead = R$style.fromintToBoolean(cursor.getInt(isReadIndex));
            Boolean archived = R$style.fromintToBoolean(cursor.getInt(archivedIndex));
            boolean isHidden = R$style.fromintToboolean(cursor.getInt(isHiddenIndex));
            // A NULL score leaves null, and a stored 1.25 gives Double 1.25.
            Double score = cursor.isNull(scoreIndex) ? null : cursor.getDouble(scoreIndex);
            // EntryData takes cacheId right after entryId, ahead of subscription, which differs
            // from the order the columns are read. entities and entityScores pass through
            // fromJsonToList1 and fromJsonToList, with null for a NULL column.
            entries.add(new EntryData(id, subscriptionId, entryId, cacheId, subscription, title, thumbnail, link, publishedDate, updatedDate, createdDate, archivedDate, description, content, author, creator, isRead, archived, isHidden, score, R$style.fromJsonToList1(cursor.isNull(entitiesIndex) ? null : cursor.getString(entitiesIndex)), R$style.fromJsonToList(cursor.isNull(entityScoresIndex) ? null : cursor.getString(entityScoresIndex)), cursor.isNull(decayRateIndex) ? null : cursor.getDouble(decayRateIndex), cursor.getInt(viewCountIndex)));
        }
        return entries;
    }
}
