/*
 * Maps EntryDAO's methods onto SQL over the subscription_entry_data table: it binds the arguments,
 * runs the statement and turns cursor rows back into EntryData. Writes use one insertion adapter
 * and several reusable UPDATE and DELETE statements built in the constructor, and each write runs
 * in its own transaction. deleteBeforeAdd wraps two of those writes in an outer transaction, so a
 * replace is all-or-nothing. Reads take three forms: blocking queries that close their cursor and
 * release the pooled query before returning, paging factories whose data sources rerun one shared
 * bound query per page, and LiveData counts recomputed when watched tables change.
 */
package com.solrovik.justrss.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrovik.justrss.persistence.converters.BooleanPIntConverter;
import com.solrovik.justrss.persistence.converters.DateLongConverter;
import com.solrovik.justrss.persistence.converters.JsonListDoubleConverter;
import com.solrovik.justrss.persistence.converters.JsonListStringConverter;
import com.solrovik.justrss.persistence.converters.PBoolPIntConverter;
import com.solrovik.justrss.persistence.model.EntryData;
import com.solrovik.justrss.persistence.model.LongIntData;
import com.solrovik.justrss.persistence.model.StringIntData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every method that returns EntryData reads the same 24 columns through the same converters.
 * Adding, renaming or retyping a column therefore means changing the insert SQL, its bind order
 * and every mapping block below together. All fields are final and set once in the constructor.
 * After that the instance holds no changing state of its own, only statements that are borrowed
 * and released for each call.
 */
public final class EntryDAO_Impl extends EntryDAO {
    /**
     * Database handle used for every query, transaction and invalidation tracker call. The adapter
     * and each shared statement are built against it, so all of them act on this same database.
     */
    public final RoomDatabase __db;

    /**
     * Inserts EntryData rows using the SQL from createQuery and the parameter order from bind.
     * insert() passes it a whole list inside one transaction, so one failing row rolls back every
     * row of that call.
     */
    public final EntityInsertionAdapter<EntryData> __insertionAdapterOfEntryData_1;

    /**
     * Reusable DELETE keyed by cache_id. Only deleteByCacheId acquires it; deleteBeforeAdd reaches
     * it through that method.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByCacheId;

    /**
     * Reusable UPDATE of is_read keyed by cache_id and entry_id together, used by setRead. A row
     * matches only when both keys match.
     */
    public final SharedSQLiteStatement __preparedStmtOfSetRead;

    /**
     * Reusable UPDATE of is_read keyed by the row's own id column, used by setReadByGeneratedId
     * when the caller already holds the stored id rather than the cache and entry pair.
     */
    public final SharedSQLiteStatement __preparedStmtOfSetReadByGeneratedId;

    /**
     * Reusable UPDATE of is_hidden keyed by subscription_id and entry_id, used by setHidden.
     * Unlike setRead, it selects by subscription and not by cache_id.
     */
    public final SharedSQLiteStatement __preparedStmtOfSetHidden;

    /**
     * Reusable UPDATE that hides the unread, still visible rows of one subscription, used by
     * hideUnread.
     */
    public final SharedSQLiteStatement __preparedStmtOfHideUnread;

    /**
     * Reusable UPDATE with no parameters, used by hideAllUnread. It hides every unread, still
     * visible row in the table, whatever its subscription or cache.
     */
    public final SharedSQLiteStatement __preparedStmtOfHideAllUnread;

    /**
     * Reusable UPDATE of decay_rate for one row by id, used by setDecayRate. getAllByScore later
     * multiplies this column by score to rank rows.
     */
    public final SharedSQLiteStatement __preparedStmtOfSetDecayRate;

    /**
     * Reusable UPDATE of view_count for one row by id, used by setViewCount. The value is stored
     * as given; the SQL does no increment.
     */
    public final SharedSQLiteStatement __preparedStmtOfSetViewCount;

    /**
     * Builds the insertion adapter and every shared statement up front. Each createQuery only
     * supplies a SQL string; the library compiles it when the statement is first acquired or used
     * for an insert.
     */
    public EntryDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        new AtomicBoolean(false);
        // Anonymous adapter: createQuery gives the INSERT text, and bind fills its 24 parameters
        // from one EntryData in the same order as the column list.
        this.__insertionAdapterOfEntryData_1 = new EntityInsertionAdapter<EntryData>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR ABORT makes a constraint conflict, such as a duplicate key, fail the
                // statement and throw instead of replacing or skipping the row. nullif(?, 0) turns
                // a bound id of 0 into NULL. When id is the table's integer primary key, an
                // EntryData with id 0 therefore gets a key chosen by SQLite, while a nonzero id
                // such as 42 is inserted as 42.
                return "INSERT OR ABORT INTO `subscription_entry_data` (`id`,`subscription_id`,`entry_id`,`subscription`,`title`,`thumbnail`,`link`,`published_date`,`updated_date`,`created_date`,`archived_date`,`description`,`content`,`author`,`creator`,`cache_id`,`is_read`,`archived`,`is_hidden`,`score`,`entities`,`entityScores`,`decay_rate`,`view_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once for each entity in the list, reusing the same compiled statement. Every
            // one of the 24 slots is bound on every call, so no value from the previous entity
            // survives into the next row.
            @Override
            public void bind(SupportSQLiteStatement statement, EntryData value) {
                // Parameter indexes start at 1 and follow the column list: 1 is id inside nullif,
                // 2 is subscription_id, and so on up to 24 for view_count. id and subscriptionId
                // are primitives, so they are always bound as numbers and never as NULL.
                statement.bindLong(1, value.id);
                statement.bindLong(2, value.subscriptionId);
                // Each nullable String is bound as NULL rather than skipped. A slot left unbound
                // on a reused statement would keep the value bound for the previous row in the
                // list.
                if (value.entryId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.entryId);
                }
                // The text column subscription is written independently of the numeric
                // subscription_id bound at slot 2. The label queries further down join on
                // subscription_id only.
                if (value.subscription == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.subscription);
                }
                // title, thumbnail and link (parameters 5 to 7) follow the same pattern: a null
                // field stores SQL NULL, which the read side turns back into null through its
                // isNull checks.
                if (value.title == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.title);
                }
                if (value.thumbnail == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.thumbnail);
                }
                if (value.link == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.link);
                }
                // Dates go through DateLongConverter.toTimestamp into a boxed Long. When the
                // converter yields null the column gets NULL, otherwise the number it returns. The
                // read side applies fromTimestamp to the same column, so the two converter methods
                // must stay inverse for a Date to survive a round trip.
                final Long _tmp;
                _tmp = DateLongConverter.toTimestamp(value.publishedDate);
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp);
                }
                // updated_date (slot 9), created_date (10) and archived_date (11) repeat the
                // published_date conversion, each with its own final temporary that is assigned
                // once.
                final Long _tmp_1;
                _tmp_1 = DateLongConverter.toTimestamp(value.updatedDate);
                if (_tmp_1 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_1);
                }
                final Long _tmp_2;
                _tmp_2 = DateLongConverter.toTimestamp(value.createdDate);
                if (_tmp_2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp_2);
                }
                final Long _tmp_3;
                _tmp_3 = DateLongConverter.toTimestamp(value.archivedDate);
                if (_tmp_3 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmp_3);
                }
                // Parameters 12 to 15 (description, content, author, creator) are the last
                // nullable strings before the numeric and flag columns.
                if (value.description == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.description);
                }
                if (value.content == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.content);
                }
                if (value.author == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.author);
                }
                if (value.creator == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.creator);
                }
                // cacheId is a primitive long bound at slot 16 with no null case. The delete,
                // count and most read queries select by this value. getAllPagedData,
                // getAllUnhiddenPagedData, getAll and getAllByScore leave out rows whose value is
                // -1 or -2.
                statement.bindLong(16, value.cacheId);
                // is_read and archived go through BooleanPIntConverter, and the result is bound
                // with bindLong, so a number is always stored. Queries elsewhere compare is_read
                // with 0 and 1, so the converter's output decides which of those filters a row
                // meets.
                statement.bindLong(17, BooleanPIntConverter.fromBooleanToint(value.isRead));
                statement.bindLong(18, BooleanPIntConverter.fromBooleanToint(value.archived));
                // isHidden is a primitive boolean mapped inline: true becomes 1 and false becomes
                // 0. These are the values the is_hidden = 0 and is_hidden = 1 filters in the
                // unhidden queries and hide statements test for.
                final int _tmp_6;
                _tmp_6 = value.isHidden ? 1 : 0;
                statement.bindLong(19, _tmp_6);
                // score is a boxed Double, and so is decayRate at slot 23. A null leaves the
                // column NULL, which keeps the row out of getAllByScore, because that query
                // requires both columns to be NOT NULL.
                if (value.score == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindDouble(20, value.score);
                }
                // The entity list is stored as a JSON string from JsonListStringConverter. Each
                // column is NULL when its converter returns null. No query filters on these
                // columns, so they are only read back through the matching fromJsonToList calls.
                final String _tmp_7;
                _tmp_7 = JsonListStringConverter.fromListToJson(value.entities);
                if (_tmp_7 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp_7);
                }
                // entityScores is stored at slot 22 as JSON from JsonListDoubleConverter. It is a
                // separate column from the entity list, so the two lists are written and read
                // independently and nothing here ties their lengths together.
                final String _tmp_8;
                _tmp_8 = JsonListDoubleConverter.fromListToJson(value.entityScores);
                if (_tmp_8 == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, _tmp_8);
                }
                // decay_rate is bound at slot 23 with bindDouble when present. Its null case is
                // the one that excludes the row from score ranking.
                if (value.decayRate == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindDouble(23, value.decayRate);
                }
                // viewCount is a primitive int and is always bound. setViewCount later overwrites
                // it for one row by id.
                statement.bindLong(24, value.viewCount);
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // Each shared statement below is an anonymous subclass whose only override is createQuery.
        // acquire hands out a compiled statement that is reused when free, and callers release it
        // in a finally block so the next call can reuse it.
        this.__preparedStmtOfDeleteByCacheId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes every row with the given cache_id, whatever its read or hidden state. A
                // cache_id with no rows deletes nothing and is not an error.
                final String _query = "DELETE FROM subscription_entry_data WHERE cache_id = ?";
                return _query;
            }
        };
        new AtomicBoolean(false);
        // Statement for setRead.
        this.__preparedStmtOfSetRead = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the new is_read value (1 or 0), 2 is the cache_id and 3 is the
                // entry_id. With a NULL entry_id the equality is never true, so nothing is
                // updated.
                final String _query = "UPDATE subscription_entry_data SET is_read = ? WHERE cache_id = ?  AND entry_id = ?";
                return _query;
            }
        };
        // Statement for setReadByGeneratedId.
        this.__preparedStmtOfSetReadByGeneratedId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches rows by the id column alone, the same value EntryData.id carries after
                // any read below.
                final String _query = "UPDATE subscription_entry_data SET is_read = ? WHERE id = ?";
                return _query;
            }
        };
        // Statement for setHidden.
        this.__preparedStmtOfSetHidden = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Keyed by subscription_id and entry_id. One entry_id stored under two cache_ids
                // of the same subscription is therefore hidden together, while setRead touches
                // only the copy in the named cache.
                final String _query = "UPDATE subscription_entry_data SET is_hidden = ? WHERE subscription_id = ?  AND entry_id = ?";
                return _query;
            }
        };
        // Statement for hideUnread.
        this.__preparedStmtOfHideUnread = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only rows with is_read = 0 and is_hidden = 0 change, so read entries stay
                // visible and hidden ones are not rewritten. For a subscription with 3 unread and
                // 2 read entries, 3 rows are hidden.
                final String _query =
                        "UPDATE subscription_entry_data SET is_hidden = 1  WHERE subscription_id = ?    AND is_read = 0    AND is_hidden = 0 ";
                return _query;
            }
        };
        // Statement for hideAllUnread.
        this.__preparedStmtOfHideAllUnread = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same filter as hideUnread without the subscription condition. It reaches rows of
                // every subscription and every cache_id, including -1 and -2.
                final String _query =
                        "UPDATE subscription_entry_data SET is_hidden = 1 WHERE is_read = 0   AND is_hidden = 0 ";
                return _query;
            }
        };
        new AtomicBoolean(false);
        // Statement for setDecayRate.
        this.__preparedStmtOfSetDecayRate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is bound with bindDouble and parameter 2 is the row id.
                final String _query = "UPDATE subscription_entry_data SET decay_rate = ? WHERE id = ?";
                return _query;
            }
        };
        // Statement for setViewCount.
        this.__preparedStmtOfSetViewCount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // view_count is bound with bindLong from an int, so any int, negatives included,
                // is stored as given.
                final String _query = "UPDATE subscription_entry_data SET view_count = ? WHERE id = ?";
                return _query;
            }
        };
    }

    /**
     * Runs the adapter over the list in one transaction. setTransactionSuccessful is reached only
     * if every row inserts. endTransaction in finally then commits, or rolls back all rows if an
     * insert threw. An empty list opens and commits an empty transaction.
     */
    @Override
    public void insert(final List<EntryData> entries) {
        // Room's check that this blocking call is not made from inside a suspending transaction;
        // if it is, the check throws instead of running the statement.
        __db.assertNotSuspendingTransaction();
        // A nested call, as from deleteBeforeAdd, joins the caller's transaction. The success mark
        // here then only covers this part, and the outermost endTransaction decides whether
        // anything is committed.
        __db.beginTransaction();
        try {
            // The adapter acquires its compiled statement, binds and executes each entity in list
            // order, and releases the statement itself. Rows are stored in list order, and the
            // first conflicting row stops the loop.
            __insertionAdapterOfEntryData_1.insert(entries);
            // Skipped when insert throws, which is what makes the finally block roll back instead
            // of commit.
            __db.setTransactionSuccessful();
        } finally {
            // Always runs, closing this transaction level whether the insert succeeded or threw.
            __db.endTransaction();
        }
    }

    /**
     * Removes all rows of one cache_id in its own transaction. When called from deleteBeforeAdd,
     * the removal stays provisional until the outer transaction commits.
     */
    @Override
    public void deleteByCacheId(final long cacheId) {
        __db.assertNotSuspendingTransaction();
        // acquire returns the shared compiled DELETE, or a fresh one if another caller holds it.
        // release in finally returns it even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCacheId.acquire();
        int _argIndex = 1;
        // The only parameter is the cache_id, bound at slot 1.
        _stmt.bindLong(_argIndex, cacheId);
        // Binding happens before the transaction opens; only execution needs to sit inside it.
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of removed rows, but that count is dropped
            // and the method returns nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Returning the statement after endTransaction keeps it free for the next
            // deleteByCacheId or deleteBeforeAdd call.
            __preparedStmtOfDeleteByCacheId.release(_stmt);
        }
    }

    /**
     * Replaces all rows of one cache_id with the given entries in a single outer transaction.
     * deleteByCacheId and insert each open a nested level. If insert throws, control skips the
     * outer setTransactionSuccessful, endTransaction rolls back, and the deleted rows come back,
     * so the delete and the insert commit together or not at all.
     */
    @Override
    public void deleteBeforeAdd(final long cacheId, final List<EntryData> entries) {
        // This outer level is the one that actually commits; the inner levels only mark their
        // parts as successful.
        __db.beginTransaction();
        try {
            // Deleting first frees any ids the old rows held, so entries that reuse those ids do
            // not abort the insert that follows.
            deleteByCacheId(cacheId);
            // Runs inside the outer transaction. A conflict here undoes the delete above as well.
            insert(entries);
            // Reached only after both inner steps returned normally.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns each distinct subscription_id present in the table. The order is not guaranteed
     * because the query has no ORDER BY, and subscriptions with no stored entries do not appear.
     */
    @Override
    public List<Long> getAllSubscriptionIds() {
        // DISTINCT collapses the many entry rows of one subscription into a single id. For
        // example, 40 entries across 3 subscriptions give a list of 3.
        final String _sql = "SELECT DISTINCT subscription_id FROM subscription_entry_data";
        // RoomSQLiteQuery.acquire takes a pooled query object with room for the given argument
        // count, here 0. release in finally returns it to the pool, and it must not be touched
        // after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Checked before the query runs, so a misuse fails before any cursor is opened.
        __db.assertNotSuspendingTransaction();
        // DBUtil.query runs the statement and returns a cursor. The false argument asks for no
        // copy of the cursor, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getCount sizes the list up front. The loop then reads column 0, the only selected
            // column, of each row.
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            // A fresh cursor sits before its first row, so the first moveToNext lands on row one
            // and the loop ends after the last row.
            while (_cursor.moveToNext()) {
                final Long _item;
                // A NULL subscription_id becomes a null element instead of being skipped. The
                // insert adapter itself never writes NULL there, because it binds subscriptionId
                // as a primitive.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }
                _result.add(_item);
            }
            // Returned while the cursor is still open; the finally block closes it right
            // afterwards, so every value has already been copied into the list.
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to the pool, and both happen
            // even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts rows for one cache_id regardless of read or hidden state. For example, 12 stored
     * entries of which 5 are hidden still count 12.
     */
    @Override
    public int countByCachedId(final long cacheId) {
        // count(*) counts rows, including those whose other columns are NULL.
        final String _sql = "SELECT count(*) FROM subscription_entry_data WHERE cache_id = ?";
        // One parameter slot for the cache_id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // cacheId is bound as a number, so it matches the integer values the insert adapter stored
        // at slot 16.
        _statement.bindLong(_argIndex, cacheId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // count(*) without GROUP BY yields exactly one row even when nothing matches.
            // moveToFirst therefore succeeds and a cache_id with no rows gives 0 from the column
            // itself; the fallback 0 covers only an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Pages the rows of one cache_id whose is_hidden equals the isHidden flag, ordered by
     * published_date in the direction ascending selects. The statement is bound once here and
     * captured by the factory, so every data source it creates reruns the same query with the same
     * arguments. Changing the filter or the order needs a new call for a new factory.
     */
    @Override
    public DataSource.Factory<Integer, EntryData> getPagedDataByCacheId(final long cacheId,
            final boolean ascending, final boolean isHidden) {
        // The two CASE terms give a switchable direction. With ascending true, slots 3 and 4 both
        // get 1: the first term yields published_date (ASC) and the second yields NULL for every
        // row, so it cannot reorder them. With ascending false both get 0: the first term is all
        // NULL and the second sorts DESC. SQLite puts NULL dates first when ascending and last
        // when descending.
        final String _sql =
                "SELECT * FROM subscription_entry_data  WHERE cache_id = ?    AND is_hidden = ?  ORDER BY CASE WHEN ? = 1 THEN published_date END ASC,           CASE WHEN ? = 0 THEN published_date END DESC";
        // Four parameters: cache_id, is_hidden, then the ascending flag twice, once per CASE term,
        // because each ? is bound separately even when the value is the same.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cacheId);
        _argIndex = 2;
        final int _tmp;
        // isHidden is bound as 1 or 0 to match the stored is_hidden values. True lists only hidden
        // rows and false only visible ones, never both together.
        _tmp = isHidden ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        final int _tmp_1;
        // The same 1 or 0 goes into slots 3 and 4. Binding different values, such as 1 and 0,
        // would make both CASE terms active, and rows would sort ascending with the descending
        // term used only for ties.
        _tmp_1 = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        _argIndex = 4;
        final int _tmp_2;
        _tmp_2 = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_2);
        // The paging library asks this factory for a new data source each time the current one is
        // invalidated. Every create() returns a fresh LimitOffsetDataSource that shares
        // _statement.
        return new DataSource.Factory<Integer, EntryData>() {
            @Override
            public LimitOffsetDataSource<EntryData> create() {
                // LimitOffsetDataSource counts the rows of the wrapped query and loads each page
                // by adding LIMIT and OFFSET to it. false means the page queries run outside a
                // transaction, and true registers the table observer at once. Writes to the named
                // table invalidate the source, which leads to a new create().
                return new LimitOffsetDataSource<EntryData>(__db, _statement, false, true,
                        "subscription_entry_data") {
                    // Turns one page's cursor into EntryData objects; the data source decides
                    // which rows the cursor holds.
                    @Override
                    protected List<EntryData> convertRows(Cursor cursor) {
                        // Column indexes are looked up by name once per page, before the loop.
                        // getColumnIndexOrThrow throws when a name is missing, so a table without
                        // one of these columns fails here rather than yielding wrong values.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfSubscriptionId =
                                CursorUtil.getColumnIndexOrThrow(cursor, "subscription_id");
                        final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(cursor, "entry_id");
                        final int _cursorIndexOfSubscription =
                                CursorUtil.getColumnIndexOrThrow(cursor, "subscription");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        final int _cursorIndexOfThumbnail =
                                CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
                        final int _cursorIndexOfPublishedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "published_date");
                        final int _cursorIndexOfUpdatedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "updated_date");
                        final int _cursorIndexOfCreatedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
                        final int _cursorIndexOfArchivedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "archived_date");
                        final int _cursorIndexOfDescription =
                                CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "author");
                        final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
                        final int _cursorIndexOfCacheId = CursorUtil.getColumnIndexOrThrow(cursor, "cache_id");
                        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
                        final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
                        final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "is_hidden");
                        final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(cursor, "score");
                        final int _cursorIndexOfEntities =
                                CursorUtil.getColumnIndexOrThrow(cursor, "entities");
                        final int _cursorIndexOfEntityScores =
                                CursorUtil.getColumnIndexOrThrow(cursor, "entityScores");
                        final int _cursorIndexOfDecayRate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "decay_rate");
                        final int _cursorIndexOfViewCount =
                                CursorUtil.getColumnIndexOrThrow(cursor, "view_count");
                        // Rows map one to one into EntryData in cursor order, so the page keeps
                        // the ORDER BY order.
                        final List<EntryData> _result = new ArrayList<EntryData>(cursor.getCount());
                        // Each pass builds one entry; the loop ends when the page cursor has no
                        // further row.
                        while (cursor.moveToNext()) {
                            final EntryData _item;
                            final long _tmpId;
                            // id, subscription_id and cache_id are read without a null check
                            // because EntryData takes them as primitive longs.
                            _tmpId = cursor.getLong(_cursorIndexOfId);
                            final long _tmpSubscriptionId;
                            _tmpSubscriptionId = cursor.getLong(_cursorIndexOfSubscriptionId);
                            final String _tmpEntryId;
                            // For text columns the isNull test comes first, so a NULL value
                            // becomes null in the entry rather than depending on what getString
                            // returns for it.
                            if (cursor.isNull(_cursorIndexOfEntryId)) {
                                _tmpEntryId = null;
                            } else {
                                _tmpEntryId = cursor.getString(_cursorIndexOfEntryId);
                            }
                            final String _tmpSubscription;
                            if (cursor.isNull(_cursorIndexOfSubscription)) {
                                _tmpSubscription = null;
                            } else {
                                _tmpSubscription = cursor.getString(_cursorIndexOfSubscription);
                            }
                            final String _tmpTitle;
                            if (cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                            }
                            final String _tmpThumbnail;
                            if (cursor.isNull(_cursorIndexOfThumbnail)) {
                                _tmpThumbnail = null;
                            } else {
                                _tmpThumbnail = cursor.getString(_cursorIndexOfThumbnail);
                            }
                            final String _tmpLink;
                            if (cursor.isNull(_cursorIndexOfLink)) {
                                _tmpLink = null;
                            } else {
                                _tmpLink = cursor.getString(_cursorIndexOfLink);
                            }
                            // Each date column is read as a nullable Long and passed to
                            // DateLongConverter.fromTimestamp, so NULL reaches the converter as
                            // null rather than as 0.
                            final Date _tmpPublishedDate;
                            final Long _tmp;
                            if (cursor.isNull(_cursorIndexOfPublishedDate)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor.getLong(_cursorIndexOfPublishedDate);
                            }
                            // The Date produced here is what was stored at slot 8 on insert, run
                            // back through the inverse converter.
                            _tmpPublishedDate = DateLongConverter.fromTimestamp(_tmp);
                            final Date _tmpUpdatedDate;
                            final Long _tmp_1;
                            if (cursor.isNull(_cursorIndexOfUpdatedDate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getLong(_cursorIndexOfUpdatedDate);
                            }
                            _tmpUpdatedDate = DateLongConverter.fromTimestamp(_tmp_1);
                            final Date _tmpCreatedDate;
                            final Long _tmp_2;
                            if (cursor.isNull(_cursorIndexOfCreatedDate)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = cursor.getLong(_cursorIndexOfCreatedDate);
                            }
                            _tmpCreatedDate = DateLongConverter.fromTimestamp(_tmp_2);
                            final Date _tmpArchivedDate;
                            final Long _tmp_3;
                            if (cursor.isNull(_cursorIndexOfArchivedDate)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = cursor.getLong(_cursorIndexOfArchivedDate);
                            }
                            _tmpArchivedDate = DateLongConverter.fromTimestamp(_tmp_3);
                            final String _tmpDescription;
                            if (cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                            }
                            final String _tmpContent;
                            if (cursor.isNull(_cursorIndexOfContent)) {
                                _tmpContent = null;
                            } else {
                                _tmpContent = cursor.getString(_cursorIndexOfContent);
                            }
                            final String _tmpAuthor;
                            if (cursor.isNull(_cursorIndexOfAuthor)) {
                                _tmpAuthor = null;
                            } else {
                                _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
                            }
                            final String _tmpCreator;
                            if (cursor.isNull(_cursorIndexOfCreator)) {
                                _tmpCreator = null;
                            } else {
                                _tmpCreator = cursor.getString(_cursorIndexOfCreator);
                            }
                            final long _tmpCacheId;
                            _tmpCacheId = cursor.getLong(_cursorIndexOfCacheId);
                            // In the paged mappings, is_read, archived and is_hidden are checked
                            // for NULL first and passed to the converters as boxed Integers. The
                            // blocking list methods further down pass getInt directly without this
                            // check.
                            final Boolean _tmpIsRead;
                            final Integer _tmp_4;
                            if (cursor.isNull(_cursorIndexOfIsRead)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = cursor.getInt(_cursorIndexOfIsRead);
                            }
                            // The boxed Boolean from BooleanPIntConverter may be null when the
                            // converter returns null for a NULL column; EntryData receives it
                            // unchanged.
                            _tmpIsRead = BooleanPIntConverter.fromintToBoolean(_tmp_4);
                            final Boolean _tmpArchived;
                            final Integer _tmp_5;
                            if (cursor.isNull(_cursorIndexOfArchived)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = cursor.getInt(_cursorIndexOfArchived);
                            }
                            _tmpArchived = BooleanPIntConverter.fromintToBoolean(_tmp_5);
                            final boolean _tmpIsHidden;
                            final Integer _tmp_6;
                            if (cursor.isNull(_cursorIndexOfIsHidden)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = cursor.getInt(_cursorIndexOfIsHidden);
                            }
                            // is_hidden goes through PBoolPIntConverter to a primitive boolean,
                            // while is_read and archived come out as boxed Booleans from
                            // BooleanPIntConverter. The insert side writes is_hidden inline
                            // instead of through a converter.
                            _tmpIsHidden = PBoolPIntConverter.fromintToboolean(_tmp_6);
                            // score stays a boxed Double so that a NULL column is kept distinct
                            // from a stored 0.0.
                            final Double _tmpScore;
                            if (cursor.isNull(_cursorIndexOfScore)) {
                                _tmpScore = null;
                            } else {
                                _tmpScore = cursor.getDouble(_cursorIndexOfScore);
                            }
                            // JSON columns are read as strings and parsed back into lists by the
                            // converter that matches the one used on insert.
                            final List<String> _tmpEntities;
                            final String _tmp_7;
                            if (cursor.isNull(_cursorIndexOfEntities)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = cursor.getString(_cursorIndexOfEntities);
                            }
                            _tmpEntities = JsonListStringConverter.fromJsonToList(_tmp_7);
                            final List<Double> _tmpEntityScores;
                            final String _tmp_8;
                            if (cursor.isNull(_cursorIndexOfEntityScores)) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = cursor.getString(_cursorIndexOfEntityScores);
                            }
                            // entityScores is decoded by JsonListDoubleConverter and entities by
                            // JsonListStringConverter; using the wrong one would parse a list of
                            // the wrong element type.
                            _tmpEntityScores = JsonListDoubleConverter.fromJsonToList(_tmp_8);
                            final Double _tmpDecayRate;
                            if (cursor.isNull(_cursorIndexOfDecayRate)) {
                                _tmpDecayRate = null;
                            } else {
                                _tmpDecayRate = cursor.getDouble(_cursorIndexOfDecayRate);
                            }
                            final int _tmpViewCount;
                            // view_count is read straight into an int because EntryData takes a
                            // primitive there.
                            _tmpViewCount = cursor.getInt(_cursorIndexOfViewCount);
                            // The constructor's argument order is not the column order. cacheId is
                            // passed fourth, straight after entryId, although it is column 16 in
                            // the table. Reordering one list without the other would quietly swap
                            // values of the same type.
                            _item = new EntryData(_tmpId, _tmpSubscriptionId, _tmpEntryId, _tmpCacheId,
                                    _tmpSubscription, _tmpTitle, _tmpThumbnail, _tmpLink, _tmpPublishedDate,
                                    _tmpUpdatedDate, _tmpCreatedDate, _tmpArchivedDate, _tmpDescription,
                                    _tmpContent, _tmpAuthor, _tmpCreator, _tmpIsRead, _tmpArchived,
                                    _tmpIsHidden, _tmpScore, _tmpEntities, _tmpEntityScores, _tmpDecayRate,
                                    _tmpViewCount);
                            // Entries are appended in cursor order, which keeps the page aligned
                            // with the positions the data source asked for.
                            _result.add(_item);
                        }
                        // The returned list is the page the data source hands to the paging
                        // library.
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Like getPagedDataByCacheId, except that is_hidden is fixed at 0 in the SQL and the flag
     * filters is_read instead. The parameter order here is isRead then ascending, the reverse of
     * where the flag sits in getPagedDataByCacheId.
     */
    @Override
    public DataSource.Factory<Integer, EntryData> getUnhiddenPagedDataByCacheId(final long cacheId,
            final boolean isRead, final boolean ascending) {
        // With isRead false this pages unread, visible rows; with isRead true, read, visible rows.
        // A hidden row never appears in either case.
        final String _sql =
                "SELECT * FROM subscription_entry_data  WHERE cache_id = ?    AND is_read = ?    AND is_hidden = 0  ORDER BY CASE WHEN ? = 1 THEN published_date END ASC,           CASE WHEN ? = 0 THEN published_date END DESC";
        // Four slots: cache_id, is_read and the direction flag twice.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cacheId);
        _argIndex = 2;
        final int _tmp;
        _tmp = isRead ? 1 : 0;
        // isRead is bound at slot 2 as 1 or 0, which is compared directly with the stored is_read
        // number.
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        final int _tmp_1;
        _tmp_1 = ascending ? 1 : 0;
        // The ascending flag fills both CASE slots, 3 and 4, with the same value. For example,
        // ascending true binds 1 at 3 and 1 at 4.
        _statement.bindLong(_argIndex, _tmp_1);
        _argIndex = 4;
        final int _tmp_2;
        _tmp_2 = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_2);
        // As with the other factories, the bound query is shared by every data source this factory
        // creates.
        return new DataSource.Factory<Integer, EntryData>() {
            @Override
            public LimitOffsetDataSource<EntryData> create() {
                // Only subscription_entry_data is observed. Hiding a row or marking it read
                // through the update methods invalidates the source, and the reloaded list drops
                // or keeps that row.
                return new LimitOffsetDataSource<EntryData>(__db, _statement, false, true,
                        "subscription_entry_data") {
                    // Page conversion for the unread/read filter; the row mapping matches the one
                    // in getPagedDataByCacheId.
                    @Override
                    protected List<EntryData> convertRows(Cursor cursor) {
                        // The lookups are repeated for each page cursor, so the mapping does not
                        // rely on column positions from an earlier page.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfSubscriptionId =
                                CursorUtil.getColumnIndexOrThrow(cursor, "subscription_id");
                        final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(cursor, "entry_id");
                        final int _cursorIndexOfSubscription =
                                CursorUtil.getColumnIndexOrThrow(cursor, "subscription");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        final int _cursorIndexOfThumbnail =
                                CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
                        final int _cursorIndexOfPublishedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "published_date");
                        final int _cursorIndexOfUpdatedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "updated_date");
                        final int _cursorIndexOfCreatedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
                        final int _cursorIndexOfArchivedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "archived_date");
                        final int _cursorIndexOfDescription =
                                CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "author");
                        final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
                        final int _cursorIndexOfCacheId = CursorUtil.getColumnIndexOrThrow(cursor, "cache_id");
                        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
                        final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
                        final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "is_hidden");
                        final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(cursor, "score");
                        final int _cursorIndexOfEntities =
                                CursorUtil.getColumnIndexOrThrow(cursor, "entities");
                        final int _cursorIndexOfEntityScores =
                                CursorUtil.getColumnIndexOrThrow(cursor, "entityScores");
                        final int _cursorIndexOfDecayRate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "decay_rate");
                        final int _cursorIndexOfViewCount =
                                CursorUtil.getColumnIndexOrThrow(cursor, "view_count");
                        // The list capacity comes from the page cursor's row count, which the
                        // LIMIT keeps at most the requested page size.
                        final List<EntryData> _result = new ArrayList<EntryData>(cursor.getCount());
                        // The cursor arrives before its first row, so moveToNext visits each row
                        // of the page exactly once.
                        while (cursor.moveToNext()) {
                            final EntryData _item;
                            final long _tmpId;
                            // The id read here is what setReadByGeneratedId, setDecayRate and
                            // setViewCount take later to address this row.
                            _tmpId = cursor.getLong(_cursorIndexOfId);
                            final long _tmpSubscriptionId;
                            _tmpSubscriptionId = cursor.getLong(_cursorIndexOfSubscriptionId);
                            final String _tmpEntryId;
                            if (cursor.isNull(_cursorIndexOfEntryId)) {
                                _tmpEntryId = null;
                            } else {
                                _tmpEntryId = cursor.getString(_cursorIndexOfEntryId);
                            }
                            final String _tmpSubscription;
                            if (cursor.isNull(_cursorIndexOfSubscription)) {
                                _tmpSubscription = null;
                            } else {
                                _tmpSubscription = cursor.getString(_cursorIndexOfSubscription);
                            }
                            final String _tmpTitle;
                            if (cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                            }
                            final String _tmpThumbnail;
                            if (cursor.isNull(_cursorIndexOfThumbnail)) {
                                _tmpThumbnail = null;
                            } else {
                                _tmpThumbnail = cursor.getString(_cursorIndexOfThumbnail);
                            }
                            final String _tmpLink;
                            if (cursor.isNull(_cursorIndexOfLink)) {
                                _tmpLink = null;
                            } else {
                                _tmpLink = cursor.getString(_cursorIndexOfLink);
                            }
                            // published_date also drives the ORDER BY, so the Date built here is
                            // the same value the page was sorted by.
                            final Date _tmpPublishedDate;
                            final Long _tmp;
                            if (cursor.isNull(_cursorIndexOfPublishedDate)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor.getLong(_cursorIndexOfPublishedDate);
                            }
                            // An entry whose published_date column is NULL gets a date from
                            // fromTimestamp(null) and sorts at one end of the list, depending on
                            // direction.
                            _tmpPublishedDate = DateLongConverter.fromTimestamp(_tmp);
                            final Date _tmpUpdatedDate;
                            final Long _tmp_1;
                            if (cursor.isNull(_cursorIndexOfUpdatedDate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getLong(_cursorIndexOfUpdatedDate);
                            }
                            _tmpUpdatedDate = DateLongConverter.fromTimestamp(_tmp_1);
                            final Date _tmpCreatedDate;
                            final Long _tmp_2;
                            if (cursor.isNull(_cursorIndexOfCreatedDate)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = cursor.getLong(_cursorIndexOfCreatedDate);
                            }
                            _tmpCreatedDate = DateLongConverter.fromTimestamp(_tmp_2);
                            final Date _tmpArchivedDate;
                            final Long _tmp_3;
                            if (cursor.isNull(_cursorIndexOfArchivedDate)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = cursor.getLong(_cursorIndexOfArchivedDate);
                            }
                            _tmpArchivedDate = DateLongConverter.fromTimestamp(_tmp_3);
                            final String _tmpDescription;
                            if (cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                            }
                            final String _tmpContent;
                            if (cursor.isNull(_cursorIndexOfContent)) {
                                _tmpContent = null;
                            } else {
                                _tmpContent = cursor.getString(_cursorIndexOfContent);
                            }
                            final String _tmpAuthor;
                            if (cursor.isNull(_cursorIndexOfAuthor)) {
                                _tmpAuthor = null;
                            } else {
                                _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
                            }
                            final String _tmpCreator;
                            if (cursor.isNull(_cursorIndexOfCreator)) {
                                _tmpCreator = null;
                            } else {
                                _tmpCreator = cursor.getString(_cursorIndexOfCreator);
                            }
                            final long _tmpCacheId;
                            _tmpCacheId = cursor.getLong(_cursorIndexOfCacheId);
                            // is_read comes back as a boxed Boolean, even though this query only
                            // returns rows whose is_read equals the bound flag.
                            final Boolean _tmpIsRead;
                            final Integer _tmp_4;
                            if (cursor.isNull(_cursorIndexOfIsRead)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = cursor.getInt(_cursorIndexOfIsRead);
                            }
                            // A NULL is_read reaches BooleanPIntConverter as null; what the
                            // converter returns in that case is up to the converter.
                            _tmpIsRead = BooleanPIntConverter.fromintToBoolean(_tmp_4);
                            final Boolean _tmpArchived;
                            final Integer _tmp_5;
                            if (cursor.isNull(_cursorIndexOfArchived)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = cursor.getInt(_cursorIndexOfArchived);
                            }
                            _tmpArchived = BooleanPIntConverter.fromintToBoolean(_tmp_5);
                            // Every row here has is_hidden = 0 because of the SQL filter, so this
                            // value reflects that stored 0 after conversion.
                            final boolean _tmpIsHidden;
                            final Integer _tmp_6;
                            if (cursor.isNull(_cursorIndexOfIsHidden)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = cursor.getInt(_cursorIndexOfIsHidden);
                            }
                            // The primitive boolean returned here feeds the nineteenth constructor
                            // argument.
                            _tmpIsHidden = PBoolPIntConverter.fromintToboolean(_tmp_6);
                            final Double _tmpScore;
                            if (cursor.isNull(_cursorIndexOfScore)) {
                                _tmpScore = null;
                            } else {
                                _tmpScore = cursor.getDouble(_cursorIndexOfScore);
                            }
                            // The entities column is parsed once per row; a large JSON value costs
                            // parsing time on every page load.
                            final List<String> _tmpEntities;
                            final String _tmp_7;
                            if (cursor.isNull(_cursorIndexOfEntities)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = cursor.getString(_cursorIndexOfEntities);
                            }
                            _tmpEntities = JsonListStringConverter.fromJsonToList(_tmp_7);
                            final List<Double> _tmpEntityScores;
                            final String _tmp_8;
                            if (cursor.isNull(_cursorIndexOfEntityScores)) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = cursor.getString(_cursorIndexOfEntityScores);
                            }
                            _tmpEntityScores = JsonListDoubleConverter.fromJsonToList(_tmp_8);
                            final Double _tmpDecayRate;
                            if (cursor.isNull(_cursorIndexOfDecayRate)) {
                                _tmpDecayRate = null;
                            } else {
                                _tmpDecayRate = cursor.getDouble(_cursorIndexOfDecayRate);
                            }
                            // view_count is read with getInt, with no null check, like the other
                            // primitive fields.
                            final int _tmpViewCount;
                            _tmpViewCount = cursor.getInt(_cursorIndexOfViewCount);
                            // Arguments follow EntryData's constructor: _tmpSubscription comes
                            // fifth, after _tmpCacheId, although subscription is column 4.
                            _item = new EntryData(_tmpId, _tmpSubscriptionId, _tmpEntryId, _tmpCacheId,
                                    _tmpSubscription, _tmpTitle, _tmpThumbnail, _tmpLink, _tmpPublishedDate,
                                    _tmpUpdatedDate, _tmpCreatedDate, _tmpArchivedDate, _tmpDescription,
                                    _tmpContent, _tmpAuthor, _tmpCreator, _tmpIsRead, _tmpArchived,
                                    _tmpIsHidden, _tmpScore, _tmpEntities, _tmpEntityScores, _tmpDecayRate,
                                    _tmpViewCount);
                            _result.add(_item);
                        }
                        // The page returned here only holds rows that passed the is_hidden = 0
                        // filter.
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Pages the entries of every subscription whose label equals the argument, joining
     * subscription on id = subscription_id. Entries whose subscription row is missing, or whose
     * label differs, are excluded. A null label is bound as NULL, and label = NULL is never true,
     * so the pages are then empty.
     */
    @Override
    public DataSource.Factory<Integer, EntryData> getPagedDataByLabel(final String label,
            final boolean ascending, final boolean isHidden) {
        // SELECT entry_data.* returns only the entry columns. The unqualified names looked up in
        // the mapping below, id included, therefore refer to the entry table and not to the
        // subscription's own id.
        final String _sql =
                "SELECT entry_data.*  FROM subscription AS sub_data INNER JOIN subscription_entry_data AS entry_data  ON sub_data.id = entry_data.subscription_id  WHERE sub_data.label = ?    AND is_hidden = ?  ORDER BY CASE WHEN ? = 1 THEN entry_data.published_date END ASC,           CASE WHEN ? = 0 THEN entry_data.published_date END DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // Only the label is nullable among the parameters, so it is the only one with a NULL
        // branch.
        if (label == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, label);
        }
        // Slot 2 is is_hidden, 1 or 0 from the flag.
        _argIndex = 2;
        final int _tmp;
        _tmp = isHidden ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        // Slots 3 and 4 carry the direction. Entries from all subscriptions with this label are
        // ranked together by published_date instead of being grouped per subscription.
        _argIndex = 3;
        final int _tmp_1;
        _tmp_1 = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        _argIndex = 4;
        final int _tmp_2;
        _tmp_2 = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_2);
        // The factory again holds the single bound query for all its data sources.
        return new DataSource.Factory<Integer, EntryData>() {
            @Override
            public LimitOffsetDataSource<EntryData> create() {
                // Two tables are observed here, so a write to the subscription table, such as one
                // that changes a label, invalidates the source as well as any entry write.
                return new LimitOffsetDataSource<EntryData>(__db, _statement, false, true, "subscription",
                        "subscription_entry_data") {
                    // Converts a page of joined rows. Each result row carries exactly one entry's
                    // columns.
                    @Override
                    protected List<EntryData> convertRows(Cursor cursor) {
                        // The lookups run once per page, before the loop. Because only entry
                        // columns were selected, no name can resolve to a subscription column.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfSubscriptionId =
                                CursorUtil.getColumnIndexOrThrow(cursor, "subscription_id");
                        final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(cursor, "entry_id");
                        final int _cursorIndexOfSubscription =
                                CursorUtil.getColumnIndexOrThrow(cursor, "subscription");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        final int _cursorIndexOfThumbnail =
                                CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
                        final int _cursorIndexOfPublishedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "published_date");
                        final int _cursorIndexOfUpdatedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "updated_date");
                        final int _cursorIndexOfCreatedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
                        final int _cursorIndexOfArchivedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "archived_date");
                        final int _cursorIndexOfDescription =
                                CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "author");
                        final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
                        final int _cursorIndexOfCacheId = CursorUtil.getColumnIndexOrThrow(cursor, "cache_id");
                        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
                        final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
                        final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "is_hidden");
                        final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(cursor, "score");
                        final int _cursorIndexOfEntities =
                                CursorUtil.getColumnIndexOrThrow(cursor, "entities");
                        final int _cursorIndexOfEntityScores =
                                CursorUtil.getColumnIndexOrThrow(cursor, "entityScores");
                        final int _cursorIndexOfDecayRate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "decay_rate");
                        final int _cursorIndexOfViewCount =
                                CursorUtil.getColumnIndexOrThrow(cursor, "view_count");
                        // The joined cursor still holds one row per entry, since each entry has a
                        // single subscription_id and matches only the subscription rows with that
                        // id.
                        final List<EntryData> _result = new ArrayList<EntryData>(cursor.getCount());
                        // Rows are walked in the cross-subscription date order set by the query.
                        while (cursor.moveToNext()) {
                            final EntryData _item;
                            final long _tmpId;
                            _tmpId = cursor.getLong(_cursorIndexOfId);
                            final long _tmpSubscriptionId;
                            // subscription_id tells the caller which of the labelled subscriptions
                            // each entry came from.
                            _tmpSubscriptionId = cursor.getLong(_cursorIndexOfSubscriptionId);
                            final String _tmpEntryId;
                            if (cursor.isNull(_cursorIndexOfEntryId)) {
                                _tmpEntryId = null;
                            } else {
                                _tmpEntryId = cursor.getString(_cursorIndexOfEntryId);
                            }
                            final String _tmpSubscription;
                            if (cursor.isNull(_cursorIndexOfSubscription)) {
                                _tmpSubscription = null;
                            } else {
                                _tmpSubscription = cursor.getString(_cursorIndexOfSubscription);
                            }
                            final String _tmpTitle;
                            if (cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                            }
                            final String _tmpThumbnail;
                            if (cursor.isNull(_cursorIndexOfThumbnail)) {
                                _tmpThumbnail = null;
                            } else {
                                _tmpThumbnail = cursor.getString(_cursorIndexOfThumbnail);
                            }
                            final String _tmpLink;
                            if (cursor.isNull(_cursorIndexOfLink)) {
                                _tmpLink = null;
                            } else {
                                _tmpLink = cursor.getString(_cursorIndexOfLink);
                            }
                            // Dates are converted exactly as in the cache-based pages, so both
                            // kinds of list show the same Date for one entry.
                            final Date _tmpPublishedDate;
                            final Long _tmp;
                            if (cursor.isNull(_cursorIndexOfPublishedDate)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor.getLong(_cursorIndexOfPublishedDate);
                            }
                            _tmpPublishedDate = DateLongConverter.fromTimestamp(_tmp);
                            final Date _tmpUpdatedDate;
                            final Long _tmp_1;
                            if (cursor.isNull(_cursorIndexOfUpdatedDate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getLong(_cursorIndexOfUpdatedDate);
                            }
                            _tmpUpdatedDate = DateLongConverter.fromTimestamp(_tmp_1);
                            final Date _tmpCreatedDate;
                            final Long _tmp_2;
                            if (cursor.isNull(_cursorIndexOfCreatedDate)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = cursor.getLong(_cursorIndexOfCreatedDate);
                            }
                            _tmpCreatedDate = DateLongConverter.fromTimestamp(_tmp_2);
                            final Date _tmpArchivedDate;
                            final Long _tmp_3;
                            if (cursor.isNull(_cursorIndexOfArchivedDate)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = cursor.getLong(_cursorIndexOfArchivedDate);
                            }
                            _tmpArchivedDate = DateLongConverter.fromTimestamp(_tmp_3);
                            final String _tmpDescription;
                            if (cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                            }
                            final String _tmpContent;
                            if (cursor.isNull(_cursorIndexOfContent)) {
                                _tmpContent = null;
                            } else {
                                _tmpContent = cursor.getString(_cursorIndexOfContent);
                            }
                            final String _tmpAuthor;
                            if (cursor.isNull(_cursorIndexOfAuthor)) {
                                _tmpAuthor = null;
                            } else {
                                _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
                            }
                            final String _tmpCreator;
                            if (cursor.isNull(_cursorIndexOfCreator)) {
                                _tmpCreator = null;
                            } else {
                                _tmpCreator = cursor.getString(_cursorIndexOfCreator);
                            }
                            // cache_id is read as well, although this query filters by label and
                            // not by cache.
                            final long _tmpCacheId;
                            _tmpCacheId = cursor.getLong(_cursorIndexOfCacheId);
                            final Boolean _tmpIsRead;
                            final Integer _tmp_4;
                            if (cursor.isNull(_cursorIndexOfIsRead)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = cursor.getInt(_cursorIndexOfIsRead);
                            }
                            // is_read is not filtered in this query, so both read and unread
                            // entries appear and this value varies per row.
                            _tmpIsRead = BooleanPIntConverter.fromintToBoolean(_tmp_4);
                            final Boolean _tmpArchived;
                            final Integer _tmp_5;
                            if (cursor.isNull(_cursorIndexOfArchived)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = cursor.getInt(_cursorIndexOfArchived);
                            }
                            _tmpArchived = BooleanPIntConverter.fromintToBoolean(_tmp_5);
                            // is_hidden matches the bound isHidden flag on every row of this
                            // result.
                            final boolean _tmpIsHidden;
                            final Integer _tmp_6;
                            if (cursor.isNull(_cursorIndexOfIsHidden)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = cursor.getInt(_cursorIndexOfIsHidden);
                            }
                            _tmpIsHidden = PBoolPIntConverter.fromintToboolean(_tmp_6);
                            // score is boxed and may be null for rows that have never been scored.
                            final Double _tmpScore;
                            if (cursor.isNull(_cursorIndexOfScore)) {
                                _tmpScore = null;
                            } else {
                                _tmpScore = cursor.getDouble(_cursorIndexOfScore);
                            }
                            // The entity list is read for every joined row, as in the cache-based
                            // pages.
                            final List<String> _tmpEntities;
                            final String _tmp_7;
                            if (cursor.isNull(_cursorIndexOfEntities)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = cursor.getString(_cursorIndexOfEntities);
                            }
                            _tmpEntities = JsonListStringConverter.fromJsonToList(_tmp_7);
                            final List<Double> _tmpEntityScores;
                            final String _tmp_8;
                            if (cursor.isNull(_cursorIndexOfEntityScores)) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = cursor.getString(_cursorIndexOfEntityScores);
                            }
                            _tmpEntityScores = JsonListDoubleConverter.fromJsonToList(_tmp_8);
                            // decay_rate stays null when the column is NULL, which matches the
                            // insert side's handling of a null decayRate.
                            final Double _tmpDecayRate;
                            if (cursor.isNull(_cursorIndexOfDecayRate)) {
                                _tmpDecayRate = null;
                            } else {
                                _tmpDecayRate = cursor.getDouble(_cursorIndexOfDecayRate);
                            }
                            // view_count is copied as stored; nothing here changes it.
                            final int _tmpViewCount;
                            _tmpViewCount = cursor.getInt(_cursorIndexOfViewCount);
                            // The nineteenth argument, _tmpIsHidden, is primitive, while
                            // _tmpIsRead and _tmpArchived before it are boxed and may be null.
                            _item = new EntryData(_tmpId, _tmpSubscriptionId, _tmpEntryId, _tmpCacheId,
                                    _tmpSubscription, _tmpTitle, _tmpThumbnail, _tmpLink, _tmpPublishedDate,
                                    _tmpUpdatedDate, _tmpCreatedDate, _tmpArchivedDate, _tmpDescription,
                                    _tmpContent, _tmpAuthor, _tmpCreator, _tmpIsRead, _tmpArchived,
                                    _tmpIsHidden, _tmpScore, _tmpEntities, _tmpEntityScores, _tmpDecayRate,
                                    _tmpViewCount);
                            _result.add(_item);
                        }
                        // The page keeps the query's order across all subscriptions carrying the
                        // label.
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Label-wide counterpart of getUnhiddenPagedDataByCacheId: rows from subscriptions with the
     * given label, with is_hidden fixed at 0 and is_read matching isRead. With isRead false its
     * filter is the one getLiveLabelReadCount uses, so at any moment the paged row total equals
     * the count that LiveData reports.
     */
    @Override
    public DataSource.Factory<Integer, EntryData> getUnhiddenPagedDataByLabel(final String label,
            final boolean isRead, final boolean ascending) {
        // Three filters apply together: label, is_read equal to the flag, and is_hidden = 0. For
        // example, label "news" with isRead false returns only the unread, visible entries of
        // subscriptions labelled "news".
        final String _sql =
                "SELECT entry_data.*  FROM subscription AS sub_data INNER JOIN subscription_entry_data AS entry_data  ON sub_data.id = entry_data.subscription_id  WHERE sub_data.label = ?    AND is_read = ?    AND is_hidden = 0  ORDER BY CASE WHEN ? = 1 THEN entry_data.published_date END ASC,           CASE WHEN ? = 0 THEN entry_data.published_date END DESC";
        // Four slots: label, is_read, then the direction twice.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // A null label matches nothing and leads to empty pages, not an error.
        if (label == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, label);
        }
        // Slot 2 receives isRead as 1 or 0.
        _argIndex = 2;
        final int _tmp;
        _tmp = isRead ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        final int _tmp_1;
        _tmp_1 = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        _argIndex = 4;
        final int _tmp_2;
        _tmp_2 = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_2);
        // The bound arguments are fixed for every data source this factory produces.
        return new DataSource.Factory<Integer, EntryData>() {
            @Override
            public LimitOffsetDataSource<EntryData> create() {
                // Writes to either table invalidate the source, so setRead or hideUnread on an
                // entry and any update of a subscription row both lead to a new data source.
                return new LimitOffsetDataSource<EntryData>(__db, _statement, false, true, "subscription",
                        "subscription_entry_data") {
                    @Override
                    protected List<EntryData> convertRows(Cursor cursor) {
                        // Column lookup for the label-based unhidden pages, run once per page
                        // cursor.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfSubscriptionId =
                                CursorUtil.getColumnIndexOrThrow(cursor, "subscription_id");
                        final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(cursor, "entry_id");
                        final int _cursorIndexOfSubscription =
                                CursorUtil.getColumnIndexOrThrow(cursor, "subscription");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        final int _cursorIndexOfThumbnail =
                                CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
                        final int _cursorIndexOfPublishedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "published_date");
                        final int _cursorIndexOfUpdatedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "updated_date");
                        final int _cursorIndexOfCreatedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
                        final int _cursorIndexOfArchivedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "archived_date");
                        final int _cursorIndexOfDescription =
                                CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "author");
                        final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
                        final int _cursorIndexOfCacheId = CursorUtil.getColumnIndexOrThrow(cursor, "cache_id");
                        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
                        final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
                        final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "is_hidden");
                        final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(cursor, "score");
                        final int _cursorIndexOfEntities =
                                CursorUtil.getColumnIndexOrThrow(cursor, "entities");
                        final int _cursorIndexOfEntityScores =
                                CursorUtil.getColumnIndexOrThrow(cursor, "entityScores");
                        final int _cursorIndexOfDecayRate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "decay_rate");
                        final int _cursorIndexOfViewCount =
                                CursorUtil.getColumnIndexOrThrow(cursor, "view_count");
                        // Page cursor rows arrive in the final ORDER BY order, already cut to this
                        // page by the LIMIT and OFFSET the data source added.
                        final List<EntryData> _result = new ArrayList<EntryData>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final EntryData _item;
                            final long _tmpId;
                            // The entry's own id, not the subscription's, because only entry
                            // columns were selected.
                            _tmpId = cursor.getLong(_cursorIndexOfId);
                            final long _tmpSubscriptionId;
                            _tmpSubscriptionId = cursor.getLong(_cursorIndexOfSubscriptionId);
                            final String _tmpEntryId;
                            if (cursor.isNull(_cursorIndexOfEntryId)) {
                                _tmpEntryId = null;
                            } else {
                                _tmpEntryId = cursor.getString(_cursorIndexOfEntryId);
                            }
                            // The subscription text column is read from the entry row, not from
                            // the joined subscription table.
                            final String _tmpSubscription;
                            if (cursor.isNull(_cursorIndexOfSubscription)) {
                                _tmpSubscription = null;
                            } else {
                                _tmpSubscription = cursor.getString(_cursorIndexOfSubscription);
                            }
                            final String _tmpTitle;
                            if (cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                            }
                            final String _tmpThumbnail;
                            if (cursor.isNull(_cursorIndexOfThumbnail)) {
                                _tmpThumbnail = null;
                            } else {
                                _tmpThumbnail = cursor.getString(_cursorIndexOfThumbnail);
                            }
                            final String _tmpLink;
                            if (cursor.isNull(_cursorIndexOfLink)) {
                                _tmpLink = null;
                            } else {
                                _tmpLink = cursor.getString(_cursorIndexOfLink);
                            }
                            // published_date decides the position of this row within the page
                            // sequence.
                            final Date _tmpPublishedDate;
                            final Long _tmp;
                            if (cursor.isNull(_cursorIndexOfPublishedDate)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor.getLong(_cursorIndexOfPublishedDate);
                            }
                            _tmpPublishedDate = DateLongConverter.fromTimestamp(_tmp);
                            final Date _tmpUpdatedDate;
                            final Long _tmp_1;
                            if (cursor.isNull(_cursorIndexOfUpdatedDate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getLong(_cursorIndexOfUpdatedDate);
                            }
                            _tmpUpdatedDate = DateLongConverter.fromTimestamp(_tmp_1);
                            final Date _tmpCreatedDate;
                            final Long _tmp_2;
                            if (cursor.isNull(_cursorIndexOfCreatedDate)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = cursor.getLong(_cursorIndexOfCreatedDate);
                            }
                            _tmpCreatedDate = DateLongConverter.fromTimestamp(_tmp_2);
                            final Date _tmpArchivedDate;
                            final Long _tmp_3;
                            if (cursor.isNull(_cursorIndexOfArchivedDate)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = cursor.getLong(_cursorIndexOfArchivedDate);
                            }
                            _tmpArchivedDate = DateLongConverter.fromTimestamp(_tmp_3);
                            final String _tmpDescription;
                            if (cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                            }
                            final String _tmpContent;
                            if (cursor.isNull(_cursorIndexOfContent)) {
                                _tmpContent = null;
                            } else {
                                _tmpContent = cursor.getString(_cursorIndexOfContent);
                            }
                            final String _tmpAuthor;
                            if (cursor.isNull(_cursorIndexOfAuthor)) {
                                _tmpAuthor = null;
                            } else {
                                _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
                            }
                            final String _tmpCreator;
                            if (cursor.isNull(_cursorIndexOfCreator)) {
                                _tmpCreator = null;
                            } else {
                                _tmpCreator = cursor.getString(_cursorIndexOfCreator);
                            }
                            // cache_id is carried into the entry even though this query does not
                            // filter on it.
                            final long _tmpCacheId;
                            _tmpCacheId = cursor.getLong(_cursorIndexOfCacheId);
                            final Boolean _tmpIsRead;
                            final Integer _tmp_4;
                            if (cursor.isNull(_cursorIndexOfIsRead)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = cursor.getInt(_cursorIndexOfIsRead);
                            }
                            // Every row in this result has is_read equal to the bound flag, so
                            // this converts that stored 0 or 1.
                            _tmpIsRead = BooleanPIntConverter.fromintToBoolean(_tmp_4);
                            final Boolean _tmpArchived;
                            final Integer _tmp_5;
                            if (cursor.isNull(_cursorIndexOfArchived)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = cursor.getInt(_cursorIndexOfArchived);
                            }
                            _tmpArchived = BooleanPIntConverter.fromintToBoolean(_tmp_5);
                            final boolean _tmpIsHidden;
                            final Integer _tmp_6;
                            if (cursor.isNull(_cursorIndexOfIsHidden)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = cursor.getInt(_cursorIndexOfIsHidden);
                            }
                            // Always from a stored 0 here, because of the is_hidden = 0 filter.
                            _tmpIsHidden = PBoolPIntConverter.fromintToboolean(_tmp_6);
                            final Double _tmpScore;
                            if (cursor.isNull(_cursorIndexOfScore)) {
                                _tmpScore = null;
                            } else {
                                // A NULL score stays null instead of becoming 0.0.
                                _tmpScore = cursor.getDouble(_cursorIndexOfScore);
                            }
                            final List<String> _tmpEntities;
                            final String _tmp_7;
                            if (cursor.isNull(_cursorIndexOfEntities)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = cursor.getString(_cursorIndexOfEntities);
                            }
                            // Parsed with the same string-list converter as everywhere else in
                            // this mapping.
                            _tmpEntities = JsonListStringConverter.fromJsonToList(_tmp_7);
                            final List<Double> _tmpEntityScores;
                            final String _tmp_8;
                            if (cursor.isNull(_cursorIndexOfEntityScores)) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = cursor.getString(_cursorIndexOfEntityScores);
                            }
                            _tmpEntityScores = JsonListDoubleConverter.fromJsonToList(_tmp_8);
                            final Double _tmpDecayRate;
                            if (cursor.isNull(_cursorIndexOfDecayRate)) {
                                _tmpDecayRate = null;
                            } else {
                                _tmpDecayRate = cursor.getDouble(_cursorIndexOfDecayRate);
                            }
                            // view_count is read as a primitive int.
                            final int _tmpViewCount;
                            _tmpViewCount = cursor.getInt(_cursorIndexOfViewCount);
                            // Every value read above is used exactly once here; none of the 24 is
                            // dropped or derived.
                            _item = new EntryData(_tmpId, _tmpSubscriptionId, _tmpEntryId, _tmpCacheId,
                                    _tmpSubscription, _tmpTitle, _tmpThumbnail, _tmpLink, _tmpPublishedDate,
                                    _tmpUpdatedDate, _tmpCreatedDate, _tmpArchivedDate, _tmpDescription,
                                    _tmpContent, _tmpAuthor, _tmpCreator, _tmpIsRead, _tmpArchived,
                                    _tmpIsHidden, _tmpScore, _tmpEntities, _tmpEntityScores, _tmpDecayRate,
                                    _tmpViewCount);
                            _result.add(_item);
                        }
                        // Returns the page of unread or read, visible entries for the label.
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Pages entries of every subscription and cache, except rows whose cache_id is -1 or -2,
     * filtered by is_hidden equal to isHidden. The parameter order is ascending then isHidden, the
     * same as in getPagedDataByCacheId.
     */
    @Override
    public DataSource.Factory<Integer, EntryData> getAllPagedData(final boolean ascending,
            final boolean isHidden) {
        // NOT IN (-1,-2) is part of the SQL, so those two cache_id values are excluded on every
        // call. A row with any other cache_id, 0 included, is kept.
        final String _sql =
                "SELECT * FROM subscription_entry_data  WHERE cache_id NOT IN (-1,-2)     AND is_hidden = ?  ORDER BY CASE WHEN ? = 1 THEN published_date END ASC,           CASE WHEN ? = 0 THEN published_date END DESC";
        // Three parameters: there is no cache_id here, so is_hidden takes slot 1 and the direction
        // flag fills slots 2 and 3.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        final int _tmp;
        _tmp = isHidden ? 1 : 0;
        // Slot 1 holds 1 for hidden rows only and 0 for visible rows only.
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        final int _tmp_1;
        _tmp_1 = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        _argIndex = 3;
        final int _tmp_2;
        _tmp_2 = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_2);
        // One bound query shared by every data source from this factory.
        return new DataSource.Factory<Integer, EntryData>() {
            @Override
            public LimitOffsetDataSource<EntryData> create() {
                // Only the entry table is observed, because no join is involved.
                return new LimitOffsetDataSource<EntryData>(__db, _statement, false, true,
                        "subscription_entry_data") {
                    // Converts pages drawn from all caches outside -1 and -2.
                    @Override
                    protected List<EntryData> convertRows(Cursor cursor) {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfSubscriptionId =
                                CursorUtil.getColumnIndexOrThrow(cursor, "subscription_id");
                        final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(cursor, "entry_id");
                        final int _cursorIndexOfSubscription =
                                CursorUtil.getColumnIndexOrThrow(cursor, "subscription");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        final int _cursorIndexOfThumbnail =
                                CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
                        final int _cursorIndexOfPublishedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "published_date");
                        final int _cursorIndexOfUpdatedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "updated_date");
                        final int _cursorIndexOfCreatedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
                        final int _cursorIndexOfArchivedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "archived_date");
                        final int _cursorIndexOfDescription =
                                CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "author");
                        final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
                        final int _cursorIndexOfCacheId = CursorUtil.getColumnIndexOrThrow(cursor, "cache_id");
                        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
                        final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
                        final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "is_hidden");
                        final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(cursor, "score");
                        final int _cursorIndexOfEntities =
                                CursorUtil.getColumnIndexOrThrow(cursor, "entities");
                        final int _cursorIndexOfEntityScores =
                                CursorUtil.getColumnIndexOrThrow(cursor, "entityScores");
                        final int _cursorIndexOfDecayRate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "decay_rate");
                        final int _cursorIndexOfViewCount =
                                CursorUtil.getColumnIndexOrThrow(cursor, "view_count");
                        // The capacity matches the page's row count.
                        final List<EntryData> _result = new ArrayList<EntryData>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final EntryData _item;
                            final long _tmpId;
                            // ids from different caches share one column, so each one still
                            // addresses exactly the row it was read from.
                            _tmpId = cursor.getLong(_cursorIndexOfId);
                            final long _tmpSubscriptionId;
                            _tmpSubscriptionId = cursor.getLong(_cursorIndexOfSubscriptionId);
                            final String _tmpEntryId;
                            if (cursor.isNull(_cursorIndexOfEntryId)) {
                                _tmpEntryId = null;
                            } else {
                                _tmpEntryId = cursor.getString(_cursorIndexOfEntryId);
                            }
                            final String _tmpSubscription;
                            if (cursor.isNull(_cursorIndexOfSubscription)) {
                                _tmpSubscription = null;
                            } else {
                                _tmpSubscription = cursor.getString(_cursorIndexOfSubscription);
                            }
                            final String _tmpTitle;
                            if (cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                            }
                            final String _tmpThumbnail;
                            if (cursor.isNull(_cursorIndexOfThumbnail)) {
                                _tmpThumbnail = null;
                            } else {
                                _tmpThumbnail = cursor.getString(_cursorIndexOfThumbnail);
                            }
                            final String _tmpLink;
                            if (cursor.isNull(_cursorIndexOfLink)) {
                                _tmpLink = null;
                            } else {
                                _tmpLink = cursor.getString(_cursorIndexOfLink);
                            }
                            // Sorting spans all caches, so entries from different caches are
                            // interleaved by date.
                            final Date _tmpPublishedDate;
                            final Long _tmp;
                            if (cursor.isNull(_cursorIndexOfPublishedDate)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor.getLong(_cursorIndexOfPublishedDate);
                            }
                            _tmpPublishedDate = DateLongConverter.fromTimestamp(_tmp);
                            final Date _tmpUpdatedDate;
                            final Long _tmp_1;
                            if (cursor.isNull(_cursorIndexOfUpdatedDate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getLong(_cursorIndexOfUpdatedDate);
                            }
                            _tmpUpdatedDate = DateLongConverter.fromTimestamp(_tmp_1);
                            final Date _tmpCreatedDate;
                            final Long _tmp_2;
                            if (cursor.isNull(_cursorIndexOfCreatedDate)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = cursor.getLong(_cursorIndexOfCreatedDate);
                            }
                            _tmpCreatedDate = DateLongConverter.fromTimestamp(_tmp_2);
                            final Date _tmpArchivedDate;
                            final Long _tmp_3;
                            if (cursor.isNull(_cursorIndexOfArchivedDate)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = cursor.getLong(_cursorIndexOfArchivedDate);
                            }
                            _tmpArchivedDate = DateLongConverter.fromTimestamp(_tmp_3);
                            final String _tmpDescription;
                            if (cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                            }
                            final String _tmpContent;
                            if (cursor.isNull(_cursorIndexOfContent)) {
                                _tmpContent = null;
                            } else {
                                _tmpContent = cursor.getString(_cursorIndexOfContent);
                            }
                            final String _tmpAuthor;
                            if (cursor.isNull(_cursorIndexOfAuthor)) {
                                _tmpAuthor = null;
                            } else {
                                _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
                            }
                            final String _tmpCreator;
                            if (cursor.isNull(_cursorIndexOfCreator)) {
                                _tmpCreator = null;
                            } else {
                                _tmpCreator = cursor.getString(_cursorIndexOfCreator);
                            }
                            // cache_id here is never -1 or -2, because of the query's filter.
                            final long _tmpCacheId;
                            _tmpCacheId = cursor.getLong(_cursorIndexOfCacheId);
                            final Boolean _tmpIsRead;
                            final Integer _tmp_4;
                            if (cursor.isNull(_cursorIndexOfIsRead)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = cursor.getInt(_cursorIndexOfIsRead);
                            }
                            // is_read is not filtered in this query, so read and unread rows both
                            // appear.
                            _tmpIsRead = BooleanPIntConverter.fromintToBoolean(_tmp_4);
                            final Boolean _tmpArchived;
                            final Integer _tmp_5;
                            if (cursor.isNull(_cursorIndexOfArchived)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = cursor.getInt(_cursorIndexOfArchived);
                            }
                            _tmpArchived = BooleanPIntConverter.fromintToBoolean(_tmp_5);
                            final boolean _tmpIsHidden;
                            final Integer _tmp_6;
                            if (cursor.isNull(_cursorIndexOfIsHidden)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = cursor.getInt(_cursorIndexOfIsHidden);
                            }
                            // Matches the bound isHidden value on every row.
                            _tmpIsHidden = PBoolPIntConverter.fromintToboolean(_tmp_6);
                            final Double _tmpScore;
                            if (cursor.isNull(_cursorIndexOfScore)) {
                                _tmpScore = null;
                            } else {
                                _tmpScore = cursor.getDouble(_cursorIndexOfScore);
                            }
                            final List<String> _tmpEntities;
                            final String _tmp_7;
                            if (cursor.isNull(_cursorIndexOfEntities)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = cursor.getString(_cursorIndexOfEntities);
                            }
                            // The entity list is decoded per row, as in every other mapping.
                            _tmpEntities = JsonListStringConverter.fromJsonToList(_tmp_7);
                            final List<Double> _tmpEntityScores;
                            final String _tmp_8;
                            if (cursor.isNull(_cursorIndexOfEntityScores)) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = cursor.getString(_cursorIndexOfEntityScores);
                            }
                            // Score lists are decoded with the Double-list converter.
                            _tmpEntityScores = JsonListDoubleConverter.fromJsonToList(_tmp_8);
                            final Double _tmpDecayRate;
                            if (cursor.isNull(_cursorIndexOfDecayRate)) {
                                _tmpDecayRate = null;
                            } else {
                                _tmpDecayRate = cursor.getDouble(_cursorIndexOfDecayRate);
                            }
                            // view_count is read without a null check into a primitive.
                            final int _tmpViewCount;
                            _tmpViewCount = cursor.getInt(_cursorIndexOfViewCount);
                            // Constructed with the shared argument order; cacheId is the fourth
                            // value.
                            _item = new EntryData(_tmpId, _tmpSubscriptionId, _tmpEntryId, _tmpCacheId,
                                    _tmpSubscription, _tmpTitle, _tmpThumbnail, _tmpLink, _tmpPublishedDate,
                                    _tmpUpdatedDate, _tmpCreatedDate, _tmpArchivedDate, _tmpDescription,
                                    _tmpContent, _tmpAuthor, _tmpCreator, _tmpIsRead, _tmpArchived,
                                    _tmpIsHidden, _tmpScore, _tmpEntities, _tmpEntityScores, _tmpDecayRate,
                                    _tmpViewCount);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Pages visible rows whose is_read equals isRead, across every cache_id except -1 and -2. It
     * is the unfiltered counterpart of getUnhiddenPagedDataByCacheId and
     * getUnhiddenPagedDataByLabel.
     */
    @Override
    public DataSource.Factory<Integer, EntryData> getAllUnhiddenPagedData(final boolean isRead,
            final boolean ascending) {
        // The combined filter is cache_id not -1 or -2, is_read equal to the flag and is_hidden =
        // 0. With isRead false this is the whole unread, visible list across caches.
        final String _sql =
                "SELECT * FROM subscription_entry_data  WHERE cache_id NOT IN (-1,-2)    AND is_read = ?    AND is_hidden = 0  ORDER BY CASE WHEN ? = 1 THEN published_date END ASC,           CASE WHEN ? = 0 THEN published_date END DESC";
        // Three parameter slots: is_read, then the direction twice.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        final int _tmp;
        _tmp = isRead ? 1 : 0;
        // Slot 1 is is_read as 1 or 0.
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        final int _tmp_1;
        _tmp_1 = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        _argIndex = 3;
        final int _tmp_2;
        _tmp_2 = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_2);
        // The factory keeps this bound query for every data source it creates.
        return new DataSource.Factory<Integer, EntryData>() {
            @Override
            public LimitOffsetDataSource<EntryData> create() {
                // Observing only the entry table is enough here, because nothing else is read.
                return new LimitOffsetDataSource<EntryData>(__db, _statement, false, true,
                        "subscription_entry_data") {
                    @Override
                    protected List<EntryData> convertRows(Cursor cursor) {
                        // Name-based lookups for this page.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfSubscriptionId =
                                CursorUtil.getColumnIndexOrThrow(cursor, "subscription_id");
                        final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(cursor, "entry_id");
                        final int _cursorIndexOfSubscription =
                                CursorUtil.getColumnIndexOrThrow(cursor, "subscription");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        final int _cursorIndexOfThumbnail =
                                CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
                        final int _cursorIndexOfPublishedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "published_date");
                        final int _cursorIndexOfUpdatedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "updated_date");
                        final int _cursorIndexOfCreatedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
                        final int _cursorIndexOfArchivedDate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "archived_date");
                        final int _cursorIndexOfDescription =
                                CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "author");
                        final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
                        final int _cursorIndexOfCacheId = CursorUtil.getColumnIndexOrThrow(cursor, "cache_id");
                        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
                        final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
                        final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "is_hidden");
                        final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(cursor, "score");
                        final int _cursorIndexOfEntities =
                                CursorUtil.getColumnIndexOrThrow(cursor, "entities");
                        final int _cursorIndexOfEntityScores =
                                CursorUtil.getColumnIndexOrThrow(cursor, "entityScores");
                        final int _cursorIndexOfDecayRate =
                                CursorUtil.getColumnIndexOrThrow(cursor, "decay_rate");
                        final int _cursorIndexOfViewCount =
                                CursorUtil.getColumnIndexOrThrow(cursor, "view_count");
                        // The list is sized to the page.
                        final List<EntryData> _result = new ArrayList<EntryData>(cursor.getCount());
                        // One entry per page row, in page order.
                        while (cursor.moveToNext()) {
                            final EntryData _item;
                            final long _tmpId;
                            // Stored id used by the id-based setters later.
                            _tmpId = cursor.getLong(_cursorIndexOfId);
                            final long _tmpSubscriptionId;
                            _tmpSubscriptionId = cursor.getLong(_cursorIndexOfSubscriptionId);
                            final String _tmpEntryId;
                            if (cursor.isNull(_cursorIndexOfEntryId)) {
                                _tmpEntryId = null;
                            } else {
                                _tmpEntryId = cursor.getString(_cursorIndexOfEntryId);
                            }
                            final String _tmpSubscription;
                            if (cursor.isNull(_cursorIndexOfSubscription)) {
                                _tmpSubscription = null;
                            } else {
                                _tmpSubscription = cursor.getString(_cursorIndexOfSubscription);
                            }
                            final String _tmpTitle;
                            if (cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                            }
                            final String _tmpThumbnail;
                            if (cursor.isNull(_cursorIndexOfThumbnail)) {
                                _tmpThumbnail = null;
                            } else {
                                _tmpThumbnail = cursor.getString(_cursorIndexOfThumbnail);
                            }
                            final String _tmpLink;
                            if (cursor.isNull(_cursorIndexOfLink)) {
                                _tmpLink = null;
                            } else {
                                _tmpLink = cursor.getString(_cursorIndexOfLink);
                            }
                            final Date _tmpPublishedDate;
                            final Long _tmp;
                            if (cursor.isNull(_cursorIndexOfPublishedDate)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor.getLong(_cursorIndexOfPublishedDate);
                            }
                            // The date conversion matches the other mappings, so entries look the
                            // same in every list.
                            _tmpPublishedDate = DateLongConverter.fromTimestamp(_tmp);
                            final Date _tmpUpdatedDate;
                            final Long _tmp_1;
                            if (cursor.isNull(_cursorIndexOfUpdatedDate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getLong(_cursorIndexOfUpdatedDate);
                            }
                            _tmpUpdatedDate = DateLongConverter.fromTimestamp(_tmp_1);
                            final Date _tmpCreatedDate;
                            final Long _tmp_2;
                            if (cursor.isNull(_cursorIndexOfCreatedDate)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = cursor.getLong(_cursorIndexOfCreatedDate);
                            }
                            _tmpCreatedDate = DateLongConverter.fromTimestamp(_tmp_2);
                            final Date _tmpArchivedDate;
                            final Long _tmp_3;
                            if (cursor.isNull(_cursorIndexOfArchivedDate)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = cursor.getLong(_cursorIndexOfArchivedDate);
                            }
                            _tmpArchivedDate = DateLongConverter.fromTimestamp(_tmp_3);
                            final String _tmpDescription;
                            if (cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                            }
                            final String _tmpContent;
                            if (cursor.isNull(_cursorIndexOfContent)) {
                                _tmpContent = null;
                            } else {
                                _tmpContent = cursor.getString(_cursorIndexOfContent);
                            }
                            final String _tmpAuthor;
                            if (cursor.isNull(_cursorIndexOfAuthor)) {
                                _tmpAuthor = null;
                            } else {
                                _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
                            }
                            final String _tmpCreator;
                            if (cursor.isNull(_cursorIndexOfCreator)) {
                                _tmpCreator = null;
                            } else {
                                _tmpCreator = cursor.getString(_cursorIndexOfCreator);
                            }
                            final long _tmpCacheId;
                            // Never -1 or -2 in this result.
                            _tmpCacheId = cursor.getLong(_cursorIndexOfCacheId);
                            final Boolean _tmpIsRead;
                            final Integer _tmp_4;
                            if (cursor.isNull(_cursorIndexOfIsRead)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = cursor.getInt(_cursorIndexOfIsRead);
                            }
                            // Equal on every row to the bound isRead after conversion.
                            _tmpIsRead = BooleanPIntConverter.fromintToBoolean(_tmp_4);
                            final Boolean _tmpArchived;
                            final Integer _tmp_5;
                            if (cursor.isNull(_cursorIndexOfArchived)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = cursor.getInt(_cursorIndexOfArchived);
                            }
                            _tmpArchived = BooleanPIntConverter.fromintToBoolean(_tmp_5);
                            final boolean _tmpIsHidden;
                            final Integer _tmp_6;
                            if (cursor.isNull(_cursorIndexOfIsHidden)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = cursor.getInt(_cursorIndexOfIsHidden);
                            }
                            // Always from a stored 0 here, because of is_hidden = 0.
                            _tmpIsHidden = PBoolPIntConverter.fromintToboolean(_tmp_6);
                            final Double _tmpScore;
                            if (cursor.isNull(_cursorIndexOfScore)) {
                                _tmpScore = null;
                            } else {
                                _tmpScore = cursor.getDouble(_cursorIndexOfScore);
                            }
                            final List<String> _tmpEntities;
                            final String _tmp_7;
                            if (cursor.isNull(_cursorIndexOfEntities)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = cursor.getString(_cursorIndexOfEntities);
                            }
                            // The entity JSON is parsed back into a list of strings.
                            _tmpEntities = JsonListStringConverter.fromJsonToList(_tmp_7);
                            final List<Double> _tmpEntityScores;
                            final String _tmp_8;
                            if (cursor.isNull(_cursorIndexOfEntityScores)) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = cursor.getString(_cursorIndexOfEntityScores);
                            }
                            _tmpEntityScores = JsonListDoubleConverter.fromJsonToList(_tmp_8);
                            final Double _tmpDecayRate;
                            if (cursor.isNull(_cursorIndexOfDecayRate)) {
                                _tmpDecayRate = null;
                            } else {
                                _tmpDecayRate = cursor.getDouble(_cursorIndexOfDecayRate);
                            }
                            final int _tmpViewCount;
                            // view_count copied as stored.
                            _tmpViewCount = cursor.getInt(_cursorIndexOfViewCount);
                            // The argument order matches the other mappings exactly.
                            _item = new EntryData(_tmpId, _tmpSubscriptionId, _tmpEntryId, _tmpCacheId,
                                    _tmpSubscription, _tmpTitle, _tmpThumbnail, _tmpLink, _tmpPublishedDate,
                                    _tmpUpdatedDate, _tmpCreatedDate, _tmpArchivedDate, _tmpDescription,
                                    _tmpContent, _tmpAuthor, _tmpCreator, _tmpIsRead, _tmpArchived,
                                    _tmpIsHidden, _tmpScore, _tmpEntities, _tmpEntityScores, _tmpDecayRate,
                                    _tmpViewCount);
                            _result.add(_item);
                        }
                        // A page of visible entries filtered by read state across all caches.
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Loads every row of one cache_id, newest published_date first, regardless of read or hidden
     * state. The list is built while the cursor is open. The cursor is closed and the query
     * released in finally even if a conversion throws.
     */
    @Override
    public List<EntryData> getByCachedId(final long cacheId) {
        // The order is fixed here, unlike in the paged queries: DESC puts the latest date first
        // and rows with a NULL date last.
        final String _sql =
                "SELECT * FROM subscription_entry_data WHERE cache_id = ? ORDER BY published_date DESC";
        // One parameter slot for the cache_id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cacheId);
        // Checked before the query, so a misuse inside a suspending transaction throws before any
        // row is read.
        __db.assertNotSuspendingTransaction();
        // Runs on the calling thread and blocks until the cursor is returned.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The indexes are looked up once, before the loop over all rows.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSubscriptionId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
            final int _cursorIndexOfEntryId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entry_id");
            final int _cursorIndexOfSubscription =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfThumbnail =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfPublishedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "published_date");
            final int _cursorIndexOfUpdatedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
            final int _cursorIndexOfCreatedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfArchivedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
            final int _cursorIndexOfDescription =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfContent =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfCreator =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
            final int _cursorIndexOfCacheId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "cache_id");
            final int _cursorIndexOfIsRead =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfArchived =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfIsHidden =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfEntities =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entities");
            final int _cursorIndexOfEntityScores =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entityScores");
            final int _cursorIndexOfDecayRate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "decay_rate");
            final int _cursorIndexOfViewCount =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
            // The whole result is held in memory at once; the paged and limited variants read
            // fewer rows per call.
            final List<EntryData> _result = new ArrayList<EntryData>(_cursor.getCount());
            // Iterates every matching row, with no page boundary.
            while (_cursor.moveToNext()) {
                final EntryData _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpSubscriptionId;
                _tmpSubscriptionId = _cursor.getLong(_cursorIndexOfSubscriptionId);
                final String _tmpEntryId;
                if (_cursor.isNull(_cursorIndexOfEntryId)) {
                    _tmpEntryId = null;
                } else {
                    _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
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
                final Date _tmpPublishedDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfPublishedDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfPublishedDate);
                }
                // A NULL published_date, which sorts last here, still goes through fromTimestamp.
                _tmpPublishedDate = DateLongConverter.fromTimestamp(_tmp);
                final Date _tmpUpdatedDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedDate);
                }
                _tmpUpdatedDate = DateLongConverter.fromTimestamp(_tmp_1);
                final Date _tmpCreatedDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedDate);
                }
                _tmpCreatedDate = DateLongConverter.fromTimestamp(_tmp_2);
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
                // cache_id equals the requested value on every row of this result.
                _tmpCacheId = _cursor.getLong(_cursorIndexOfCacheId);
                final Boolean _tmpIsRead;
                // Here the flag is passed straight from getInt, without the NULL check the paged
                // mappings do. For rows written by this class's insert, is_read and archived hold
                // whatever number BooleanPIntConverter produced, and is_hidden holds 1 or 0.
                _tmpIsRead = BooleanPIntConverter.fromintToBoolean(_cursor.getInt(_cursorIndexOfIsRead));
                final Boolean _tmpArchived;
                _tmpArchived = BooleanPIntConverter.fromintToBoolean(_cursor.getInt(_cursorIndexOfArchived));
                final boolean _tmpIsHidden;
                // is_hidden is converted to a primitive boolean, the same as in the paged
                // mappings.
                _tmpIsHidden = PBoolPIntConverter.fromintToboolean(_cursor.getInt(_cursorIndexOfIsHidden));
                final Double _tmpScore;
                if (_cursor.isNull(_cursorIndexOfScore)) {
                    _tmpScore = null;
                } else {
                    // score is read as a double only when the column is not NULL.
                    _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
                }
                final List<String> _tmpEntities;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfEntities)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfEntities);
                }
                // The entity list comes back through the string-list converter.
                _tmpEntities = JsonListStringConverter.fromJsonToList(_tmp_7);
                final List<Double> _tmpEntityScores;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfEntityScores)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfEntityScores);
                }
                _tmpEntityScores = JsonListDoubleConverter.fromJsonToList(_tmp_8);
                final Double _tmpDecayRate;
                if (_cursor.isNull(_cursorIndexOfDecayRate)) {
                    _tmpDecayRate = null;
                } else {
                    _tmpDecayRate = _cursor.getDouble(_cursorIndexOfDecayRate);
                }
                final int _tmpViewCount;
                // view_count goes into the primitive constructor argument.
                _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                // Same constructor order as every other mapping; cacheId is fourth.
                _item = new EntryData(_tmpId, _tmpSubscriptionId, _tmpEntryId, _tmpCacheId, _tmpSubscription,
                        _tmpTitle, _tmpThumbnail, _tmpLink, _tmpPublishedDate, _tmpUpdatedDate,
                        _tmpCreatedDate, _tmpArchivedDate, _tmpDescription, _tmpContent, _tmpAuthor,
                        _tmpCreator, _tmpIsRead, _tmpArchived, _tmpIsHidden, _tmpScore, _tmpEntities,
                        _tmpEntityScores, _tmpDecayRate, _tmpViewCount);
                _result.add(_item);
            }
            // The complete list for the cache, in newest-first order.
            return _result;
        } finally {
            // The cursor closes before the pooled query is released, in that order, on both the
            // normal and the exception path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads one window of a cache's rows in the same newest-first order: up to limit rows after
     * skipping offset. With limit 20 and offset 40 it returns rows 41 to 60 of the ordering, fewer
     * if the cache is shorter, and an empty list once offset passes the end.
     */
    @Override
    public List<EntryData> getByCachedId(final long cacheId, final int limit, final int offset) {
        // Rows with equal published_date have no further ordering key, so the query does not fix
        // their order relative to each other across windows.
        final String _sql =
                "SELECT * FROM subscription_entry_data WHERE cache_id = ?  ORDER BY published_date DESC  LIMIT ? OFFSET ?";
        // Three slots: cache_id, limit and offset.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cacheId);
        _argIndex = 2;
        // limit and offset are bound as numbers. A negative limit means no upper bound to SQLite,
        // and a negative offset behaves as 0.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 3;
        // The offset is counted in rows of the ordered result, not in pages.
        _statement.bindLong(_argIndex, offset);
        __db.assertNotSuspendingTransaction();
        // A blocking query, like the unlimited variant.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSubscriptionId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
            final int _cursorIndexOfEntryId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entry_id");
            final int _cursorIndexOfSubscription =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfThumbnail =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfPublishedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "published_date");
            final int _cursorIndexOfUpdatedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
            final int _cursorIndexOfCreatedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfArchivedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
            final int _cursorIndexOfDescription =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfContent =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfCreator =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
            final int _cursorIndexOfCacheId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "cache_id");
            final int _cursorIndexOfIsRead =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfArchived =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfIsHidden =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfEntities =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entities");
            final int _cursorIndexOfEntityScores =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entityScores");
            final int _cursorIndexOfDecayRate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "decay_rate");
            final int _cursorIndexOfViewCount =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
            // Capacity is at most limit, because the cursor holds at most that many rows.
            final List<EntryData> _result = new ArrayList<EntryData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EntryData _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpSubscriptionId;
                _tmpSubscriptionId = _cursor.getLong(_cursorIndexOfSubscriptionId);
                final String _tmpEntryId;
                if (_cursor.isNull(_cursorIndexOfEntryId)) {
                    _tmpEntryId = null;
                } else {
                    _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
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
                final Date _tmpPublishedDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfPublishedDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfPublishedDate);
                }
                // Dates in the window are converted as in the other mappings.
                _tmpPublishedDate = DateLongConverter.fromTimestamp(_tmp);
                final Date _tmpUpdatedDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedDate);
                }
                _tmpUpdatedDate = DateLongConverter.fromTimestamp(_tmp_1);
                final Date _tmpCreatedDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedDate);
                }
                _tmpCreatedDate = DateLongConverter.fromTimestamp(_tmp_2);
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
                // The flags are read without a NULL check, as in the unlimited variant.
                _tmpIsRead = BooleanPIntConverter.fromintToBoolean(_cursor.getInt(_cursorIndexOfIsRead));
                final Boolean _tmpArchived;
                _tmpArchived = BooleanPIntConverter.fromintToBoolean(_cursor.getInt(_cursorIndexOfArchived));
                final boolean _tmpIsHidden;
                // is_hidden is not filtered here, so the window can include hidden rows.
                _tmpIsHidden = PBoolPIntConverter.fromintToboolean(_cursor.getInt(_cursorIndexOfIsHidden));
                final Double _tmpScore;
                if (_cursor.isNull(_cursorIndexOfScore)) {
                    _tmpScore = null;
                } else {
                    _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
                }
                final List<String> _tmpEntities;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfEntities)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfEntities);
                }
                _tmpEntities = JsonListStringConverter.fromJsonToList(_tmp_7);
                final List<Double> _tmpEntityScores;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfEntityScores)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfEntityScores);
                }
                // Score lists are decoded per row of the window.
                _tmpEntityScores = JsonListDoubleConverter.fromJsonToList(_tmp_8);
                final Double _tmpDecayRate;
                if (_cursor.isNull(_cursorIndexOfDecayRate)) {
                    _tmpDecayRate = null;
                } else {
                    _tmpDecayRate = _cursor.getDouble(_cursorIndexOfDecayRate);
                }
                final int _tmpViewCount;
                // view_count for the window row.
                _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                // Same argument order as the other mappings.
                _item = new EntryData(_tmpId, _tmpSubscriptionId, _tmpEntryId, _tmpCacheId, _tmpSubscription,
                        _tmpTitle, _tmpThumbnail, _tmpLink, _tmpPublishedDate, _tmpUpdatedDate,
                        _tmpCreatedDate, _tmpArchivedDate, _tmpDescription, _tmpContent, _tmpAuthor,
                        _tmpCreator, _tmpIsRead, _tmpArchived, _tmpIsHidden, _tmpScore, _tmpEntities,
                        _tmpEntityScores, _tmpDecayRate, _tmpViewCount);
                _result.add(_item);
            }
            // Returns only the requested slice of the cache.
            return _result;
        } finally {
            // Cleanup always runs, returning the pooled query.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one entry by cache_id and entry_id and returns the first row of the DESC-ordered
     * result, or null when no row matches. If the pair occurs more than once, the row with the
     * latest published_date is returned and the others are ignored.
     */
    @Override
    public EntryData getByIds(final long cacheId, final String entryId) {
        // The ORDER BY only matters when the pair matches more than one row; it decides which of
        // them comes first.
        final String _sql =
                "SELECT * FROM subscription_entry_data WHERE cache_id = ? AND entry_id = ?  ORDER BY published_date DESC";
        // Two slots: cache_id and entry_id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cacheId);
        _argIndex = 2;
        // A null entryId binds NULL, which entry_id = ? never matches, so the method then returns
        // null.
        if (entryId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, entryId);
        }
        __db.assertNotSuspendingTransaction();
        // A blocking lookup on the calling thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // All 24 indexes are looked up even though at most one row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSubscriptionId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
            final int _cursorIndexOfEntryId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entry_id");
            final int _cursorIndexOfSubscription =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfThumbnail =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfPublishedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "published_date");
            final int _cursorIndexOfUpdatedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
            final int _cursorIndexOfCreatedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfArchivedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
            final int _cursorIndexOfDescription =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfContent =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfCreator =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
            final int _cursorIndexOfCacheId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "cache_id");
            final int _cursorIndexOfIsRead =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfArchived =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfIsHidden =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfEntities =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entities");
            final int _cursorIndexOfEntityScores =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entityScores");
            final int _cursorIndexOfDecayRate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "decay_rate");
            final int _cursorIndexOfViewCount =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
            // Assigned on exactly one branch below: either a full entry or null.
            final EntryData _result;
            // Only the first row is read; any further matches are left in the cursor and dropped
            // when it closes.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpSubscriptionId;
                _tmpSubscriptionId = _cursor.getLong(_cursorIndexOfSubscriptionId);
                final String _tmpEntryId;
                if (_cursor.isNull(_cursorIndexOfEntryId)) {
                    _tmpEntryId = null;
                } else {
                    _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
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
                final Date _tmpPublishedDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfPublishedDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfPublishedDate);
                }
                // The Date conversion for the single row.
                _tmpPublishedDate = DateLongConverter.fromTimestamp(_tmp);
                final Date _tmpUpdatedDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedDate);
                }
                _tmpUpdatedDate = DateLongConverter.fromTimestamp(_tmp_1);
                final Date _tmpCreatedDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedDate);
                }
                _tmpCreatedDate = DateLongConverter.fromTimestamp(_tmp_2);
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
                // The flags are read without a NULL check, as in the other blocking reads.
                _tmpIsRead = BooleanPIntConverter.fromintToBoolean(_cursor.getInt(_cursorIndexOfIsRead));
                final Boolean _tmpArchived;
                _tmpArchived = BooleanPIntConverter.fromintToBoolean(_cursor.getInt(_cursorIndexOfArchived));
                final boolean _tmpIsHidden;
                // is_hidden is not filtered here, so a hidden entry is still returned.
                _tmpIsHidden = PBoolPIntConverter.fromintToboolean(_cursor.getInt(_cursorIndexOfIsHidden));
                final Double _tmpScore;
                if (_cursor.isNull(_cursorIndexOfScore)) {
                    _tmpScore = null;
                } else {
                    _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
                }
                final List<String> _tmpEntities;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfEntities)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfEntities);
                }
                _tmpEntities = JsonListStringConverter.fromJsonToList(_tmp_7);
                final List<Double> _tmpEntityScores;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfEntityScores)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfEntityScores);
                }
                // Decodes the score list for the single row.
                _tmpEntityScores = JsonListDoubleConverter.fromJsonToList(_tmp_8);
                final Double _tmpDecayRate;
                if (_cursor.isNull(_cursorIndexOfDecayRate)) {
                    _tmpDecayRate = null;
                } else {
                    _tmpDecayRate = _cursor.getDouble(_cursorIndexOfDecayRate);
                }
                final int _tmpViewCount;
                _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                // Same argument order as the list mappings.
                _result = new EntryData(_tmpId, _tmpSubscriptionId, _tmpEntryId, _tmpCacheId, _tmpSubscription,
                        _tmpTitle, _tmpThumbnail, _tmpLink, _tmpPublishedDate, _tmpUpdatedDate,
                        _tmpCreatedDate, _tmpArchivedDate, _tmpDescription, _tmpContent, _tmpAuthor,
                        _tmpCreator, _tmpIsRead, _tmpArchived, _tmpIsHidden, _tmpScore, _tmpEntities,
                        _tmpEntityScores, _tmpDecayRate, _tmpViewCount);
            } else {
                // A missing row is reported as null rather than as an exception, so callers must
                // check the result before using it.
                _result = null;
            }
            // Either the newest matching entry or null.
            return _result;
        } finally {
            // The cursor closes even when only one row was read.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Fetches the rows whose id is in the list, building the IN clause at call time because the
     * number of placeholders varies. The result follows SQLite's row order, not the order of ids.
     * It holds one row per matching id even when an id repeats in the list, and omits ids with no
     * row without error.
     */
    @Override
    public List<EntryData> getByIds(final List<Long> ids) {
        // The SQL is assembled piece by piece instead of coming from a fixed string, because its
        // length depends on the list.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM subscription_entry_data WHERE id IN (");
        // ids must not be null; its size sets both the placeholder count and the argument count.
        final int _inputSize = ids.size();
        // appendPlaceholders writes one ? per element, separated by commas: for ids [5, 9, 12] the
        // SQL ends in IN (?,?,?). An empty list gives IN (), which SQLite accepts and which
        // matches nothing.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the list size because the statement has no other parameters.
        // SQLite caps the number of parameters in one statement, so a very long list can fail to
        // compile.
        final int _argCount = 0 + _inputSize;
        // The pooled query is sized to this call's argument count.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binding follows list order, with slot i+1 holding element i.
        for (Long _id : ids) {
            // A null element binds NULL, which id IN (...) never matches, so it adds no row. Each
            // element still advances _argIndex, so later ids keep their slots.
            if (_id == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _id);
            }
            // The index advances on both branches so every element gets its own slot.
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        // A blocking query on the calling thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSubscriptionId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
            final int _cursorIndexOfEntryId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entry_id");
            final int _cursorIndexOfSubscription =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfThumbnail =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfPublishedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "published_date");
            final int _cursorIndexOfUpdatedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
            final int _cursorIndexOfCreatedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfArchivedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
            final int _cursorIndexOfDescription =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfContent =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfCreator =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
            final int _cursorIndexOfCacheId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "cache_id");
            final int _cursorIndexOfIsRead =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfArchived =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfIsHidden =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfEntities =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entities");
            final int _cursorIndexOfEntityScores =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entityScores");
            final int _cursorIndexOfDecayRate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "decay_rate");
            final int _cursorIndexOfViewCount =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
            // At most as many entries as distinct matching ids.
            final List<EntryData> _result = new ArrayList<EntryData>(_cursor.getCount());
            // Walks the matches in the order SQLite returns them.
            while (_cursor.moveToNext()) {
                final EntryData _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpSubscriptionId;
                _tmpSubscriptionId = _cursor.getLong(_cursorIndexOfSubscriptionId);
                final String _tmpEntryId;
                if (_cursor.isNull(_cursorIndexOfEntryId)) {
                    _tmpEntryId = null;
                } else {
                    _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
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
                final Date _tmpPublishedDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfPublishedDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfPublishedDate);
                }
                // The date conversion for each matched row.
                _tmpPublishedDate = DateLongConverter.fromTimestamp(_tmp);
                final Date _tmpUpdatedDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedDate);
                }
                _tmpUpdatedDate = DateLongConverter.fromTimestamp(_tmp_1);
                final Date _tmpCreatedDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedDate);
                }
                _tmpCreatedDate = DateLongConverter.fromTimestamp(_tmp_2);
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
                // The flags are read without a NULL check, as in the other blocking reads.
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
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfEntities)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfEntities);
                }
                _tmpEntities = JsonListStringConverter.fromJsonToList(_tmp_7);
                final List<Double> _tmpEntityScores;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfEntityScores)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfEntityScores);
                }
                _tmpEntityScores = JsonListDoubleConverter.fromJsonToList(_tmp_8);
                final Double _tmpDecayRate;
                if (_cursor.isNull(_cursorIndexOfDecayRate)) {
                    _tmpDecayRate = null;
                } else {
                    _tmpDecayRate = _cursor.getDouble(_cursorIndexOfDecayRate);
                }
                final int _tmpViewCount;
                _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                // Same argument order as the other mappings.
                _item = new EntryData(_tmpId, _tmpSubscriptionId, _tmpEntryId, _tmpCacheId, _tmpSubscription,
                        _tmpTitle, _tmpThumbnail, _tmpLink, _tmpPublishedDate, _tmpUpdatedDate,
                        _tmpCreatedDate, _tmpArchivedDate, _tmpDescription, _tmpContent, _tmpAuthor,
                        _tmpCreator, _tmpIsRead, _tmpArchived, _tmpIsHidden, _tmpScore, _tmpEntities,
                        _tmpEntityScores, _tmpDecayRate, _tmpViewCount);
                _result.add(_item);
            }
            // Callers needing the input order have to reorder the result by EntryData.id
            // themselves.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns up to limit of the newest rows across all caches except cache_id -1 and -2, read and
     * hidden ones included. For example, limit 50 on 30 qualifying rows returns all 30.
     */
    @Override
    public List<EntryData> getAll(final int limit) {
        // The same exclusion of -1 and -2 as getAllPagedData, but with a fixed newest-first order
        // and a single limit instead of pages.
        final String _sql =
                "SELECT * FROM subscription_entry_data WHERE cache_id NOT IN (-1,-2) ORDER BY published_date DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // limit is the only parameter; a negative value lifts the cap in SQLite.
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        // A blocking query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSubscriptionId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
            final int _cursorIndexOfEntryId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entry_id");
            final int _cursorIndexOfSubscription =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfThumbnail =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfPublishedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "published_date");
            final int _cursorIndexOfUpdatedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
            final int _cursorIndexOfCreatedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfArchivedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
            final int _cursorIndexOfDescription =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfContent =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfCreator =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
            final int _cursorIndexOfCacheId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "cache_id");
            final int _cursorIndexOfIsRead =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfArchived =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfIsHidden =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfEntities =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entities");
            final int _cursorIndexOfEntityScores =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entityScores");
            final int _cursorIndexOfDecayRate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "decay_rate");
            final int _cursorIndexOfViewCount =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
            // Sized to the number of rows returned, at most limit.
            final List<EntryData> _result = new ArrayList<EntryData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EntryData _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpSubscriptionId;
                _tmpSubscriptionId = _cursor.getLong(_cursorIndexOfSubscriptionId);
                final String _tmpEntryId;
                if (_cursor.isNull(_cursorIndexOfEntryId)) {
                    _tmpEntryId = null;
                } else {
                    _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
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
                final Date _tmpPublishedDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfPublishedDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfPublishedDate);
                }
                // published_date, the sort key, is converted to a Date here.
                _tmpPublishedDate = DateLongConverter.fromTimestamp(_tmp);
                final Date _tmpUpdatedDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedDate);
                }
                _tmpUpdatedDate = DateLongConverter.fromTimestamp(_tmp_1);
                final Date _tmpCreatedDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedDate);
                }
                _tmpCreatedDate = DateLongConverter.fromTimestamp(_tmp_2);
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
                // The flags are read without a NULL check, as in the other blocking reads.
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
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfEntities)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfEntities);
                }
                _tmpEntities = JsonListStringConverter.fromJsonToList(_tmp_7);
                final List<Double> _tmpEntityScores;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfEntityScores)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfEntityScores);
                }
                _tmpEntityScores = JsonListDoubleConverter.fromJsonToList(_tmp_8);
                final Double _tmpDecayRate;
                if (_cursor.isNull(_cursorIndexOfDecayRate)) {
                    _tmpDecayRate = null;
                } else {
                    _tmpDecayRate = _cursor.getDouble(_cursorIndexOfDecayRate);
                }
                final int _tmpViewCount;
                _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                // Same argument order as the other mappings.
                _item = new EntryData(_tmpId, _tmpSubscriptionId, _tmpEntryId, _tmpCacheId, _tmpSubscription,
                        _tmpTitle, _tmpThumbnail, _tmpLink, _tmpPublishedDate, _tmpUpdatedDate,
                        _tmpCreatedDate, _tmpArchivedDate, _tmpDescription, _tmpContent, _tmpAuthor,
                        _tmpCreator, _tmpIsRead, _tmpArchived, _tmpIsHidden, _tmpScore, _tmpEntities,
                        _tmpEntityScores, _tmpDecayRate, _tmpViewCount);
                _result.add(_item);
            }
            // The newest qualifying rows, newest first.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Ranks unread rows outside cache_id -1 and -2 by score multiplied by decay_rate, highest
     * first, and returns at most limit of them. Rows lacking either value are excluded, so the
     * product is never NULL. For example, score 0.8 with decay_rate 0.5 gives 0.4 and ranks below
     * score 0.6 with decay_rate 1.0, which gives 0.6.
     */
    @Override
    public List<EntryData> getAllByScore(final int limit) {
        // Rows with equal products have no further ordering key, so their relative order is not
        // fixed by the query.
        final String _sql =
                "SELECT * FROM subscription_entry_data WHERE cache_id NOT IN (-1,-2)   AND is_read = 0   AND score IS NOT NULL   AND decay_rate IS NOT NULL  ORDER BY score*decay_rate DESC LIMIT ?";
        // is_hidden is not filtered, so hidden unread rows can rank as well.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The limit is applied after ordering by the product, so it keeps the top scores.
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSubscriptionId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
            final int _cursorIndexOfEntryId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entry_id");
            final int _cursorIndexOfSubscription =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfThumbnail =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfPublishedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "published_date");
            final int _cursorIndexOfUpdatedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
            final int _cursorIndexOfCreatedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfArchivedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
            final int _cursorIndexOfDescription =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfContent =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfCreator =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
            final int _cursorIndexOfCacheId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "cache_id");
            final int _cursorIndexOfIsRead =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfArchived =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfIsHidden =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfEntities =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entities");
            final int _cursorIndexOfEntityScores =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entityScores");
            final int _cursorIndexOfDecayRate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "decay_rate");
            final int _cursorIndexOfViewCount =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
            // The list holds at most limit entries, in rank order.
            final List<EntryData> _result = new ArrayList<EntryData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EntryData _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpSubscriptionId;
                _tmpSubscriptionId = _cursor.getLong(_cursorIndexOfSubscriptionId);
                final String _tmpEntryId;
                if (_cursor.isNull(_cursorIndexOfEntryId)) {
                    _tmpEntryId = null;
                } else {
                    _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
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
                final Date _tmpPublishedDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfPublishedDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfPublishedDate);
                }
                _tmpPublishedDate = DateLongConverter.fromTimestamp(_tmp);
                final Date _tmpUpdatedDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedDate);
                }
                _tmpUpdatedDate = DateLongConverter.fromTimestamp(_tmp_1);
                final Date _tmpCreatedDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedDate);
                }
                _tmpCreatedDate = DateLongConverter.fromTimestamp(_tmp_2);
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
                    // score is never NULL in this result because of the IS NOT NULL filter, though
                    // the mapping still checks.
                    _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
                }
                final List<String> _tmpEntities;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfEntities)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfEntities);
                }
                _tmpEntities = JsonListStringConverter.fromJsonToList(_tmp_7);
                final List<Double> _tmpEntityScores;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfEntityScores)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfEntityScores);
                }
                _tmpEntityScores = JsonListDoubleConverter.fromJsonToList(_tmp_8);
                final Double _tmpDecayRate;
                if (_cursor.isNull(_cursorIndexOfDecayRate)) {
                    _tmpDecayRate = null;
                } else {
                    // decay_rate is likewise always present here.
                    _tmpDecayRate = _cursor.getDouble(_cursorIndexOfDecayRate);
                }
                final int _tmpViewCount;
                _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                // Same argument order as the other mappings.
                _item = new EntryData(_tmpId, _tmpSubscriptionId, _tmpEntryId, _tmpCacheId, _tmpSubscription,
                        _tmpTitle, _tmpThumbnail, _tmpLink, _tmpPublishedDate, _tmpUpdatedDate,
                        _tmpCreatedDate, _tmpArchivedDate, _tmpDescription, _tmpContent, _tmpAuthor,
                        _tmpCreator, _tmpIsRead, _tmpArchived, _tmpIsHidden, _tmpScore, _tmpEntities,
                        _tmpEntityScores, _tmpDecayRate, _tmpViewCount);
                _result.add(_item);
            }
            // Highest score times decay_rate first.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every unread row, newest first, with no cache_id or hidden filter. Unlike getAll it
     * includes rows with cache_id -1 and -2 and hidden rows, and it has no limit.
     */
    @Override
    public List<EntryData> getUnreadAll() {
        // Only is_read = 0 filters the rows.
        final String _sql =
                "SELECT * FROM subscription_entry_data WHERE is_read = 0 ORDER BY published_date DESC";
        // No parameters, so the pooled query is acquired with zero argument slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // A blocking query over the whole unread set.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSubscriptionId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
            final int _cursorIndexOfEntryId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entry_id");
            final int _cursorIndexOfSubscription =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfThumbnail =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfPublishedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "published_date");
            final int _cursorIndexOfUpdatedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
            final int _cursorIndexOfCreatedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfArchivedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
            final int _cursorIndexOfDescription =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfContent =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfCreator =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
            final int _cursorIndexOfCacheId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "cache_id");
            final int _cursorIndexOfIsRead =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfArchived =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfIsHidden =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfEntities =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entities");
            final int _cursorIndexOfEntityScores =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entityScores");
            final int _cursorIndexOfDecayRate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "decay_rate");
            final int _cursorIndexOfViewCount =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
            // The list can be as long as the number of unread rows in the table.
            final List<EntryData> _result = new ArrayList<EntryData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EntryData _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpSubscriptionId;
                _tmpSubscriptionId = _cursor.getLong(_cursorIndexOfSubscriptionId);
                final String _tmpEntryId;
                if (_cursor.isNull(_cursorIndexOfEntryId)) {
                    _tmpEntryId = null;
                } else {
                    _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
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
                final Date _tmpPublishedDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfPublishedDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfPublishedDate);
                }
                _tmpPublishedDate = DateLongConverter.fromTimestamp(_tmp);
                final Date _tmpUpdatedDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedDate);
                }
                _tmpUpdatedDate = DateLongConverter.fromTimestamp(_tmp_1);
                final Date _tmpCreatedDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedDate);
                }
                _tmpCreatedDate = DateLongConverter.fromTimestamp(_tmp_2);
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
                // is_read is 0 on every row here, so this converts that stored 0.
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
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfEntities)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfEntities);
                }
                _tmpEntities = JsonListStringConverter.fromJsonToList(_tmp_7);
                final List<Double> _tmpEntityScores;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfEntityScores)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfEntityScores);
                }
                _tmpEntityScores = JsonListDoubleConverter.fromJsonToList(_tmp_8);
                final Double _tmpDecayRate;
                if (_cursor.isNull(_cursorIndexOfDecayRate)) {
                    _tmpDecayRate = null;
                } else {
                    _tmpDecayRate = _cursor.getDouble(_cursorIndexOfDecayRate);
                }
                final int _tmpViewCount;
                _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                // Same argument order as the other mappings.
                _item = new EntryData(_tmpId, _tmpSubscriptionId, _tmpEntryId, _tmpCacheId, _tmpSubscription,
                        _tmpTitle, _tmpThumbnail, _tmpLink, _tmpPublishedDate, _tmpUpdatedDate,
                        _tmpCreatedDate, _tmpArchivedDate, _tmpDescription, _tmpContent, _tmpAuthor,
                        _tmpCreator, _tmpIsRead, _tmpArchived, _tmpIsHidden, _tmpScore, _tmpEntities,
                        _tmpEntityScores, _tmpDecayRate, _tmpViewCount);
                _result.add(_item);
            }
            // All unread entries, newest first.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all unread rows of one subscription_id across every cache_id, hidden ones included,
     * newest first. The visible part of this result is exactly the set hideUnread would hide.
     */
    @Override
    public List<EntryData> getUnreadBySubscription(final long subscriptionId) {
        // Filters by subscription_id, not cache_id, unlike the cache-based reads above.
        final String _sql =
                "SELECT * FROM subscription_entry_data WHERE subscription_id = ? AND is_read = 0 ORDER BY published_date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // subscriptionId is bound at slot 1.
        _statement.bindLong(_argIndex, subscriptionId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSubscriptionId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
            final int _cursorIndexOfEntryId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entry_id");
            final int _cursorIndexOfSubscription =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfThumbnail =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfPublishedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "published_date");
            final int _cursorIndexOfUpdatedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
            final int _cursorIndexOfCreatedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfArchivedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
            final int _cursorIndexOfDescription =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfContent =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfCreator =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
            final int _cursorIndexOfCacheId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "cache_id");
            final int _cursorIndexOfIsRead =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfArchived =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfIsHidden =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfEntities =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entities");
            final int _cursorIndexOfEntityScores =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entityScores");
            final int _cursorIndexOfDecayRate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "decay_rate");
            final int _cursorIndexOfViewCount =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
            // Sized to the unread row count of the subscription.
            final List<EntryData> _result = new ArrayList<EntryData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EntryData _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpSubscriptionId;
                _tmpSubscriptionId = _cursor.getLong(_cursorIndexOfSubscriptionId);
                final String _tmpEntryId;
                if (_cursor.isNull(_cursorIndexOfEntryId)) {
                    _tmpEntryId = null;
                } else {
                    _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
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
                final Date _tmpPublishedDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfPublishedDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfPublishedDate);
                }
                _tmpPublishedDate = DateLongConverter.fromTimestamp(_tmp);
                final Date _tmpUpdatedDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedDate);
                }
                _tmpUpdatedDate = DateLongConverter.fromTimestamp(_tmp_1);
                final Date _tmpCreatedDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedDate);
                }
                _tmpCreatedDate = DateLongConverter.fromTimestamp(_tmp_2);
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
                // Always from a stored 0 here, because of the is_read = 0 filter.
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
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfEntities)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfEntities);
                }
                _tmpEntities = JsonListStringConverter.fromJsonToList(_tmp_7);
                final List<Double> _tmpEntityScores;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfEntityScores)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfEntityScores);
                }
                _tmpEntityScores = JsonListDoubleConverter.fromJsonToList(_tmp_8);
                final Double _tmpDecayRate;
                if (_cursor.isNull(_cursorIndexOfDecayRate)) {
                    _tmpDecayRate = null;
                } else {
                    _tmpDecayRate = _cursor.getDouble(_cursorIndexOfDecayRate);
                }
                final int _tmpViewCount;
                _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                // Same argument order as the other mappings.
                _item = new EntryData(_tmpId, _tmpSubscriptionId, _tmpEntryId, _tmpCacheId, _tmpSubscription,
                        _tmpTitle, _tmpThumbnail, _tmpLink, _tmpPublishedDate, _tmpUpdatedDate,
                        _tmpCreatedDate, _tmpArchivedDate, _tmpDescription, _tmpContent, _tmpAuthor,
                        _tmpCreator, _tmpIsRead, _tmpArchived, _tmpIsHidden, _tmpScore, _tmpEntities,
                        _tmpEntityScores, _tmpDecayRate, _tmpViewCount);
                _result.add(_item);
            }
            // The subscription's unread entries, hidden ones included.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Observes the number of unread, visible rows of one subscription. createLiveData reruns the
     * callable whenever subscription_entry_data is written while the LiveData is active. setRead,
     * setHidden, hideUnread and inserts therefore all refresh the count.
     */
    @Override
    public LiveData<LongIntData> getLiveReadCount(final long subscriptionId) {
        // The aggregate always yields one row. With no matching entries, count is 0 and
        // subscription_id AS id is NULL, because there is no row to take it from. With 7 matches,
        // id is the bound subscriptionId and count is 7. == is SQLite's synonym for =.
        final String _sql =
                "SELECT subscription_id AS id, count(*) AS count  FROM subscription_entry_data  WHERE subscription_id == ?    AND is_read = 0    AND is_hidden = 0";
        // One slot for the subscription id, bound once and reused on every rerun.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, subscriptionId);
        // false means the callable runs outside a transaction. The array names the tables whose
        // changes trigger a rerun.
        return __db.getInvalidationTracker().createLiveData(new String[]{"subscription_entry_data"}, false,
                new Callable<LongIntData>() {
                    // Runs on each invalidation, rebuilding the result from a fresh cursor.
                    @Override
                    public LongIntData call() throws Exception {
                        // The query is not released after each run because the LiveData reruns it
                        // on every change. Only the cursor is closed each time.
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            // The aliases id and count from the SQL are the column names looked up
                            // here.
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final int _cursorIndexOfCount =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                            final LongIntData _result;
                            // moveToFirst succeeds whenever the aggregate row exists, so the null
                            // branch is reached only with an empty cursor.
                            if (_cursor.moveToFirst()) {
                                _result = new LongIntData();
                                // For the zero-count row the id column is NULL, and getLong
                                // returns whatever the cursor gives for NULL. count itself is
                                // exact.
                                _result.id = _cursor.getLong(_cursorIndexOfId);
                                // count(*) is the number of unread, visible rows at the moment of
                                // this run.
                                _result.count = _cursor.getInt(_cursorIndexOfCount);
                            } else {
                                // Reached only without any cursor row; the LiveData then emits
                                // null.
                                _result = null;
                            }
                            return _result;
                        } finally {
                            // Closing here leaves the bound query intact for the next rerun.
                            _cursor.close();
                        }
                    }

                    // finalize ties the pooled query's release to the callable being garbage
                    // collected, since nothing else marks the end of the LiveData's use of it.
                    @Override
                    protected void finalize() {
                        // Returns the query to the pool once the callable is collected.
                        _statement.release();
                    }
                });
    }

    /**
     * Lists the entry_id values of read rows in one cache, newest first, reading only column 0. A
     * NULL entry_id becomes a null element. Together with getHiddenEntryIdsByCachedId, it shows
     * which entries of a cache carry each flag without loading full rows.
     */
    @Override
    public List<String> getReadEntryIdsByCachedId(final long cacheId) {
        // Selects only entry_id, so no converters are involved.
        final String _sql =
                "SELECT entry_id FROM subscription_entry_data WHERE cache_id = ? AND is_read = 1 ORDER BY published_date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cacheId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Sized to the number of read rows in the cache.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // Column 0 is entry_id, the only selected column.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            // The ids come back in published_date order, newest first.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same shape as getReadEntryIdsByCachedId but filtering on is_hidden = 1. A row that is both
     * read and hidden appears in both lists.
     */
    @Override
    public List<String> getHiddenEntryIdsByCachedId(final long cacheId) {
        // is_hidden = 1 matches the 1 the insert adapter and setHidden write for true.
        final String _sql =
                "SELECT entry_id FROM subscription_entry_data WHERE cache_id = ? AND is_hidden = 1 ORDER BY published_date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cacheId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Sized to the number of hidden rows in the cache.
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

    /**
     * Like getByIds(cacheId, entryId) with is_read = 0 added: returns the newest unread row for
     * the pair, or null. Null means either that the entry is missing or that it is already read,
     * and the result alone does not tell these apart.
     */
    @Override
    public EntryData getUnreadByIds(final long cacheId, final String entryId) {
        // The is_read filter sits in SQL, so a read row never reaches the mapping.
        final String _sql =
                "SELECT * FROM subscription_entry_data WHERE cache_id = ? AND entry_id = ? AND is_read = 0  ORDER BY published_date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cacheId);
        _argIndex = 2;
        // A null entryId matches nothing and gives a null result.
        if (entryId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, entryId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSubscriptionId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
            final int _cursorIndexOfEntryId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entry_id");
            final int _cursorIndexOfSubscription =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfThumbnail =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfPublishedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "published_date");
            final int _cursorIndexOfUpdatedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
            final int _cursorIndexOfCreatedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfArchivedDate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "archived_date");
            final int _cursorIndexOfDescription =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfContent =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfCreator =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
            final int _cursorIndexOfCacheId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "cache_id");
            final int _cursorIndexOfIsRead =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfArchived =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfIsHidden =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfEntities =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entities");
            final int _cursorIndexOfEntityScores =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "entityScores");
            final int _cursorIndexOfDecayRate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "decay_rate");
            final int _cursorIndexOfViewCount =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
            final EntryData _result;
            // Reads at most one row, the newest unread match.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpSubscriptionId;
                _tmpSubscriptionId = _cursor.getLong(_cursorIndexOfSubscriptionId);
                final String _tmpEntryId;
                if (_cursor.isNull(_cursorIndexOfEntryId)) {
                    _tmpEntryId = null;
                } else {
                    _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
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
                final Date _tmpPublishedDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfPublishedDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfPublishedDate);
                }
                _tmpPublishedDate = DateLongConverter.fromTimestamp(_tmp);
                final Date _tmpUpdatedDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedDate);
                }
                _tmpUpdatedDate = DateLongConverter.fromTimestamp(_tmp_1);
                final Date _tmpCreatedDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedDate);
                }
                _tmpCreatedDate = DateLongConverter.fromTimestamp(_tmp_2);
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
                // The converted is_read comes from the stored 0 that the filter guarantees.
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
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfEntities)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfEntities);
                }
                _tmpEntities = JsonListStringConverter.fromJsonToList(_tmp_7);
                final List<Double> _tmpEntityScores;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfEntityScores)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfEntityScores);
                }
                _tmpEntityScores = JsonListDoubleConverter.fromJsonToList(_tmp_8);
                final Double _tmpDecayRate;
                if (_cursor.isNull(_cursorIndexOfDecayRate)) {
                    _tmpDecayRate = null;
                } else {
                    _tmpDecayRate = _cursor.getDouble(_cursorIndexOfDecayRate);
                }
                final int _tmpViewCount;
                _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                // Same argument order as the other mappings.
                _result = new EntryData(_tmpId, _tmpSubscriptionId, _tmpEntryId, _tmpCacheId, _tmpSubscription,
                        _tmpTitle, _tmpThumbnail, _tmpLink, _tmpPublishedDate, _tmpUpdatedDate,
                        _tmpCreatedDate, _tmpArchivedDate, _tmpDescription, _tmpContent, _tmpAuthor,
                        _tmpCreator, _tmpIsRead, _tmpArchived, _tmpIsHidden, _tmpScore, _tmpEntities,
                        _tmpEntityScores, _tmpDecayRate, _tmpViewCount);
            } else {
                // No unread row for the pair.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Observes the unread, visible entry count across all subscriptions with one label. Both
     * tables are watched, so entry writes and subscription writes each trigger a recount. With no
     * match, the single aggregate row carries count 0 and a NULL value, which the isNull check
     * turns into a null String.
     */
    @Override
    public LiveData<StringIntData> getLiveLabelReadCount(final String label) {
        // count(*) counts joined rows, which are entry rows of matching subscriptions. For
        // example, two subscriptions labelled "tech" with 4 and 3 unread visible entries give
        // count 7 and value "tech".
        final String _sql =
                "SELECT sub_data.label AS value, count(*) AS count FROM subscription AS sub_data INNER JOIN subscription_entry_data AS entry_data  ON sub_data.id = entry_data.subscription_id  WHERE sub_data.label = ?    AND is_read = 0    AND is_hidden = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null label binds NULL and yields a row with count 0 and a null value, since label =
        // NULL matches nothing.
        if (label == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, label);
        }
        // Both tables are listed, so a label change on a subscription, not just an entry write,
        // reruns the count.
        return __db.getInvalidationTracker().createLiveData(new String[]{"subscription", "subscription_entry_data"}, false,
                new Callable<StringIntData>() {
                    @Override
                    public StringIntData call() throws Exception {
                        // Each rerun opens a new cursor over the same bound query.
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            // value and count are the SQL aliases; value carries the label.
                            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                            final int _cursorIndexOfCount =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                            final StringIntData _result;
                            // The aggregate row normally exists, so this branch is the usual path.
                            if (_cursor.moveToFirst()) {
                                _result = new StringIntData();
                                // Unlike getLiveReadCount, the key column is checked for NULL
                                // here, so the zero-count row maps to value null.
                                if (_cursor.isNull(_cursorIndexOfValue)) {
                                    _result.value = null;
                                } else {
                                    _result.value = _cursor.getString(_cursorIndexOfValue);
                                }
                                // The total across all subscriptions with the label.
                                _result.count = _cursor.getInt(_cursorIndexOfCount);
                            } else {
                                // Only when the cursor has no row at all.
                                _result = null;
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }

                    // Releases the pooled query once the callable is collected, as in
                    // getLiveReadCount.
                    @Override
                    protected void finalize() {
                        _statement.release();
                    }
                });
    }

    /**
     * Sets is_read to 1 or 0 for the row matching cache_id and entry_id, in one short transaction,
     * then returns the shared statement. Rows with the same entry_id under another cache_id stay
     * unchanged. getLiveReadCount and the observed data sources see the write and refresh.
     */
    @Override
    public void setRead(final long cacheId, final String entryId, final boolean isRead) {
        // Checked before the statement is acquired.
        __db.assertNotSuspendingTransaction();
        // Takes the shared UPDATE, or a new compiled one if another caller holds it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetRead.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = isRead ? 1 : 0;
        // Binding follows the SQL, not the method's parameter order: the flag goes to slot 1,
        // cacheId to 2, entryId to 3.
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, cacheId);
        _argIndex = 3;
        // A null entryId binds NULL, so the update matches no row.
        if (entryId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, entryId);
        }
        // Even a single UPDATE runs in an explicit transaction. Called inside an outer
        // transaction, it joins that one and commits or rolls back with the caller.
        __db.beginTransaction();
        try {
            // The number of changed rows is not returned, so a call that matched nothing looks the
            // same as one that did.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // release runs in finally, so a failing update still frees the shared statement for
            // the next call.
            __preparedStmtOfSetRead.release(_stmt);
        }
    }

    /**
     * Sets is_read for the row whose id matches, the value returned as EntryData.id by the reads
     * above. An id with no row updates nothing and raises no error.
     */
    @Override
    public void setReadByGeneratedId(final long id, final boolean isRead) {
        __db.assertNotSuspendingTransaction();
        // Uses the id-keyed shared statement, not the one setRead uses.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetReadByGeneratedId.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = isRead ? 1 : 0;
        // Slot 1 holds the flag as 1 or 0.
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // The row id goes to slot 2.
        _stmt.bindLong(_argIndex, id);
        // A single-row update in its own transaction.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetReadByGeneratedId.release(_stmt);
        }
    }

    /**
     * Sets is_hidden to 1 or 0 for one entry of a subscription. Passing false brings a hidden
     * entry back into the unhidden queries, such as getUnhiddenPagedDataByCacheId.
     */
    @Override
    public void setHidden(final long subscriptionId, final String entryId, final boolean isHidden) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetHidden.acquire();
        int _argIndex = 1;
        final int _tmp;
        // true becomes 1 and false becomes 0, the same mapping the insert adapter uses.
        _tmp = isHidden ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // subscriptionId goes to slot 2 and selects by subscription, not by cache.
        _stmt.bindLong(_argIndex, subscriptionId);
        _argIndex = 3;
        // A null entryId matches nothing.
        if (entryId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, entryId);
        }
        __db.beginTransaction();
        try {
            // Every cache's copy of the entry under this subscription is updated.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetHidden.release(_stmt);
        }
    }

    /**
     * Hides the unread, visible rows of one subscription through the shared statement. Read rows
     * stay visible. Immediately afterwards, that subscription's unhidden paged list holds only
     * read entries when isRead is true and nothing when isRead is false.
     */
    @Override
    public void hideUnread(final long subscriptionId) {
        __db.assertNotSuspendingTransaction();
        // The statement has no flag parameter, because the new value 1 is fixed in its SQL.
        final SupportSQLiteStatement _stmt = __preparedStmtOfHideUnread.acquire();
        int _argIndex = 1;
        // The subscription id is the only bound value.
        _stmt.bindLong(_argIndex, subscriptionId);
        __db.beginTransaction();
        try {
            // Changes only rows that are unread and visible at this moment.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfHideUnread.release(_stmt);
        }
    }

    /**
     * Applies hideUnread's filter to several subscriptions in one UPDATE and one transaction. The
     * SQL is assembled for each call because the IN list length varies. The statement is therefore
     * compiled with compileStatement every time instead of taken from a shared one, and it is not
     * returned to any pool.
     */
    @Override
    public void hideUnreadBySubscriptionIds(final List<Long> subscriptionId) {
        // Checked before the SQL is built.
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Starts the UPDATE up to the opening parenthesis of the IN list.
        _stringBuilder.append("UPDATE subscription_entry_data SET is_hidden = 1  WHERE subscription_id IN (");
        final int _inputSize = subscriptionId.size();
        // For subscriptionId [3, 8] the statement reads ... IN (?,?) AND is_read = 0 AND is_hidden
        // = 0, with 3 bound at slot 1 and 8 at slot 2. An empty list gives IN () and changes no
        // row.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Closes the list and adds the same unread and visible conditions as hideUnread.
        _stringBuilder.append(")    AND is_read = 0    AND is_hidden = 0 ");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh from this call's SQL text.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : subscriptionId) {
            // A null id binds NULL, which the IN test never matches, so it hides nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            // Each element takes the next slot, in list order.
            _argIndex++;
        }
        // All listed subscriptions are updated in a single statement inside one transaction, so
        // they change together.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // Only the transaction is closed here; this per-call statement has no shared owner to
            // return it to.
            __db.endTransaction();
        }
    }

    /**
     * Hides every unread, visible row in the table in one transaction, with nothing to bind.
     */
    @Override
    public void hideAllUnread() {
        __db.assertNotSuspendingTransaction();
        // Acquired and executed as it is, with no parameters.
        final SupportSQLiteStatement _stmt = __preparedStmtOfHideAllUnread.acquire();
        __db.beginTransaction();
        try {
            // The update reaches every subscription and cache_id.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfHideAllUnread.release(_stmt);
        }
    }

    /**
     * Stores decayRate for one row by id. getAllByScore multiplies it by score, so setting 0.5 on
     * a row with score 0.9 gives that row a rank key of 0.45. The row is eligible there only while
     * score is also not NULL.
     */
    @Override
    public void setDecayRate(final long id, final double decayRate) {
        __db.assertNotSuspendingTransaction();
        // Takes the shared decay_rate UPDATE.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetDecayRate.acquire();
        int _argIndex = 1;
        // decayRate is a primitive double, so this method never writes NULL; only the insert path
        // can store a NULL decay_rate.
        _stmt.bindDouble(_argIndex, decayRate);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // An id with no row changes nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetDecayRate.release(_stmt);
        }
    }

    /**
     * Overwrites view_count for one row by id. The SQL assigns rather than increments, so to count
     * a view a caller reads the current value, adds to it and passes the sum. For example, a row
     * read with viewCount 4 is updated by passing 5.
     */
    @Override
    public void setViewCount(final long id, final int viewCount) {
        __db.assertNotSuspendingTransaction();
        // Takes the shared view_count UPDATE.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetViewCount.acquire();
        int _argIndex = 1;
        // The int viewCount is widened to long for bindLong; the id goes to slot 2.
        _stmt.bindLong(_argIndex, viewCount);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // A single-row assignment in its own transaction.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetViewCount.release(_stmt);
        }
    }
}
