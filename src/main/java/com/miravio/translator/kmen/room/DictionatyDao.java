/*
 * Inserts dictionary rows and looks up a value by its key; the default insert aborts on a
 * duplicate id.
 */
package com.miravio.translator.kmen.room;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

@Dao
public interface DictionatyDao {
  @Insert
  void insert(Dictionary entity);

  /**
   * The column name is backquoted because KEY is an SQL keyword. LIMIT 1 picks one row among
   * duplicate keys, and a missing key gives null.
   */
  @Query("SELECT value FROM dictionary WHERE `key` = :key LIMIT 1")
  String get(String key);
}
