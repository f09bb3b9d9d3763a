/*
 * Room entity for one dictionary row, a key and its value under an explicit id. Room builds rows
 * with the constructor and reads them through the getters.
 */
package com.miravio.translator.kmen.room;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "dictionary")
public class Dictionary {
  @PrimaryKey
  private long id;
  private String key;
  private String value;

  public Dictionary(long id, String key, String value) {
    this.id = id;
    this.key = key;
    this.value = value;
  }

  public long getId() {
    return id;
  }

  public String getKey() {
    return key;
  }

  public String getValue() {
    return value;
  }
}
