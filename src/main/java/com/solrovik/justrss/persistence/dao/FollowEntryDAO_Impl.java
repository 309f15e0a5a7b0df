/*
 * Keeps the link table follow_entry_data, whose rows tie a follow to an entry of a subscription
 * along with the entry's string id and a timestamp. Writes go through one INSERT OR REPLACE
 * adapter or one of two shared DELETE statements, and each write runs in its own transaction on
 * the RoomDatabase given to the constructor. Reads either join the links to
 * subscription_entry_data to rebuild full EntryData objects, return the raw FollowEntryData rows
 * of one subscription, or join to follow_data to list display names with recent links. Every
 * method blocks the caller and first asserts it is not inside a suspending transaction.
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

import com.solrovik.justrss.persistence.converters.BooleanPIntConverter;
import com.solrovik.justrss.persistence.converters.DateLongConverter;
import com.solrovik.justrss.persistence.converters.JsonListDoubleConverter;
import com.solrovik.justrss.persistence.converters.JsonListStringConverter;
import com.solrovik.justrss.persistence.converters.PBoolPIntConverter;
import com.solrovik.justrss.persistence.model.EntryData;
import com.solrovik.justrss.persistence.model.FollowEntryData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements FollowEntryDAO on one RoomDatabase; the adapter and both delete statements are built
 * once in the constructor and reused by every later call.
 */
public final class FollowEntryDAO_Impl extends FollowEntryDAO {

  /**
   * Database every query runs against; it also supplies the beginTransaction,
   * setTransactionSuccessful and endTransaction calls that bracket each write.
   */
  public final RoomDatabase __db;

  /**
   * Shared by both upsert overloads; it pairs the insert text with the bind step that maps one
   * FollowEntryData onto the five placeholders.
   */
  public final EntityInsertionAdapter<FollowEntryData> __insertionAdapterOfFollowEntryData;

  /**
   * Reusable DELETE keyed by subscription; each acquire must be matched by a release, which
   * deleteBySubscription does in its finally block.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteBySubscription;

  /**
   * Reusable DELETE keyed by follow, handled with the same acquire and release pairing as the
   * subscription statement.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByFollow;

  /**
   * Only wires up the statement objects; no SQL runs here, so building the DAO costs no database
   * work.
   */
  public FollowEntryDAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFollowEntryData = new EntityInsertionAdapter<FollowEntryData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns the insert into an upsert: a row that would break a uniqueness
        // constraint of follow_entry_data is deleted and the new row written, so upserting the
        // same keys twice leaves one row instead of throwing.
        return "INSERT OR REPLACE INTO `follow_entry_data` (`follow`,`entry`,`subscription`,`entry_id`,`timestamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FollowEntryData value) {
        // Placeholders are numbered from 1 in the column order of the insert text; follow, entry
        // and subscription are bound directly with no null check.
        statement.bindLong(1, value.follow);
        statement.bindLong(2, value.entry);
        statement.bindLong(3, value.subscription);
        // A null entryId is bound as SQL NULL, so bindString is never handed null.
        if (value.entryId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.entryId);
        }
        // The Date goes through DateLongConverter.toTimestamp, and a null result is stored as NULL.
        // getTopicsWithNewStories never matches such a row.
        final Long _tmp = DateLongConverter.toTimestamp(value.timestamp);
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    this.__preparedStmtOfDeleteBySubscription = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM follow_entry_data WHERE subscription = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFollow = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM follow_entry_data WHERE follow = ?";
        return _query;
      }
    };
  }

  @Override
  public void upsert(final FollowEntryData data) {
    // The insert runs inside its own transaction; if it throws, setTransactionSuccessful is
    // skipped and endTransaction in finally rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFollowEntryData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<FollowEntryData> data) {
    // All rows of the list go into one transaction, so a failure on any element rolls back the
    // whole batch; an empty list commits nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFollowEntryData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBySubscription(final long subscriptionId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts; release in finally
    // hands it back even when the delete throws, so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySubscription.acquire();
    int _argIndex = 1;
    // The id fills the single placeholder of the DELETE; a subscription id with no links simply
    // matches no rows.
    _stmt.bindLong(_argIndex, subscriptionId);
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so callers cannot tell whether anything was
      // removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySubscription.release(_stmt);
    }
  }

  @Override
  public void deleteByFollow(final long followId) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, execute and release pattern as deleteBySubscription, here removing every
    // link that belongs to one follow.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFollow.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, followId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFollow.release(_stmt);
    }
  }

  @Override
  public List<EntryData> getEntriesByFollow(final long follow) {
    // Joins each link of the follow to its entry on entry = id and drops hidden entries. Ordering
    // puts the largest thumbnail values first, and since SQLite sorts NULL lowest, entries without
    // a thumbnail fall to the end; ties go newest published_date first. Unlike getAll there is no
    // DISTINCT here.
    final String _sql = "SELECT entry_data.*  FROM follow_entry_data AS follow_data INNER JOIN subscription_entry_data AS entry_data  ON follow_data.entry = entry_data.id  WHERE follow_data.follow = ?   "
            + " AND entry_data.is_hidden = 0  ORDER BY entry_data.thumbnail DESC, entry_data.published_date DESC";
    // The second argument is the number of placeholders in the SQL; the statement comes from a
    // shared pool and goes back through release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, follow);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once before the loop; a name missing from the result
      // throws, so a renamed column in subscription_entry_data surfaces here rather than as wrong
      // data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_id");
      final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published_date");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfCacheId = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_id");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfEntities = CursorUtil.getColumnIndexOrThrow(_cursor, "entities");
      final int _cursorIndexOfEntityscores = CursorUtil.getColumnIndexOrThrow(_cursor, "entityScores");
      final int _cursorIndexOfDecayRate = CursorUtil.getColumnIndexOrThrow(_cursor, "decay_rate");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      // The list is presized to the row count; with no matching rows the method returns an empty
      // list, never null.
      final List<EntryData> _result = new ArrayList<EntryData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EntryData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpSubscription_id;
        _tmpSubscription_id = _cursor.getLong(_cursorIndexOfSubscriptionId);
        final String _tmpEntry_id;
        // Nullable columns are tested with isNull first so SQL NULL becomes Java null in the
        // entry.
        if (_cursor.isNull(_cursorIndexOfEntryId)) {
          _tmpEntry_id = null;
        } else {
          _tmpEntry_id = _cursor.getString(_cursorIndexOfEntryId);
        }
        final String _tmpSubscription;
        if (_cursor.isNull(_cursorIndexOfSubscription)) {
          _tmpSubscription = null;
        } else {
          _tmpSubscription = _cursor.getString(_cursorIndexOfSubscription);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        final Date _tmpPublished;
        final Long _tmp;
        // getLong cannot express NULL, so a NULL date is turned into a null Long before
        // DateLongConverter.fromTimestamp sees it; the same pattern repeats for updated, created
        // and archived dates.
        if (_cursor.isNull(_cursorIndexOfPublished)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPublished);
        }
        _tmpPublished = DateLongConverter.fromTimestamp(_tmp);
        final Date _tmpUpdated;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdated);
        }
        _tmpUpdated = DateLongConverter.fromTimestamp(_tmp_1);
        final Date _tmpCreated;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreated);
        }
        _tmpCreated = DateLongConverter.fromTimestamp(_tmp_2);
        final Date _tmpArchivedDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfArchivedDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfArchivedDate);
        }
        _tmpArchivedDate = DateLongConverter.fromTimestamp(_tmp_3);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        final String _tmpCreator;
        if (_cursor.isNull(_cursorIndexOfCreator)) {
          _tmpCreator = null;
        } else {
          _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
        }
        final long _tmpCacheId;
        _tmpCacheId = _cursor.getLong(_cursorIndexOfCacheId);
        final Boolean _tmpIsRead;
        // is_read and archived fill nullable Boolean fields yet are read with getInt and no isNull
        // test, so the converter builds the Boolean from the int alone.
        _tmpIsRead = BooleanPIntConverter.fromintToBoolean(_cursor.getInt(_cursorIndexOfIsRead));
        final Boolean _tmpArchived;
        _tmpArchived = BooleanPIntConverter.fromintToBoolean(_cursor.getInt(_cursorIndexOfArchived));
        final boolean _tmpIsHidden;
        // is_hidden becomes a primitive boolean; because the WHERE clause keeps only is_hidden =
        // 0, every entry returned here carries the value converted from 0.
        _tmpIsHidden = PBoolPIntConverter.fromintToboolean(_cursor.getInt(_cursorIndexOfIsHidden));
        final Double _tmpScore;
        // score and decay_rate stay nullable Doubles, so a NULL column reaches EntryData as null
        // rather than 0.0.
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        }
        final List<String> _tmpEntities;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfEntities)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfEntities);
        }
        // entities and entityScores are stored as JSON text and decoded into lists here; a NULL
        // column passes null to the converter and its result is stored as returned.
        _tmpEntities = JsonListStringConverter.fromJsonToList(_tmp_4);
        final List<Double> _tmpEntityscores;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfEntityscores)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfEntityscores);
        }
        _tmpEntityscores = JsonListDoubleConverter.fromJsonToList(_tmp_5);
        final Double _tmpDecayRate;
        if (_cursor.isNull(_cursorIndexOfDecayRate)) {
          _tmpDecayRate = null;
        } else {
          _tmpDecayRate = _cursor.getDouble(_cursorIndexOfDecayRate);
        }
        final int _tmpViewCount;
        // view_count goes into a primitive int with no NULL test.
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        // The constructor order differs from the column order (cache_id is fourth, after
        // entry_id), so any change to EntryData's constructor has to be mirrored here and in the
        // identical call in getAll.
        _item = new EntryData(_tmpId,_tmpSubscription_id,_tmpEntry_id,_tmpCacheId,_tmpSubscription,_tmpTitle,_tmpThumbnail,_tmpLink,_tmpPublished,_tmpUpdated,_tmpCreated,_tmpArchivedDate,_tmpDescription,_tmpContent,_tmpAuthor,_tmpCreator,_tmpIsRead,_tmpArchived,_tmpIsHidden,_tmpScore,_tmpEntities,_tmpEntityscores,_tmpDecayRate,_tmpViewCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement happen even if building a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EntryData> getAll() {
    // Same join, filter and order as getEntriesByFollow but across every follow. DISTINCT compares
    // only entry_data columns, so an entry linked by several follows comes back once: entry 7
    // linked from follows 1 and 2 yields one row, not two.
    final String _sql = "SELECT DISTINCT entry_data.*  FROM follow_entry_data AS follow_data INNER JOIN subscription_entry_data AS entry_data  ON follow_data.entry = entry_data.id  WHERE entry_data.is_hidden = 0  ORDER BY entry_data.thumbnail DESC, entry_data.published_date DESC";
    // No placeholders, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_id");
      final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published_date");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfCacheId = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_id");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfEntities = CursorUtil.getColumnIndexOrThrow(_cursor, "entities");
      final int _cursorIndexOfEntityscores = CursorUtil.getColumnIndexOrThrow(_cursor, "entityScores");
      final int _cursorIndexOfDecayRate = CursorUtil.getColumnIndexOrThrow(_cursor, "decay_rate");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      final List<EntryData> _result = new ArrayList<EntryData>(_cursor.getCount());
      // Row mapping is identical to the loop in getEntriesByFollow; an edit to one must be copied
      // to the other or the two methods will build entries differently.
      while (_cursor.moveToNext()) {
        final EntryData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpSubscription_id;
        _tmpSubscription_id = _cursor.getLong(_cursorIndexOfSubscriptionId);
        final String _tmpEntry_id;
        if (_cursor.isNull(_cursorIndexOfEntryId)) {
          _tmpEntry_id = null;
        } else {
          _tmpEntry_id = _cursor.getString(_cursorIndexOfEntryId);
        }
        final String _tmpSubscription;
        if (_cursor.isNull(_cursorIndexOfSubscription)) {
          _tmpSubscription = null;
        } else {
          _tmpSubscription = _cursor.getString(_cursorIndexOfSubscription);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        final Date _tmpPublished;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPublished)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPublished);
        }
        _tmpPublished = DateLongConverter.fromTimestamp(_tmp);
        final Date _tmpUpdated;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdated);
        }
        _tmpUpdated = DateLongConverter.fromTimestamp(_tmp_1);
        final Date _tmpCreated;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreated);
        }
        _tmpCreated = DateLongConverter.fromTimestamp(_tmp_2);
        final Date _tmpArchivedDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfArchivedDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfArchivedDate);
        }
        _tmpArchivedDate = DateLongConverter.fromTimestamp(_tmp_3);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        final String _tmpCreator;
        if (_cursor.isNull(_cursorIndexOfCreator)) {
          _tmpCreator = null;
        } else {
          _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
        }
        final long _tmpCacheId;
        _tmpCacheId = _cursor.getLong(_cursorIndexOfCacheId);
        final Boolean _tmpIsRead;
        _tmpIsRead = BooleanPIntConverter.fromintToBoolean(_cursor.getInt(_cursorIndexOfIsRead));
        final Boolean _tmpArchived;
        _tmpArchived = BooleanPIntConverter.fromintToBoolean(_cursor.getInt(_cursorIndexOfArchived));
        final boolean _tmpIsHidden;
        _tmpIsHidden = PBoolPIntConverter.fromintToboolean(_cursor.getInt(_cursorIndexOfIsHidden));
        final Double _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        }
        final List<String> _tmpEntities;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfEntities)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfEntities);
        }
        _tmpEntities = JsonListStringConverter.fromJsonToList(_tmp_4);
        final List<Double> _tmpEntityscores;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfEntityscores)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfEntityscores);
        }
        _tmpEntityscores = JsonListDoubleConverter.fromJsonToList(_tmp_5);
        final Double _tmpDecayRate;
        if (_cursor.isNull(_cursorIndexOfDecayRate)) {
          _tmpDecayRate = null;
        } else {
          _tmpDecayRate = _cursor.getDouble(_cursorIndexOfDecayRate);
        }
        final int _tmpViewCount;
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        _item = new EntryData(_tmpId,_tmpSubscription_id,_tmpEntry_id,_tmpCacheId,_tmpSubscription,_tmpTitle,_tmpThumbnail,_tmpLink,_tmpPublished,_tmpUpdated,_tmpCreated,_tmpArchivedDate,_tmpDescription,_tmpContent,_tmpAuthor,_tmpCreator,_tmpIsRead,_tmpArchived,_tmpIsHidden,_tmpScore,_tmpEntities,_tmpEntityscores,_tmpDecayRate,_tmpViewCount);
        _result.add(_item);
      }
      // An empty join returns an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FollowEntryData> getFollowEntriesBySubscription(final long subscriptionId) {
    // Returns the raw link rows of one subscription with no ORDER BY, so their order is whatever
    // SQLite's plan yields.
    final String _sql = "SELECT *  FROM follow_entry_data AS follow_data  WHERE follow_data.subscription = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subscriptionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the five columns of follow_entry_data are mapped; a missing one throws before any row
      // is read.
      final int _cursorIndexOfFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
      final int _cursorIndexOfEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "entry");
      final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<FollowEntryData> _result = new ArrayList<FollowEntryData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FollowEntryData _item;
        final long _tmpFollow;
        _tmpFollow = _cursor.getLong(_cursorIndexOfFollow);
        final long _tmpEntry;
        _tmpEntry = _cursor.getLong(_cursorIndexOfEntry);
        final long _tmpSubscription;
        _tmpSubscription = _cursor.getLong(_cursorIndexOfSubscription);
        final String _tmpEntryId;
        if (_cursor.isNull(_cursorIndexOfEntryId)) {
          _tmpEntryId = null;
        } else {
          _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
        }
        final Date _tmpTimestamp;
        final Long _tmp;
        // A NULL timestamp is passed to DateLongConverter.fromTimestamp as a null Long, not as 0.
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _tmpTimestamp = DateLongConverter.fromTimestamp(_tmp);
        // Arguments follow the insert's column order: follow, entry, subscription, entry_id,
        // timestamp.
        _item = new FollowEntryData(_tmpFollow,_tmpEntry,_tmpSubscription,_tmpEntryId,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getTopicsWithNewStories(final long timestamp) {
    // The argument must be in the same unit as timestamps written through DateLongConverter.toTimestamp.
    // The comparison is strict and NULL timestamps never match. For links stamped 100 and 200
    // under one follow, an argument of 150 returns its display once (via DISTINCT), and an
    // argument of 200 returns nothing for it.
    final String _sql = "SELECT DISTINCT follow_data.display  FROM follow_entry_data  INNER JOIN follow_data ON follow_entry_data.follow = follow_data.id  WHERE timestamp > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The caller's value fills the single placeholder of the timestamp comparison.
    _statement.bindLong(_argIndex, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // One column is selected, so it is read by position 0 without a name lookup; a follow whose
      // display is NULL adds a null element to the list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
