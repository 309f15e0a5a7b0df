/*
 * Defines the app's SQLite schema through Room and gives out one shared instance of each
 * data-access object. Room calls createOpenHelper when the database is first used. The delegate
 * built there creates, drops, validates and opens the thirteen entity tables, and the returned
 * helper opens the file that every DAO works through via this object. createInvalidationTracker
 * names the tables observers may watch, and it sends the full-text table to its storage table. The
 * DAO getters build each DAO on first call and return that same instance afterwards, while
 * clearAllTables empties every table in one transaction and then compacts the file.
 */
package com.solrovik.justrss.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.solrovik.justrss.persistence.dao.ArchiveDAO;
import com.solrovik.justrss.persistence.dao.ArchiveDAO_Impl;
import com.solrovik.justrss.persistence.dao.CategoryDAO;
import com.solrovik.justrss.persistence.dao.CategoryDAO_Impl;
import com.solrovik.justrss.persistence.dao.EntryDAO;
import com.solrovik.justrss.persistence.dao.EntryDAO_Impl;
import com.solrovik.justrss.persistence.dao.FollowDAO;
import com.solrovik.justrss.persistence.dao.FollowDAO_Impl;
import com.solrovik.justrss.persistence.dao.FollowEntryDAO;
import com.solrovik.justrss.persistence.dao.FollowEntryDAO_Impl;
import com.solrovik.justrss.persistence.dao.JobDAO;
import com.solrovik.justrss.persistence.dao.JobDAO_Impl;
import com.solrovik.justrss.persistence.dao.ReadingLogDAO;
import com.solrovik.justrss.persistence.dao.ReadingLogDAO_Impl;
import com.solrovik.justrss.persistence.dao.SearchDAO;
import com.solrovik.justrss.persistence.dao.SearchDAO_Impl;
import com.solrovik.justrss.persistence.dao.SubscriptionDAO;
import com.solrovik.justrss.persistence.dao.SubscriptionDAO_Impl;
import com.solrovik.justrss.persistence.dao.SubscriptionIconDAO;
import com.solrovik.justrss.persistence.dao.SubscriptionIconDAO_Impl;
import com.solrovik.justrss.persistence.dao.SubscriptionStateDAO;
import com.solrovik.justrss.persistence.dao.SubscriptionStateDAO_Impl;
import com.solrovik.justrss.persistence.dao.SubscriptionStatsHitsDAO;
import com.solrovik.justrss.persistence.dao.SubscriptionStatsHitsDAO_Impl;
import com.solrovik.justrss.persistence.dao.TopicDAO;
import com.solrovik.justrss.persistence.dao.TopicDAO_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each volatile DAO field below starts null and is filled only by its matching getter. Reading a
 * field directly before its getter has run gives null, so callers should go through the getters.
 */
@SuppressWarnings("unchecked")
public final class JustRssDatabase_Impl extends JustRssDatabase {
  /**
   * The DAO fields are volatile so that an instance assigned inside a getter's synchronized block
   * is seen fully built by threads that take the getter's lock-free first check.
   */
  public volatile SubscriptionDAO _subscriptionDAO;

  public volatile SubscriptionIconDAO _subscriptionIconDAO;

  public volatile SubscriptionStateDAO _subscriptionStateDAO;

  public volatile EntryDAO _entryDAO;

  public volatile SearchDAO _searchDAO;

  public volatile ArchiveDAO _archiveDAO;

  /**
   * Holds the TopicDAO that entityDAO() returns; the field and the getter are named differently,
   * so search for both when tracing uses.
   */
  public volatile TopicDAO _topicDAO;

  public volatile CategoryDAO _categoryDAO;

  public volatile JobDAO _jobDAO;

  public volatile ReadingLogDAO _readingLogDAO;

  public volatile SubscriptionStatsHitsDAO _subscriptionStatsHitsDAO;

  public volatile FollowDAO _followDAO;

  public volatile FollowEntryDAO _followEntryDAO;

  /**
   * Room calls this once while building the database. No SQL runs here: the delegate's methods are
   * only invoked later, when the returned helper first opens the file.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The number given to the delegate is the schema version that Room compares with the file's
    // stored version to choose between create, upgrade or plain open. The first string after the
    // delegate is the identity hash that createAllTables writes into room_master_table, and the
    // second is a legacy hash. On open, RoomOpenHelper compares them with the stored row to catch
    // a changed schema whose version was not raised.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(42) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT tables never reuse the id of a deleted row. default_subscription is NOT
        // NULL, so every insert must give it a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subscription` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `url` TEXT, `label` TEXT, `site_url` TEXT, `updated` TEXT, `published` TEXT, `default_subscription` INTEGER NOT NULL)");
        // subscription_icon and subscription_state use a plain INTEGER PRIMARY KEY without
        // AUTOINCREMENT, so SQLite keeps no sequence for them, and an id it assigns can repeat one
        // freed by a delete.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subscription_icon` (`id` INTEGER NOT NULL, `icon` BLOB, `updated` TEXT, PRIMARY KEY(`id`))");
        // The updated column here is INTEGER, while subscription.updated is TEXT, so code that
        // moves a value between the two must convert it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subscription_state` (`id` INTEGER NOT NULL, `updated` INTEGER, PRIMARY KEY(`id`))");
        // subscription_entry_data has every column of archive_data and adds cache_id, is_read,
        // archived, is_hidden, the score and entity columns, decay_rate and view_count.
        // subscription_id, cache_id, is_hidden and view_count are NOT NULL and must be given on
        // each insert, while is_read and archived may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subscription_entry_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subscription_id` INTEGER NOT NULL, `entry_id` TEXT, `subscription` TEXT, `title` TEXT, `thumbnail` TEXT, `link` TEXT, `published_date` INTEGER, `updated_date` INTEGER, `created_date` INTEGER, `archived_date` INTEGER, `description` TEXT, `content` TEXT, `author` TEXT, `creator` TEXT, `cache_id` INTEGER NOT NULL, `is_read` INTEGER, `archived` INTEGER, `is_hidden` INTEGER NOT NULL, `score` REAL, `entities` TEXT, `entityScores` TEXT, `decay_rate` REAL, `view_count` INTEGER NOT NULL)");
        // archive_data has the same fifteen columns, with the same types and nullability, as the
        // first fifteen of subscription_entry_data, so one row's shared fields can be copied
        // between them column for column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `archive_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subscription_id` INTEGER NOT NULL, `entry_id` TEXT, `subscription` TEXT, `title` TEXT, `thumbnail` TEXT, `link` TEXT, `published_date` INTEGER, `updated_date` INTEGER, `created_date` INTEGER, `archived_date` INTEGER, `description` TEXT, `content` TEXT, `author` TEXT, `creator` TEXT)");
        // search_v4 is an FTS4 virtual table: FTS4 ignores the declared TEXT types, keys rows by
        // its hidden docid, and stores them in a shadow table named search_v4_content, which
        // createInvalidationTracker relies on.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `search_v4` USING FTS4(`type` TEXT, `title` TEXT, `subscription_id` TEXT, `story_id` TEXT)");
        // Here the year, month, day and hour columns may be null, unlike the same columns in
        // subscription_stats_hits_data, which are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `entity_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `hash` INTEGER, `type` INTEGER, `hits` INTEGER, `score` REAL, `year` INTEGER, `month` INTEGER, `day` INTEGER, `hour` INTEGER, `recent_hit_date` INTEGER, `created_date` INTEGER)");
        // category_data keeps recent_hit and created_date as TEXT, while entity_data stores its
        // dates as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `hits` INTEGER, `recent_hit` TEXT, `created_date` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `job_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER, `text` TEXT, `date` TEXT, `score` REAL)");
        // The primary key is the TEXT link, so the table holds one row per link. Because it is not
        // an INTEGER key it does not alias the rowid, and a second insert for the same link
        // conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stats_reading_log_data` (`link` TEXT NOT NULL, `sentiment` INTEGER NOT NULL, `author` TEXT, `published_date` INTEGER, `title` TEXT, `description` TEXT, `content` TEXT, `subscription` TEXT, `timestamp` INTEGER, PRIMARY KEY(`link`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subscription_stats_hits_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subscription` INTEGER NOT NULL, `hits` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `recent_hit_date` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `follow_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `topic` TEXT, `match_case` INTEGER NOT NULL, `words` INTEGER NOT NULL, `regex` INTEGER NOT NULL, `alias` TEXT, `display` TEXT)");
        // The composite key (follow, entry) allows one row per pair. No table here declares
        // foreign keys, so SQLite enforces no link from these rows to follow_data or
        // subscription_entry_data, and any cleanup after a delete is up to the DAOs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `follow_entry_data` (`follow` INTEGER NOT NULL, `entry` INTEGER NOT NULL, `subscription` INTEGER NOT NULL, `entry_id` TEXT, `timestamp` INTEGER, PRIMARY KEY(`follow`, `entry`))");
        // room_master_table is not an entity table: dropAllTables, clearAllTables and the
        // invalidation tracker all leave it out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under this id. When createAllTables runs again
        // after a destructive migration, the stored hash is overwritten instead of failing on the
        // duplicate key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8d798976d94e765ddd891e1bc72464d0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `subscription`");
        _db.execSQL("DROP TABLE IF EXISTS `subscription_icon`");
        _db.execSQL("DROP TABLE IF EXISTS `subscription_state`");
        _db.execSQL("DROP TABLE IF EXISTS `subscription_entry_data`");
        _db.execSQL("DROP TABLE IF EXISTS `archive_data`");
        _db.execSQL("DROP TABLE IF EXISTS `search_v4`");
        _db.execSQL("DROP TABLE IF EXISTS `entity_data`");
        _db.execSQL("DROP TABLE IF EXISTS `category_data`");
        _db.execSQL("DROP TABLE IF EXISTS `job_data`");
        _db.execSQL("DROP TABLE IF EXISTS `stats_reading_log_data`");
        _db.execSQL("DROP TABLE IF EXISTS `subscription_stats_hits_data`");
        _db.execSQL("DROP TABLE IF EXISTS `follow_data`");
        _db.execSQL("DROP TABLE IF EXISTS `follow_entry_data`");
        // mCallbacks is null when no callback was added on the builder. The indexed loop visits
        // callbacks in the order they were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised, because the
        // tracker's setup runs on this connection.
        mDatabase = _db;
        // The callbacks run after this step, so code in a callback's onOpen can already rely on
        // change tracking.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, the declared type, the NOT NULL flag and the primary-key
        // position, where 0 means the column is not part of the key. The map's initial capacity
        // equals the column count, eight here.
        final HashMap<String, TableInfo.Column> _columnsSubscription = new HashMap<String, TableInfo.Column>(8);
        // Position 1 marks id as the only key column. A file whose id were part of a composite key
        // would report different positions and fail.
        _columnsSubscription.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSubscription.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSubscription.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsSubscription.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        _columnsSubscription.put("site_url", new TableInfo.Column("site_url", "TEXT", false, 0, null, 1));
        _columnsSubscription.put("updated", new TableInfo.Column("updated", "TEXT", false, 0, null, 1));
        _columnsSubscription.put("published", new TableInfo.Column("published", "TEXT", false, 0, null, 1));
        _columnsSubscription.put("default_subscription", new TableInfo.Column("default_subscription", "INTEGER", true, 0, null, 1));
        // Empty foreign-key and index sets say the table declares neither. A foreign key added to
        // the file outside these entities would make the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscription = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscription = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscription = new TableInfo("subscription", _columnsSubscription, _foreignKeysSubscription, _indicesSubscription);
        final TableInfo _existingSubscription = TableInfo.read(_db, "subscription");
        // For example, a file where default_subscription allows null differs only in the NOT NULL
        // flag, but that is enough to return the failure here.
        if (! _infoSubscription.equals(_existingSubscription)) {
          return new RoomOpenHelper.ValidationResult(false, "subscription(com.solrovik.justrss.persistence.model.SubscriptionData).\n"
                  + " Expected:\n" + _infoSubscription + "\n"
                  + " Found:\n" + _existingSubscription);
        }
        // Three columns, with id the primary key without AUTOINCREMENT. AUTOINCREMENT does not
        // appear in TableInfo, so it plays no part in this check.
        final HashMap<String, TableInfo.Column> _columnsSubscriptionIcon = new HashMap<String, TableInfo.Column>(3);
        _columnsSubscriptionIcon.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSubscriptionIcon.put("icon", new TableInfo.Column("icon", "BLOB", false, 0, null, 1));
        _columnsSubscriptionIcon.put("updated", new TableInfo.Column("updated", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscriptionIcon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscriptionIcon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscriptionIcon = new TableInfo("subscription_icon", _columnsSubscriptionIcon, _foreignKeysSubscriptionIcon, _indicesSubscriptionIcon);
        final TableInfo _existingSubscriptionIcon = TableInfo.read(_db, "subscription_icon");
        if (! _infoSubscriptionIcon.equals(_existingSubscriptionIcon)) {
          return new RoomOpenHelper.ValidationResult(false, "subscription_icon(com.solrovik.justrss.persistence.model.SubscriptionIconData).\n"
                  + " Expected:\n" + _infoSubscriptionIcon + "\n"
                  + " Found:\n" + _existingSubscriptionIcon);
        }
        // Both columns are INTEGER; only id is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsSubscriptionState = new HashMap<String, TableInfo.Column>(2);
        _columnsSubscriptionState.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSubscriptionState.put("updated", new TableInfo.Column("updated", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscriptionState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscriptionState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscriptionState = new TableInfo("subscription_state", _columnsSubscriptionState, _foreignKeysSubscriptionState, _indicesSubscriptionState);
        final TableInfo _existingSubscriptionState = TableInfo.read(_db, "subscription_state");
        if (! _infoSubscriptionState.equals(_existingSubscriptionState)) {
          return new RoomOpenHelper.ValidationResult(false, "subscription_state(com.solrovik.justrss.persistence.model.SubscriptionStateData).\n"
                  + " Expected:\n" + _infoSubscriptionState + "\n"
                  + " Found:\n" + _existingSubscriptionState);
        }
        // Twenty-four columns. cache_id, is_hidden and view_count are the NOT NULL columns besides
        // id and subscription_id, so a migration adding one of them must also declare NOT NULL or
        // validation fails.
        final HashMap<String, TableInfo.Column> _columnsEntry = new HashMap<String, TableInfo.Column>(24);
        _columnsEntry.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEntry.put("subscription_id", new TableInfo.Column("subscription_id", "INTEGER", true, 0, null, 1));
        _columnsEntry.put("entry_id", new TableInfo.Column("entry_id", "TEXT", false, 0, null, 1));
        _columnsEntry.put("subscription", new TableInfo.Column("subscription", "TEXT", false, 0, null, 1));
        _columnsEntry.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsEntry.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        _columnsEntry.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        _columnsEntry.put("published_date", new TableInfo.Column("published_date", "INTEGER", false, 0, null, 1));
        _columnsEntry.put("updated_date", new TableInfo.Column("updated_date", "INTEGER", false, 0, null, 1));
        _columnsEntry.put("created_date", new TableInfo.Column("created_date", "INTEGER", false, 0, null, 1));
        _columnsEntry.put("archived_date", new TableInfo.Column("archived_date", "INTEGER", false, 0, null, 1));
        _columnsEntry.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsEntry.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsEntry.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
        _columnsEntry.put("creator", new TableInfo.Column("creator", "TEXT", false, 0, null, 1));
        _columnsEntry.put("cache_id", new TableInfo.Column("cache_id", "INTEGER", true, 0, null, 1));
        _columnsEntry.put("is_read", new TableInfo.Column("is_read", "INTEGER", false, 0, null, 1));
        _columnsEntry.put("archived", new TableInfo.Column("archived", "INTEGER", false, 0, null, 1));
        _columnsEntry.put("is_hidden", new TableInfo.Column("is_hidden", "INTEGER", true, 0, null, 1));
        _columnsEntry.put("score", new TableInfo.Column("score", "REAL", false, 0, null, 1));
        _columnsEntry.put("entities", new TableInfo.Column("entities", "TEXT", false, 0, null, 1));
        // The column name entityScores is in camel case while its neighbours use underscores; any
        // migration SQL must spell it exactly this way to match.
        _columnsEntry.put("entityScores", new TableInfo.Column("entityScores", "TEXT", false, 0, null, 1));
        _columnsEntry.put("decay_rate", new TableInfo.Column("decay_rate", "REAL", false, 0, null, 1));
        _columnsEntry.put("view_count", new TableInfo.Column("view_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntry = new TableInfo("subscription_entry_data", _columnsEntry, _foreignKeysEntry, _indicesEntry);
        final TableInfo _existingEntry = TableInfo.read(_db, "subscription_entry_data");
        if (! _infoEntry.equals(_existingEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "subscription_entry_data(com.solrovik.justrss.persistence.model.EntryData).\n"
                  + " Expected:\n" + _infoEntry + "\n"
                  + " Found:\n" + _existingEntry);
        }
        // The expected shape of archive_data matches the first fifteen entries of the
        // subscription_entry_data map above.
        final HashMap<String, TableInfo.Column> _columnsArchiveEntry = new HashMap<String, TableInfo.Column>(15);
        _columnsArchiveEntry.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsArchiveEntry.put("subscription_id", new TableInfo.Column("subscription_id", "INTEGER", true, 0, null, 1));
        _columnsArchiveEntry.put("entry_id", new TableInfo.Column("entry_id", "TEXT", false, 0, null, 1));
        _columnsArchiveEntry.put("subscription", new TableInfo.Column("subscription", "TEXT", false, 0, null, 1));
        _columnsArchiveEntry.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsArchiveEntry.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        _columnsArchiveEntry.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        _columnsArchiveEntry.put("published_date", new TableInfo.Column("published_date", "INTEGER", false, 0, null, 1));
        _columnsArchiveEntry.put("updated_date", new TableInfo.Column("updated_date", "INTEGER", false, 0, null, 1));
        _columnsArchiveEntry.put("created_date", new TableInfo.Column("created_date", "INTEGER", false, 0, null, 1));
        _columnsArchiveEntry.put("archived_date", new TableInfo.Column("archived_date", "INTEGER", false, 0, null, 1));
        _columnsArchiveEntry.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsArchiveEntry.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsArchiveEntry.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
        _columnsArchiveEntry.put("creator", new TableInfo.Column("creator", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArchiveEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArchiveEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArchiveEntry = new TableInfo("archive_data", _columnsArchiveEntry, _foreignKeysArchiveEntry, _indicesArchiveEntry);
        final TableInfo _existingArchiveEntry = TableInfo.read(_db, "archive_data");
        if (! _infoArchiveEntry.equals(_existingArchiveEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "archive_data(com.solrovik.justrss.persistence.model.ArchiveEntryData).\n"
                  + " Expected:\n" + _infoArchiveEntry + "\n"
                  + " Found:\n" + _existingArchiveEntry);
        }
        // For the FTS table only column names are compared, as a set, so neither their order nor
        // their declared types are checked.
        final HashSet<String> _columnsSearchV4 = new HashSet<String>(4);
        _columnsSearchV4.add("type");
        _columnsSearchV4.add("title");
        _columnsSearchV4.add("subscription_id");
        _columnsSearchV4.add("story_id");
        // FtsTableInfo also keeps the FTS options parsed from this CREATE statement, which has
        // none, and compares them along with the name and columns.
        final FtsTableInfo _infoSearchV4 = new FtsTableInfo("search_v4", _columnsSearchV4, "CREATE VIRTUAL TABLE IF NOT EXISTS `search_v4` USING FTS4(`type` TEXT, `title` TEXT, `subscription_id` TEXT, `story_id` TEXT)");
        // Reads the existing FTS table's columns and options from the database
        final FtsTableInfo _existingSearchV4 = FtsTableInfo.read(_db, "search_v4");
        // A plain table or an FTS3 table under this name, or one created with extra FTS options,
        // would fail here.
        if (! _infoSearchV4.equals(_existingSearchV4)) {
          return new RoomOpenHelper.ValidationResult(false, "search_v4(com.solrovik.justrss.persistence.model.SearchData).\n"
                  + " Expected:\n" + _infoSearchV4 + "\n"
                  + " Found:\n" + _existingSearchV4);
        }
        // Twelve columns, all nullable apart from id.
        final HashMap<String, TableInfo.Column> _columnsEntity = new HashMap<String, TableInfo.Column>(12);
        _columnsEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsEntity.put("hash", new TableInfo.Column("hash", "INTEGER", false, 0, null, 1));
        _columnsEntity.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        _columnsEntity.put("hits", new TableInfo.Column("hits", "INTEGER", false, 0, null, 1));
        _columnsEntity.put("score", new TableInfo.Column("score", "REAL", false, 0, null, 1));
        _columnsEntity.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, 1));
        _columnsEntity.put("month", new TableInfo.Column("month", "INTEGER", false, 0, null, 1));
        _columnsEntity.put("day", new TableInfo.Column("day", "INTEGER", false, 0, null, 1));
        _columnsEntity.put("hour", new TableInfo.Column("hour", "INTEGER", false, 0, null, 1));
        _columnsEntity.put("recent_hit_date", new TableInfo.Column("recent_hit_date", "INTEGER", false, 0, null, 1));
        _columnsEntity.put("created_date", new TableInfo.Column("created_date", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntity = new TableInfo("entity_data", _columnsEntity, _foreignKeysEntity, _indicesEntity);
        final TableInfo _existingEntity = TableInfo.read(_db, "entity_data");
        if (! _infoEntity.equals(_existingEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "entity_data(com.solrovik.justrss.persistence.model.EntityData).\n"
                  + " Expected:\n" + _infoEntity + "\n"
                  + " Found:\n" + _existingEntity);
        }
        // Five columns. recent_hit and created_date must be TEXT, as in the CREATE statement, or
        // validation fails.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(5);
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsCategory.put("hits", new TableInfo.Column("hits", "INTEGER", false, 0, null, 1));
        _columnsCategory.put("recent_hit", new TableInfo.Column("recent_hit", "TEXT", false, 0, null, 1));
        _columnsCategory.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("category_data", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "category_data");
        if (! _infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "category_data(com.solrovik.justrss.persistence.model.CategoryData).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // Five columns; score is REAL and nullable.
        final HashMap<String, TableInfo.Column> _columnsJob = new HashMap<String, TableInfo.Column>(5);
        _columnsJob.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsJob.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        _columnsJob.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsJob.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsJob.put("score", new TableInfo.Column("score", "REAL", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJob = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJob = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJob = new TableInfo("job_data", _columnsJob, _foreignKeysJob, _indicesJob);
        final TableInfo _existingJob = TableInfo.read(_db, "job_data");
        if (! _infoJob.equals(_existingJob)) {
          return new RoomOpenHelper.ValidationResult(false, "job_data(com.solrovik.justrss.persistence.model.JobData).\n"
                  + " Expected:\n" + _infoJob + "\n"
                  + " Found:\n" + _existingJob);
        }
        // link is both NOT NULL and key position 1, matching the CREATE statement's PRIMARY
        // KEY(`link`). sentiment is the only other NOT NULL column.
        final HashMap<String, TableInfo.Column> _columnsStatsReadingLog = new HashMap<String, TableInfo.Column>(9);
        _columnsStatsReadingLog.put("link", new TableInfo.Column("link", "TEXT", true, 1, null, 1));
        _columnsStatsReadingLog.put("sentiment", new TableInfo.Column("sentiment", "INTEGER", true, 0, null, 1));
        _columnsStatsReadingLog.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
        _columnsStatsReadingLog.put("published_date", new TableInfo.Column("published_date", "INTEGER", false, 0, null, 1));
        _columnsStatsReadingLog.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsStatsReadingLog.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsStatsReadingLog.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsStatsReadingLog.put("subscription", new TableInfo.Column("subscription", "TEXT", false, 0, null, 1));
        _columnsStatsReadingLog.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatsReadingLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatsReadingLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStatsReadingLog = new TableInfo("stats_reading_log_data", _columnsStatsReadingLog, _foreignKeysStatsReadingLog, _indicesStatsReadingLog);
        final TableInfo _existingStatsReadingLog = TableInfo.read(_db, "stats_reading_log_data");
        if (! _infoStatsReadingLog.equals(_existingStatsReadingLog)) {
          return new RoomOpenHelper.ValidationResult(false, "stats_reading_log_data(com.solrovik.justrss.persistence.model.ReadingLogData).\n"
                  + " Expected:\n" + _infoStatsReadingLog + "\n"
                  + " Found:\n" + _existingStatsReadingLog);
        }
        // Every column except recent_hit_date is NOT NULL here, unlike the matching columns in
        // entity_data.
        final HashMap<String, TableInfo.Column> _columnsSubscriptionStatsHits = new HashMap<String, TableInfo.Column>(8);
        _columnsSubscriptionStatsHits.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSubscriptionStatsHits.put("subscription", new TableInfo.Column("subscription", "INTEGER", true, 0, null, 1));
        _columnsSubscriptionStatsHits.put("hits", new TableInfo.Column("hits", "INTEGER", true, 0, null, 1));
        _columnsSubscriptionStatsHits.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        _columnsSubscriptionStatsHits.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, 1));
        _columnsSubscriptionStatsHits.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, 1));
        _columnsSubscriptionStatsHits.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, 1));
        _columnsSubscriptionStatsHits.put("recent_hit_date", new TableInfo.Column("recent_hit_date", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscriptionStatsHits = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscriptionStatsHits = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscriptionStatsHits = new TableInfo("subscription_stats_hits_data", _columnsSubscriptionStatsHits, _foreignKeysSubscriptionStatsHits, _indicesSubscriptionStatsHits);
        final TableInfo _existingSubscriptionStatsHits = TableInfo.read(_db, "subscription_stats_hits_data");
        if (! _infoSubscriptionStatsHits.equals(_existingSubscriptionStatsHits)) {
          return new RoomOpenHelper.ValidationResult(false, "subscription_stats_hits_data(com.solrovik.justrss.persistence.model.SubscriptionStatsHitsData).\n"
                  + " Expected:\n" + _infoSubscriptionStatsHits + "\n"
                  + " Found:\n" + _existingSubscriptionStatsHits);
        }
        // match_case, words and regex are NOT NULL INTEGER columns, so every follow row must carry
        // a value for all three.
        final HashMap<String, TableInfo.Column> _columnsFollowData = new HashMap<String, TableInfo.Column>(7);
        _columnsFollowData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFollowData.put("topic", new TableInfo.Column("topic", "TEXT", false, 0, null, 1));
        _columnsFollowData.put("match_case", new TableInfo.Column("match_case", "INTEGER", true, 0, null, 1));
        _columnsFollowData.put("words", new TableInfo.Column("words", "INTEGER", true, 0, null, 1));
        _columnsFollowData.put("regex", new TableInfo.Column("regex", "INTEGER", true, 0, null, 1));
        _columnsFollowData.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, 1));
        _columnsFollowData.put("display", new TableInfo.Column("display", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFollowData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFollowData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFollowData = new TableInfo("follow_data", _columnsFollowData, _foreignKeysFollowData, _indicesFollowData);
        final TableInfo _existingFollowData = TableInfo.read(_db, "follow_data");
        if (! _infoFollowData.equals(_existingFollowData)) {
          return new RoomOpenHelper.ValidationResult(false, "follow_data(com.solrovik.justrss.persistence.model.FollowData).\n"
                  + " Expected:\n" + _infoFollowData + "\n"
                  + " Found:\n" + _existingFollowData);
        }
        final HashMap<String, TableInfo.Column> _columnsFollowEntryData = new HashMap<String, TableInfo.Column>(5);
        // Key positions 1 and 2 give the order of the composite key. Declaring it as (entry,
        // follow) in the file would report the positions swapped and fail.
        _columnsFollowEntryData.put("follow", new TableInfo.Column("follow", "INTEGER", true, 1, null, 1));
        _columnsFollowEntryData.put("entry", new TableInfo.Column("entry", "INTEGER", true, 2, null, 1));
        _columnsFollowEntryData.put("subscription", new TableInfo.Column("subscription", "INTEGER", true, 0, null, 1));
        _columnsFollowEntryData.put("entry_id", new TableInfo.Column("entry_id", "TEXT", false, 0, null, 1));
        _columnsFollowEntryData.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFollowEntryData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFollowEntryData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFollowEntryData = new TableInfo("follow_entry_data", _columnsFollowEntryData, _foreignKeysFollowEntryData, _indicesFollowEntryData);
        final TableInfo _existingFollowEntryData = TableInfo.read(_db, "follow_entry_data");
        if (! _infoFollowEntryData.equals(_existingFollowEntryData)) {
          return new RoomOpenHelper.ValidationResult(false, "follow_entry_data(com.solrovik.justrss.persistence.model.FollowEntryData).\n"
                  + " Expected:\n" + _infoFollowEntryData + "\n"
                  + " Found:\n" + _existingFollowEntryData);
        }
        // Only reached when every table matched, so the open or migration goes ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8d798976d94e765ddd891e1bc72464d0", "7f69606497b64ce4ab461244c1c2b932");
    // The helper configuration takes the context and file name from Room's configuration. A null
    // name gives an in-memory database. The callback is the RoomOpenHelper above, which sends
    // SQLite's create, upgrade and open events into the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from Room's builder configuration. Creating the helper does not open the
    // file; that happens on the first request for a readable or writable database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // SQLite does not allow triggers on virtual tables. This map therefore points change tracking
    // for search_v4 at its shadow table search_v4_content, where FTS4 actually stores the rows.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    _shadowTablesMap.put("search_v4", "search_v4_content");
    // No database views are declared, so no view maps to underlying tables.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These are the only table names observers may use. room_master_table is left out, so writes
    // to it notify no one.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "subscription","subscription_icon","subscription_state","subscription_entry_data","archive_data","search_v4","entity_data","category_data","job_data","stats_reading_log_data","subscription_stats_hits_data","follow_data","follow_entry_data");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Getting the writable database may open the file and run create, migration and validation
    // first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through Room's own beginTransaction rather than on _db
      // directly, so the invalidation tracker notices the deletes and notifies observers once the
      // work ends.
      super.beginTransaction();
      // No foreign keys are declared, so the order of these deletes does not matter.
      _db.execSQL("DELETE FROM `subscription`");
      _db.execSQL("DELETE FROM `subscription_icon`");
      _db.execSQL("DELETE FROM `subscription_state`");
      _db.execSQL("DELETE FROM `subscription_entry_data`");
      _db.execSQL("DELETE FROM `archive_data`");
      // A DELETE on the FTS4 table removes both its full-text index and the rows kept in
      // search_v4_content.
      _db.execSQL("DELETE FROM `search_v4`");
      _db.execSQL("DELETE FROM `entity_data`");
      _db.execSQL("DELETE FROM `category_data`");
      _db.execSQL("DELETE FROM `job_data`");
      _db.execSQL("DELETE FROM `stats_reading_log_data`");
      _db.execSQL("DELETE FROM `subscription_stats_hits_data`");
      _db.execSQL("DELETE FROM `follow_data`");
      _db.execSQL("DELETE FROM `follow_entry_data`");
      // Without this mark, endTransaction below would roll back all thirteen deletes.
      super.setTransactionSuccessful();
    } finally {
      // The finally block also runs after a failed delete. In that case the transaction rolls
      // back, but the checkpoint and VACUUM below still run.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. If the caller was already inside an outer
      // transaction, endTransaction leaves it open and the VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SubscriptionDAO.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SubscriptionIconDAO.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SubscriptionStateDAO.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EntryDAO.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SearchDAO.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ArchiveDAO.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TopicDAO.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CategoryDAO.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(JobDAO.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ReadingLogDAO.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SubscriptionStatsHitsDAO.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FollowDAO.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FollowEntryDAO.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  /**
   * All the DAO getters below follow one pattern. Each returns one DAO built on this database and
   * caches it in its volatile field, so every caller shares that instance.
   */
  @Override
  public SubscriptionDAO subscriptionDataDAO() {
    // This fast path takes no lock once the DAO exists, which is the common case after the first
    // call.
    if (_subscriptionDAO != null) {
      return _subscriptionDAO;
    } else {
      // Every getter locks on this database object, so two getters building different DAOs at the
      // same moment wait for each other, but only on their first calls.
      synchronized(this) {
        // The field is checked again under the lock. If two threads both missed the fast path,
        // only the first to get the lock builds the DAO, and the second returns that same
        // instance.
        if(_subscriptionDAO == null) {
          // The DAO is given this database, through which it runs its queries and joins
          // transactions.
          _subscriptionDAO = new SubscriptionDAO_Impl(this);
        }
        // Returning from inside the lock gives the value written above, or the one another thread
        // wrote before this thread got the lock.
        return _subscriptionDAO;
      }
    }
  }

  /**
   * Same lazy, locked creation as subscriptionDataDAO, caching a SubscriptionIconDAO_Impl in
   * _subscriptionIconDAO.
   */
  @Override
  public SubscriptionIconDAO subscriptionIconDataDAO() {
    if (_subscriptionIconDAO != null) {
      return _subscriptionIconDAO;
    } else {
      synchronized(this) {
        if(_subscriptionIconDAO == null) {
          _subscriptionIconDAO = new SubscriptionIconDAO_Impl(this);
        }
        return _subscriptionIconDAO;
      }
    }
  }

  /**
   * Builds and caches the SubscriptionStateDAO the same way; repeated calls return the same
   * object.
   */
  @Override
  public SubscriptionStateDAO subscriptionStateDAO() {
    if (_subscriptionStateDAO != null) {
      return _subscriptionStateDAO;
    } else {
      synchronized(this) {
        if(_subscriptionStateDAO == null) {
          _subscriptionStateDAO = new SubscriptionStateDAO_Impl(this);
        }
        return _subscriptionStateDAO;
      }
    }
  }

  /**
   * Same pattern, caching the EntryDAO in _entryDAO; the first call from any thread decides the
   * shared instance.
   */
  @Override
  public EntryDAO entryDAO() {
    if (_entryDAO != null) {
      return _entryDAO;
    } else {
      synchronized(this) {
        if(_entryDAO == null) {
          _entryDAO = new EntryDAO_Impl(this);
        }
        return _entryDAO;
      }
    }
  }

  /**
   * Builds the SearchDAO once under the database lock and returns the cached instance after that.
   */
  @Override
  public SearchDAO searchDAO() {
    if (_searchDAO != null) {
      return _searchDAO;
    } else {
      synchronized(this) {
        if(_searchDAO == null) {
          _searchDAO = new SearchDAO_Impl(this);
        }
        return _searchDAO;
      }
    }
  }

  /**
   * Same double-checked creation, caching an ArchiveDAO_Impl in _archiveDAO.
   */
  @Override
  public ArchiveDAO archiveDAO() {
    if (_archiveDAO != null) {
      return _archiveDAO;
    } else {
      synchronized(this) {
        if(_archiveDAO == null) {
          _archiveDAO = new ArchiveDAO_Impl(this);
        }
        return _archiveDAO;
      }
    }
  }

  /**
   * Returns a TopicDAO even though the method is named entityDAO; callers find this DAO under this
   * name only.
   */
  @Override
  public TopicDAO entityDAO() {
    if (_topicDAO != null) {
      return _topicDAO;
    } else {
      synchronized(this) {
        if(_topicDAO == null) {
          _topicDAO = new TopicDAO_Impl(this);
        }
        return _topicDAO;
      }
    }
  }

  /**
   * Builds and caches the CategoryDAO in the same double-checked way.
   */
  @Override
  public CategoryDAO categoryDAO() {
    if (_categoryDAO != null) {
      return _categoryDAO;
    } else {
      synchronized(this) {
        if(_categoryDAO == null) {
          _categoryDAO = new CategoryDAO_Impl(this);
        }
        return _categoryDAO;
      }
    }
  }

  /**
   * Same pattern, with the JobDAO cached in _jobDAO.
   */
  @Override
  public JobDAO jobDAO() {
    if (_jobDAO != null) {
      return _jobDAO;
    } else {
      synchronized(this) {
        if(_jobDAO == null) {
          _jobDAO = new JobDAO_Impl(this);
        }
        return _jobDAO;
      }
    }
  }

  /**
   * Same pattern for the ReadingLogDAO; repeated calls return one object.
   */
  @Override
  public ReadingLogDAO readingLogDAO() {
    if (_readingLogDAO != null) {
      return _readingLogDAO;
    } else {
      synchronized(this) {
        if(_readingLogDAO == null) {
          _readingLogDAO = new ReadingLogDAO_Impl(this);
        }
        return _readingLogDAO;
      }
    }
  }

  /**
   * Builds the SubscriptionStatsHitsDAO once and returns the cached instance afterwards.
   */
  @Override
  public SubscriptionStatsHitsDAO subscriptionStatsHitsDAO() {
    if (_subscriptionStatsHitsDAO != null) {
      return _subscriptionStatsHitsDAO;
    } else {
      synchronized(this) {
        if(_subscriptionStatsHitsDAO == null) {
          _subscriptionStatsHitsDAO = new SubscriptionStatsHitsDAO_Impl(this);
        }
        return _subscriptionStatsHitsDAO;
      }
    }
  }

  /**
   * Same lazy creation for the FollowDAO, locked on this database like every other getter.
   */
  @Override
  public FollowDAO followDAO() {
    if (_followDAO != null) {
      return _followDAO;
    } else {
      synchronized(this) {
        if(_followDAO == null) {
          _followDAO = new FollowDAO_Impl(this);
        }
        return _followDAO;
      }
    }
  }

  /**
   * Last getter, same pattern: the FollowEntryDAO is built on first call and cached in
   * _followEntryDAO.
   */
  @Override
  public FollowEntryDAO followEntryDAO() {
    if (_followEntryDAO != null) {
      return _followEntryDAO;
    } else {
      synchronized(this) {
        if(_followEntryDAO == null) {
          _followEntryDAO = new FollowEntryDAO_Impl(this);
        }
        return _followEntryDAO;
      }
    }
  }
}
