/*
 * Schema step for version 6: adds idConsell and strTitleConsell VARCHAR columns to aliments.
 * executeRaw runs the SQL as given, so here the consells DAO only supplies the connection.
 */
package com.alletia.pukonodroid.database.versions;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.alletia.pukonodroid.database.DatabaseHelper;

public class DatabaseVersion6 {

    public static void upgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion, DatabaseHelper databaseHelper) {
        databaseHelper.getConsellsDao().executeRaw("ALTER TABLE aliments ADD COLUMN idConsell VARCHAR ;");
        databaseHelper.getConsellsDao().executeRaw("ALTER TABLE aliments ADD COLUMN strTitleConsell VARCHAR ;");

    }
}
