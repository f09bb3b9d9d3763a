/*
 * Opens translator.db through ORMLite with one table of RSLanguage rows, created on the first open
 * of the file. The DAO is made on first use and reused after that. clearDatabase deletes every row
 * but keeps the table. SQL errors are rethrown unchecked.
 */
package com.miravio.translator.kmen.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.miravio.translator.kmen.model.RSLanguage;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ORMLite helper over the table of cached translations.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "translator.db";
    /**
     * Raising this calls onUpgrade, which changes nothing, so a schema change needs code there.
     */
    private static final int DATABASE_VERSION = 1;

    private RuntimeExceptionDao<RSLanguage, Integer> mRSLanguageDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Runs only when the database file is first created.
            TableUtils.createTable(connectionSource, RSLanguage.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    public RuntimeExceptionDao<RSLanguage, Integer> getRSLanguageDao() {
        // Created on the first call and kept, so every caller shares one DAO.
        if (mRSLanguageDao == null) {
            mRSLanguageDao = getRuntimeExceptionDao(RSLanguage.class);
        }
        return mRSLanguageDao;
    }

    public void clearDatabase() {
        try {
            // Rows are deleted but the table stays, so the DAO keeps working afterwards; the cache
            // test expects a count of 0.
            TableUtils.clearTable(getConnectionSource(), RSLanguage.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
