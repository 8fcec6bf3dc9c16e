/*
 * Opens the app's SQLite database through OrmLite, builds its fifteen tables when the database is
 * first created, and moves older schemas forward one version step at a time. Android's open-helper
 * machinery calls onCreate when no schema exists yet and onUpgrade when the stored version is
 * below DATABASE_VERSION. onCreate builds the tables through createTables. onUpgrade delegates to
 * the version classes and passes them this helper, so they can reach createTables, dropTables and
 * the DAO getters. Each table is reached through a getter that builds its RuntimeExceptionDao on
 * first use and caches it in a field, so every caller holding the same helper instance shares one
 * DAO object per table.
 */
package com.alletia.pukonodroid.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.alletia.pukonodroid.database.versions.DatabaseVersion3;
import com.alletia.pukonodroid.database.versions.DatabaseVersion4;
import com.alletia.pukonodroid.database.versions.DatabaseVersion5;
import com.alletia.pukonodroid.database.versions.DatabaseVersion6;
import com.alletia.pukonodroid.database.versions.DatabaseVersion7;
import com.alletia.pukonodroid.models.Aliment;
import com.alletia.pukonodroid.models.AlimentComprar;
import com.alletia.pukonodroid.models.AlimentConsell;
import com.alletia.pukonodroid.models.AlimentMenu;
import com.alletia.pukonodroid.models.Banner;
import com.alletia.pukonodroid.models.CatConsell;
import com.alletia.pukonodroid.models.CatMenu;
import com.alletia.pukonodroid.models.CatRecepta;
import com.alletia.pukonodroid.models.Consell;
import com.alletia.pukonodroid.models.Course;
import com.alletia.pukonodroid.models.Meal;
import com.alletia.pukonodroid.models.MenuPlats;
import com.alletia.pukonodroid.models.Recepta;
import com.alletia.pukonodroid.models.Score;
import com.alletia.pukonodroid.models.Settings;

import java.sql.SQLException;

/**
 * Subclasses OrmLite's open helper, which owns the SQLiteDatabase and the ConnectionSource handed
 * to onCreate and onUpgrade. OpenHelperManager gives callers one shared instance of this class.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    // name of the database file
    private static final String DATABASE_NAME = "pukono4.db";
    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 7;

    /**
     * Each DAO field stays null until its getter first runs, then holds that DAO for the life of
     * this helper instance. Every table has a matching field, getter, createTables line and
     * dropTables line, and the four must be kept in step when a table is added.
     */
    private RuntimeExceptionDao<Settings, String> settingsDao = null;
    private RuntimeExceptionDao<Aliment, String> alimentsDao = null;
    private RuntimeExceptionDao<Banner, String> bannerDao = null;

    private RuntimeExceptionDao<CatConsell, String> catsConsellsDao = null;
    private RuntimeExceptionDao<Consell, String> consellsDao = null;

    private RuntimeExceptionDao<CatRecepta, String> catsReceptesDao = null;
    private RuntimeExceptionDao<Recepta, String> receptesDao = null;

    private RuntimeExceptionDao<CatMenu, String> catsMenusDao = null;
    private RuntimeExceptionDao<MenuPlats, String> menusDao = null;
    private RuntimeExceptionDao<Meal, String> mealsDao = null;
    private RuntimeExceptionDao<Course, String> coursesDao = null;
    private RuntimeExceptionDao<AlimentMenu, String> alimentsMenusDao = null;
    private RuntimeExceptionDao<Score, String> scoreDao = null;

    private RuntimeExceptionDao<AlimentComprar, String> alimentComprarDao = null;
    private RuntimeExceptionDao<AlimentConsell, String> alimentConsellDao = null;


    /**
     * The cursor factory is null, so SQLite's default cursors are used. The file name and version
     * above decide which file is opened and whether onCreate or onUpgrade runs.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Runs only when the file has no schema yet. A SQLException from any table is logged and
        // rethrown unchecked, so opening the database fails and the partly built schema is rolled
        // back rather than left in use.
        try {
            Log.i(DatabaseHelper.class.getName(), "onCreate");
            createTables(connectionSource);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            // Wrapping is required because the overridden onCreate cannot declare the checked
            // SQLException.
            throw new RuntimeException(e);
        }
    }

    /**
     * The steps are cumulative and run in ascending order. A database at version 4 runs steps 5, 6
     * and 7; one at version 1 runs all five, because anything below 3 enters at step 3. Each step
     * receives the original oldVersion and newVersion, not the version its predecessor reached.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        //cada versio anterior aplica els seus canvis per ordre.
        // A failing step is rethrown: SQLiteOpenHelper then rolls the whole upgrade back and keeps
        // the old version, so the next open retries it.
        if (oldVersion < 3) {
            // Any exception from a step, checked or not, is wrapped and rethrown, so none of the
            // later steps run in that attempt.
            try {
                DatabaseVersion3.upgrade(database, connectionSource, oldVersion, newVersion, this);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        if (oldVersion < 4) {
            try {
                DatabaseVersion4.upgrade(database, connectionSource, oldVersion, newVersion, this);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        if (oldVersion < 5) {
            try {
                DatabaseVersion5.upgrade(database, connectionSource, oldVersion, newVersion, this);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        if (oldVersion < 6) {
            try {
                DatabaseVersion6.upgrade(database, connectionSource, oldVersion, newVersion, this);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        // A version 8 would need DATABASE_VERSION raised and its own oldVersion < 8 block placed
        // after this one, so the ascending order is kept.
        if (oldVersion < 7) {
            try {
                DatabaseVersion7.upgrade(database, connectionSource, oldVersion, newVersion, this);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    }

    /**
     * Creates all tables
     *
     * @param connectionSource
     * @throws SQLException
     */
    public void createTables(ConnectionSource connectionSource) throws SQLException {
        // createTable issues a plain CREATE TABLE without IF NOT EXISTS, so it fails on a table
        // that already exists. Run it only on an empty schema or after dropTables. The first
        // failure stops the sequence and leaves the earlier tables in place.
        TableUtils.createTable(connectionSource, Settings.class);

        TableUtils.createTable(connectionSource, Aliment.class);

        TableUtils.createTable(connectionSource, Banner.class);

        TableUtils.createTable(connectionSource, CatConsell.class);
        TableUtils.createTable(connectionSource, Consell.class);

        TableUtils.createTable(connectionSource, CatRecepta.class);
        TableUtils.createTable(connectionSource, Recepta.class);

        TableUtils.createTable(connectionSource, CatMenu.class);
        TableUtils.createTable(connectionSource, MenuPlats.class);
        TableUtils.createTable(connectionSource, Meal.class);
        TableUtils.createTable(connectionSource, Course.class);
        TableUtils.createTable(connectionSource, AlimentMenu.class);
        TableUtils.createTable(connectionSource, Score.class);

        TableUtils.createTable(connectionSource, AlimentComprar.class);
        TableUtils.createTable(connectionSource, AlimentConsell.class);
    }

    /**
     * Drops all tables
     *
     * @param connectionSource
     * @throws SQLException
     */
    public void dropTables(ConnectionSource connectionSource) throws SQLException {

        // The true argument makes OrmLite ignore errors such as a missing table. Every drop is
        // therefore attempted even when some tables were never created.
        TableUtils.dropTable(connectionSource, Settings.class, true);

        TableUtils.dropTable(connectionSource, Aliment.class, true);
        TableUtils.dropTable(connectionSource, Banner.class, true);

        TableUtils.dropTable(connectionSource, CatConsell.class, true);
        TableUtils.dropTable(connectionSource, Consell.class, true);

        TableUtils.dropTable(connectionSource, CatRecepta.class, true);
        TableUtils.dropTable(connectionSource, Recepta.class, true);

        TableUtils.dropTable(connectionSource, CatMenu.class, true);
        TableUtils.dropTable(connectionSource, MenuPlats.class, true);
        TableUtils.dropTable(connectionSource, Meal.class, true);
        TableUtils.dropTable(connectionSource, Course.class, true);
        TableUtils.dropTable(connectionSource, AlimentMenu.class, true);
        TableUtils.dropTable(connectionSource, Score.class, true);

        TableUtils.dropTable(connectionSource, AlimentComprar.class, true);
        TableUtils.dropTable(connectionSource, AlimentConsell.class, true);
    }

    /**
     * Returns the RuntimeExceptionDao (Database Access Object) version of a Dao for our Settings
     * class. It will create it or just give the cached value.
     */
    public RuntimeExceptionDao<Settings, String> getSettingsDao() {
        // The DAO is built on the first call, and later calls return the cached one.
        // getRuntimeExceptionDao wraps the checked SQLException of each DAO call in a
        // RuntimeException, so callers need no try blocks around reads and writes. Every getter
        // below follows the same pattern for its own table.
        if (settingsDao == null) {
            settingsDao = getRuntimeExceptionDao(Settings.class);
        }

        return settingsDao;
    }

    public RuntimeExceptionDao<Aliment, String> getAlimentsDao() {
        if (alimentsDao == null) {
            alimentsDao = getRuntimeExceptionDao(Aliment.class);
        }

        return alimentsDao;
    }

    public RuntimeExceptionDao<Banner, String> getBannersDao() {
        if (bannerDao == null) {
            bannerDao = getRuntimeExceptionDao(Banner.class);
        }

        return bannerDao;
    }

    public RuntimeExceptionDao<CatConsell, String> getCatsConsellsDao() {
        if (catsConsellsDao == null) {
            catsConsellsDao = getRuntimeExceptionDao(CatConsell.class);
        }

        return catsConsellsDao;
    }

    public RuntimeExceptionDao<Consell, String> getConsellsDao() {
        if (consellsDao == null) {
            consellsDao = getRuntimeExceptionDao(Consell.class);
        }

        return consellsDao;
    }

    public RuntimeExceptionDao<CatRecepta, String> getCatsReceptesDao() {
        if (catsReceptesDao == null) {
            catsReceptesDao = getRuntimeExceptionDao(CatRecepta.class);
        }

        return catsReceptesDao;
    }

    public RuntimeExceptionDao<Recepta, String> getReceptesDao() {
        if (receptesDao == null) {
            receptesDao = getRuntimeExceptionDao(Recepta.class);
        }

        return receptesDao;
    }

    public RuntimeExceptionDao<CatMenu, String> getCatsMenusDao() {
        if (catsMenusDao == null) {
            catsMenusDao = getRuntimeExceptionDao(CatMenu.class);
        }

        return catsMenusDao;
    }

    /**
     * Menus are stored as MenuPlats rows; MenuHelper reads and writes them through this DAO.
     */
    public RuntimeExceptionDao<MenuPlats, String> getMenusDao() {
        if (menusDao == null) {
            menusDao = getRuntimeExceptionDao(MenuPlats.class);
        }

        return menusDao;
    }

    /**
     * MealHelper uses this DAO to create, update, delete and query meals by idMeal and idMenu.
     */
    public RuntimeExceptionDao<Meal, String> getMealsDao() {
        if (mealsDao == null) {
            mealsDao = getRuntimeExceptionDao(Meal.class);
        }

        return mealsDao;
    }

    public RuntimeExceptionDao<Course, String> getCoursesDao() {
        if (coursesDao == null) {
            coursesDao = getRuntimeExceptionDao(Course.class);
        }

        return coursesDao;
    }

    public RuntimeExceptionDao<AlimentMenu, String> getAlimentsMenusDao() {
        if (alimentsMenusDao == null) {
            alimentsMenusDao = getRuntimeExceptionDao(AlimentMenu.class);
        }

        return alimentsMenusDao;
    }

    public RuntimeExceptionDao<Score, String> getScoreDao() {
        if (scoreDao == null) {
            scoreDao = getRuntimeExceptionDao(Score.class);
        }

        return scoreDao;
    }

    public RuntimeExceptionDao<AlimentComprar, String> getAlimentComprarDao() {
        if (alimentComprarDao == null) {
            alimentComprarDao = getRuntimeExceptionDao(AlimentComprar.class);
        }

        return alimentComprarDao;
    }

    public RuntimeExceptionDao<AlimentConsell, String> getAlimentConsellDao() {
        if (alimentConsellDao == null) {
            alimentConsellDao = getRuntimeExceptionDao(AlimentConsell.class);
        }

        return alimentConsellDao;
    }
}
