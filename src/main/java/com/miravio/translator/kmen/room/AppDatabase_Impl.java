/*
 * Room database implementation for schema version 1, with a single dictionary table.
 * createOpenHelper supplies the delegate that creates, drops, opens and validates that schema, and
 * hands it to the configured SQLite helper factory. The invalidation tracker watches only
 * dictionary, and dictionatyDao lazily creates one shared DAO bound to this database.
 */
package com.miravio.translator.kmen.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile makes sure a DAO published by the locked branch of dictionatyDao is fully visible to
   * threads that read it without the lock.
   */
  private volatile DictionatyDao _dictionatyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 and the identity hash passed at the end tell RoomOpenHelper what schema this code
    // expects; the hash is checked against the one stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the non-null integer primary key; key and value are nullable text columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dictionary` (`id` INTEGER NOT NULL, `key` TEXT, `value` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in the master table so later opens can compare it with the
        // expected one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"45e892a07060b112336151f4f30750eb\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only dictionary is dropped; room_master_table is not touched here.
        _db.execSQL("DROP TABLE IF EXISTS `dictionary`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation to each callback registered on the database, in order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the tracker initialised before the callbacks run, so their onOpen
        // already sees a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout: id is a non-null INTEGER at primary key position 1, and key and value
        // are nullable TEXT columns that are not part of the key.
        final HashMap<String, TableInfo.Column> _columnsDictionary = new HashMap<String, TableInfo.Column>(3);
        _columnsDictionary.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDictionary.put("key", new TableInfo.Column("key", "TEXT", false, 0));
        _columnsDictionary.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDictionary = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoDictionary = new TableInfo("dictionary", _columnsDictionary, _foreignKeysDictionary);
        final TableInfo _existingDictionary = TableInfo.read(_db, "dictionary");
        // Any difference from the table actually on disk fails the open with
        // IllegalStateException, whose message shows both the expected and the found layout.
        if (! _infoDictionary.equals(_existingDictionary)) {
          throw new IllegalStateException("Migration didn't properly handle dictionary(com.miravio.translator.kmen.room.Dictionary).\n"
                  + " Expected:\n" + _infoDictionary + "\n"
                  + " Found:\n" + _existingDictionary);
        }
      }
    }, "45e892a07060b112336151f4f30750eb");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "dictionary");
  }

  @Override
  public DictionatyDao dictionatyDao() {
    // Double-checked locking: the first check avoids the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each building one.
    if (_dictionatyDao != null) {
      return _dictionatyDao;
    } else {
      synchronized(this) {
        if(_dictionatyDao == null) {
          _dictionatyDao = new DictionatyDao_Impl(this);
        }
        return _dictionatyDao;
      }
    }
  }
}
