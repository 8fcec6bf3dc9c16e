/*
 * Schema step for version 7: adds an integer idAliment column to consells, then creates the table
 * that ORMLite maps for AlimentConsell from that class's annotations.
 */
package com.alletia.pukonodroid.database.versions;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.alletia.pukonodroid.database.DatabaseHelper;
import com.alletia.pukonodroid.models.AlimentConsell;

import java.sql.SQLException;

public class DatabaseVersion7 {

    public static void upgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion, DatabaseHelper databaseHelper) {
        // This runs first, so if the ALTER fails, the AlimentConsell table is not created.
        databaseHelper.getConsellsDao().executeRaw("ALTER TABLE consells ADD COLUMN idAliment INTEGER ;");
        // createTable fails if the table already exists, and that failure is rethrown.
        try {
            TableUtils.createTable(connectionSource, AlimentConsell.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
