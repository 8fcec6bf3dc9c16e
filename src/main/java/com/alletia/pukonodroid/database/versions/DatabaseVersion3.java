/*
 * Schema step for version 3: adds a strTitleNormalized VARCHAR(50) column to receptes, menus,
 * consells and their three cats_ tables, one ALTER TABLE each, each sent through that table's DAO.
 */
package com.alletia.pukonodroid.database.versions;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.alletia.pukonodroid.database.DatabaseHelper;

public class DatabaseVersion3 {

    /**
     * SQLite rejects ADD COLUMN for a column name that already exists in the table, so this step
     * can run only once per database.
     */
    public static void upgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion, DatabaseHelper databaseHelper) {
        // The first failing statement skips the rest, is logged and rethrown, so the upgrade fails.
        try {
            // Existing rows get NULL in the new column, and SQLite does not enforce the 50 limit
            // on VARCHAR.
            databaseHelper.getReceptesDao().executeRaw("ALTER TABLE receptes ADD COLUMN strTitleNormalized VARCHAR(50);");
            databaseHelper.getMenusDao().executeRaw("ALTER TABLE menus ADD COLUMN strTitleNormalized VARCHAR(50);");
            databaseHelper.getConsellsDao().executeRaw("ALTER TABLE consells ADD COLUMN strTitleNormalized VARCHAR(50);");
            databaseHelper.getCatsReceptesDao().executeRaw("ALTER TABLE cats_receptes ADD COLUMN strTitleNormalized VARCHAR(50);");
            databaseHelper.getCatsMenusDao().executeRaw("ALTER TABLE cats_menus ADD COLUMN strTitleNormalized VARCHAR(50);");
            databaseHelper.getCatsConsellsDao().executeRaw("ALTER TABLE cats_consells ADD COLUMN strTitleNormalized VARCHAR(50);");
        } catch (Exception e) {
            Log.e("upgrade", "Not possible to upgrade to Version 3");
            throw new RuntimeException(e);
        }
    }
}
