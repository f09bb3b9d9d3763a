/*
 * ORMLite entity for the LANGUAGE table, holding one pair of language strings per row under a
 * generated numeric id.
 */
package com.miravio.translator.kmen.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "LANGUAGE")
public class RSLanguage {
    /**
     * The column names are public constants so query code can refer to the same names the
     * annotations use.
     */
    public final static String ID_COLUMN_NAME = "id";
    /**
     * generatedId lets ORMLite assign the id on insert, so a new object's id stays 0 until it is
     * saved.
     */
    @DatabaseField(generatedId = true, columnName = ID_COLUMN_NAME)
	private long mId;

	public final static String FIRST_LAN_COLUMN_NAME = "first_lan";
	@DatabaseField(columnName = FIRST_LAN_COLUMN_NAME)
	private String mFirstLan;

	public final static String SECOND_LAN_COLUMN_NAME = "second_lan";
	@DatabaseField(columnName = SECOND_LAN_COLUMN_NAME)
	private String mSecondLan;

	public long getId() {
		return mId;
	}

	public void setId(long mId) {
		this.mId = mId;
	}

	public String getFirstLan() {
		return mFirstLan;
	}

	public void setFirstLan(String mFirstLan) {
		this.mFirstLan = mFirstLan;
	}

	public String getSecondLan() {
		return mSecondLan;
	}

	public void setSecondLan(String mSecondLan) {
		this.mSecondLan = mSecondLan;
	}
}
