/*
 * Schema step for version 4: adds a strHtmlInfoNutricional VARCHAR column to receptes, which
 * existing rows leave NULL; a failure propagates, since nothing here catches it.
 */
package com.alletia.pukonodroid.database.versions;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.alletia.pukonodroid.database.DatabaseHelper;

public class DatabaseVersion4 {

    public static void upgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion, DatabaseHelper databaseHelper) {
        databaseHelper.getReceptesDao().executeRaw("ALTER TABLE receptes ADD COLUMN strHtmlInfoNutricional VARCHAR;");
    }
}
