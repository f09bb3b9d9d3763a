/*
 * Room DAO over the dictionary table, with one insert and one lookup by key. The insertion adapter
 * owns the prepared INSERT and binds each Dictionary's id, key and value to it. get runs a one-row
 * SELECT on value through a pooled RoomSQLiteQuery.
 */
package com.miravio.translator.kmen.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

public class DictionatyDao_Impl implements DictionatyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDictionary;

  public DictionatyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles createQuery once and calls bind for each entity it inserts.
    this.__insertionAdapterOfDictionary = new EntityInsertionAdapter<Dictionary>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a row whose id already exists fails with a constraint error rather than
        // replacing the old row.
        return "INSERT OR ABORT INTO `dictionary`(`id`,`key`,`value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Dictionary value) {
        stmt.bindLong(1, value.getId());
        // Null key or value is bound as SQL NULL because bindString does not accept null.
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
      }
    };
  }

  @Override
  public void insert(Dictionary entity) {
    // If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the
    // transaction back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDictionary.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String get(String key) {
    // LIMIT 1 returns the first matching row if a key occurs more than once; which row that is is
    // not fixed by any ORDER BY.
    final String _sql = "SELECT value FROM dictionary WHERE `key` = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, and `key` = NULL is never true in SQL, so a null key always gives
    // null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Null is returned both when no row matches and when the matching row's value is NULL.
      if(_cursor.moveToFirst()) {
        final String _result;
        _result = _cursor.getString(0);
        return _result;
      } else {
        return null;
      }
    } finally {
      // The cursor is closed and the statement released back to Room's pool even when reading
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
