/*
 * Builds the Room database on a file and checks an insert, a lookup by key, null for a missing
 * key, and that a repeated id aborts while keeping the first row. Main-thread queries are allowed
 * because Room otherwise refuses them on the main thread.
 */
package com.miravio.translator.kmen.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.arch.persistence.room.Room;
import android.database.sqlite.SQLiteConstraintException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    @Test
    public void insertThenGetAndAnExistingIdAborts() {
        AppDatabase database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "dictionary.db")
                .allowMainThreadQueries().build();
        // Confirms that Room's generated implementation is used.
        assertTrue(database instanceof AppDatabase_Impl);
        DictionatyDao dao = database.dictionatyDao();
        dao.insert(new Dictionary(1, "ទឹក", "nước"));
        assertEquals("nước", dao.get("ទឹក"));
        assertNull(dao.get("បាយ"));
        try {
            // Same id 1 with a different value.
            dao.insert(new Dictionary(1, "ទឹក", "cơm"));
            throw new AssertionError("an existing id must abort");
        } catch (SQLiteConstraintException expected) {
            // The abort leaves the first value in place.
            assertEquals("nước", dao.get("ទឹក"));
        }
    }
}
