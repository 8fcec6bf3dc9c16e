package com.alletia.pukonodroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alletia.pukonodroid.database.AlimentComprarHelper;
import com.alletia.pukonodroid.database.AlimentConsellHelper;
import com.alletia.pukonodroid.database.AlimentHelper;
import com.alletia.pukonodroid.database.DatabaseHelper;
import com.alletia.pukonodroid.database.MenuHelper;
import com.alletia.pukonodroid.models.Aliment;
import com.alletia.pukonodroid.models.AlimentComprar;
import com.alletia.pukonodroid.models.Consell;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class DatabaseTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void shoppingListSearchFindsAnAccentedTitle() {
        AlimentComprarHelper.addAlimentComprar(context, new AlimentComprar(7, "Plàtan", false));
        // A query with the accented title itself finds the stored row, and it comes first.
        assertEquals("Plàtan", AlimentComprarHelper.getAlimentsCompraWithQuery(context, "Plàtan").get(0).getStrTitle());
    }

    /**
     * Builds food 1 with one Consell per given id, all in category 1. The tips are added to the
     * list returned by getArrayConsell, so a new Aliment already has that list.
     */
    private static Aliment aliment(int... consells) {
        Aliment aliment = new Aliment();
        aliment.setIdAliment(1);
        for (int id : consells) {
            Consell consell = new Consell();
            consell.setIdConsell(id);
            consell.setIdCat(1);
            aliment.getArrayConsell().add(consell);
        }
        return aliment;
    }

    @Test
    public void consellNoLongerListedLeavesItsAliment() {
        AlimentHelper.updateAliments(context, new ArrayList<>(List.of(aliment(1, 2))));
        // The second update lists only tip 1, so the link to tip 2 left by the first update has to
        // be dropped, not kept beside it.
        AlimentHelper.updateAliments(context, new ArrayList<>(List.of(aliment(1))));
        List<Consell> consells = AlimentConsellHelper.getConsellsFromAliment(context, 1);
        assertEquals(1, consells.size());
        assertEquals(1, consells.get(0).getIdConsell());
    }

    @Test
    public void favouriteOfAMenuNotStoredIsNotFound() {
        // Menu 1 was never stored in this test, so no menu row exists to mark.
        MenuHelper.addFavorit(context, 1, 1);
        // The message is read as the first entry logged under the "pukonodroid" tag, so nothing
        // else may log under that tag earlier in this test.
        assertEquals("addFavorit NOT FOUND!", ShadowLog.getLogsForTag("pukonodroid").get(0).msg);
    }

    @Test
    public void upgradeFromVersion4AddsEveryLaterColumn() {
        // a version 4 database: the tables the later steps alter, and the column version 4 added
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("pukono4.db"), null);
        // Each string is a table name followed by its column list, appended to CREATE TABLE.
        for (String table : new String[]{"aliments (idAliment INTEGER PRIMARY KEY)", "consells (idConsell INTEGER PRIMARY KEY)",
                "cats_receptes (idCatRecepta INTEGER PRIMARY KEY)", "cats_menus (idCatMenu INTEGER PRIMARY KEY)",
                "menus (idMenu INTEGER PRIMARY KEY)", "receptes (idRecepta INTEGER PRIMARY KEY, strHtmlInfoNutricional VARCHAR)"}) {
            old.execSQL("CREATE TABLE " + table);
        }
        // setVersion writes the file's user_version. SQLiteOpenHelper compares this number with
        // the helper's own version to decide whether onUpgrade runs.
        old.setVersion(4);
        // Closing first lets the helper open the file on its own.
        old.close();

        // Getting the writable database opens the file, which is when the upgrade from version 4
        // runs.
        SQLiteDatabase db = OpenHelperManager.getHelper(context, DatabaseHelper.class).getWritableDatabase();
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(receptes)", null)) {
            while (cursor.moveToNext()) columns.add(cursor.getString(1));
        }
        // Releases the helper reference that getHelper took just above.
        OpenHelperManager.releaseHelper();
        assertTrue(columns.containsAll(List.of("strAuthor", "strUrlImgAuthor", "strMailAuthor", "strUrlPdf")));
    }
}
