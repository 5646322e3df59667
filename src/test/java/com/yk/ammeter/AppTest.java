/*
 * Checks with Robolectric that the manifest's application is App and that App.getAppCtx returns
 * that same object. It then checks that DBHelper's readable database holds both the userInfo and
 * createannouncement_saveInfo tables.
 */
package com.yk.ammeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yk.ammeter.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void manifestApplicationCreatesTheDatabase() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(App.getAppCtx() == RuntimeEnvironment.getApplication());
        SQLiteDatabase db = DBHelper.getInstentce(App.getAppCtx()).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN (?, ?)",
                new String[]{"userInfo", "createannouncement_saveInfo"});
        // Names in sqlite_master are unique, so a count of 2 means both tables exist.
        assertEquals(2, c.getCount());
        c.close();
    }
}
