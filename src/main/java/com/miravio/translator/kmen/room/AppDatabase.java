/*
 * Room database holding only the dictionary table at schema version 1; Room generates its
 * implementation and the DAO behind dictionatyDao().
 */
package com.miravio.translator.kmen.room;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(entities = {Dictionary.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
  public abstract DictionatyDao dictionatyDao();
}
