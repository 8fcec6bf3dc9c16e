/*
 * Schema step for version 5 that adds columns to five tables: HTML text, share, PDF and author
 * columns to consells and receptes, a PDF column to menus, integer pos columns to cats_receptes
 * and cats_menus, and an integer score to receptes. The ALTER TABLE statements run in sequence, so
 * when one fails, none after it runs.
 */
package com.alletia.pukonodroid.database.versions;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.alletia.pukonodroid.database.DatabaseHelper;

public class DatabaseVersion5 {

    /**
     * Adds fifteen columns across five tables and stops at the first failure, which propagates
     * unchecked. None of these column names may already exist in its table, or SQLite rejects that
     * statement; receptes.strHtmlInfoNutricional comes from DatabaseVersion4, which always runs
     * before this step.
     */
    public static void upgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion, DatabaseHelper databaseHelper) {
        // Declared VARCHAR without a length, these columns get TEXT affinity and no size limit in
        // SQLite.
        databaseHelper.getConsellsDao().executeRaw("ALTER TABLE consells ADD COLUMN strHtmlDesc VARCHAR ;");
        databaseHelper.getConsellsDao().executeRaw("ALTER TABLE consells ADD COLUMN strUrlShare VARCHAR ;");
        databaseHelper.getConsellsDao().executeRaw("ALTER TABLE consells ADD COLUMN strUrlPdf VARCHAR ;");
        // pos and score are INTEGER and hold NULL for existing rows until something writes them.
        databaseHelper.getCatsReceptesDao().executeRaw("ALTER TABLE cats_receptes ADD COLUMN pos INTEGER ;");
        // receptes gets nine of the fifteen columns, all sent through the receptes DAO.
        databaseHelper.getReceptesDao().executeRaw("ALTER TABLE receptes ADD COLUMN score INTEGER ;");
        databaseHelper.getReceptesDao().executeRaw("ALTER TABLE receptes ADD COLUMN strUrlShare VARCHAR ;");
        databaseHelper.getReceptesDao().executeRaw("ALTER TABLE receptes ADD COLUMN strHtmlIngredients VARCHAR ;");
        databaseHelper.getReceptesDao().executeRaw("ALTER TABLE receptes ADD COLUMN strHtmlDesc VARCHAR ;");
        databaseHelper.getReceptesDao().executeRaw("ALTER TABLE receptes ADD COLUMN strHtmlExtraInfo VARCHAR ;");
        databaseHelper.getReceptesDao().executeRaw("ALTER TABLE receptes ADD COLUMN strAuthor VARCHAR ;");
        databaseHelper.getReceptesDao().executeRaw("ALTER TABLE receptes ADD COLUMN strUrlImgAuthor VARCHAR ;");
        databaseHelper.getReceptesDao().executeRaw("ALTER TABLE receptes ADD COLUMN strMailAuthor VARCHAR ;");
        databaseHelper.getReceptesDao().executeRaw("ALTER TABLE receptes ADD COLUMN strUrlPdf VARCHAR ;");
        // cats_menus gets the same pos column that was added to cats_receptes above.
        databaseHelper.getCatsMenusDao().executeRaw("ALTER TABLE cats_menus ADD COLUMN pos INTEGER ;");
        databaseHelper.getMenusDao().executeRaw("ALTER TABLE menus ADD COLUMN strUrlPdf VARCHAR ;");

    }
}
