/*
 * Syncs the local consell categories with a supplied list and reads them back through the
 * CatConsell DAO from DatabaseHelper. The sync gives each category an order from its list position
 * and a normalized title, updates or creates it by idCatConsell, and then deletes stored
 * categories missing from the list. Each method borrows the DatabaseHelper from OpenHelperManager
 * and releases it. The reads sort by normalized title, and one wraps the list in an OK or KO
 * result.
 */
package com.alletia.pukonodroid.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.alletia.pukonodroid.classes.PukonoUtils;
import com.alletia.pukonodroid.models.CatConsell;
import com.alletia.pukonodroid.models.CatConsellListResult;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CatConsellHelper {

  /**
   * Example: incoming ids 4 and 1 get order 0 and 1, and a stored id 9 that is not in the list is
   * deleted. Nothing from the stored row is kept on update; the incoming category overwrites it
   * whole.
   */
  public static void updateCatsConsells(Context context, ArrayList<CatConsell> arrayCatConsellsNew) {

    DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    int count = 0;
    for (CatConsell catConsellNew : arrayCatConsellsNew) {
      CatConsell itemDB = getCatConsell(context, catConsellNew.getIdCatConsell());

      catConsellNew.setOrder(count);

      // The title is normalized on every sync, so the sort column follows the latest title.
      catConsellNew.setStrTitleNormalized(PukonoUtils.normalize(catConsellNew.getStrTitle()));

      //Si existeix...
      if (itemDB != null) {
        //Fem update...
        databaseHelper.getCatsConsellsDao().update(catConsellNew);
      } else {
        //No existeix, fem el create...
        databaseHelper.getCatsConsellsDao().create(catConsellNew);
      }

      count++;
    }

    //SI LA LLISTA D'ELEMENTS NOUS TE MENYS LONGITUT QUE LA TEVA, S'HAN D'ELIMINAR ELS ELEMENTS ANTICS DE LA BASE DE DADES
    ArrayList<CatConsell> arrayItemsDB = getCatConsells(context);

    ArrayList<CatConsell> tempArray = new ArrayList<CatConsell>();
    if (arrayItemsDB != null) {
      for (CatConsell itemDB : arrayItemsDB) {
        // Matching is by idCatConsell through findObjectInArray, with one linear scan of the
        // incoming list per stored category.
        if (findObjectInArray(arrayCatConsellsNew, itemDB) == null) tempArray.add(itemDB);
      }
    }
    for (CatConsell itemAEliminar : tempArray) {
      databaseHelper.getCatsConsellsDao().delete(itemAEliminar);
    }

    OpenHelperManager.releaseHelper();
  }

  /**
   * Returns the first element of arrayData with the same idCatConsell, or null when none matches.
   * The loop stops at the first hit.
   */
  public static CatConsell findObjectInArray(ArrayList<CatConsell> arrayData, CatConsell catConsell) {
    boolean bFound = false;
    CatConsell catFounded = null;
    for (int i = 0; !bFound && i < arrayData.size(); i++) {
      CatConsell itemLoop = arrayData.get(i);
      if (itemLoop.getIdCatConsell() == catConsell.getIdCatConsell()) {
        bFound = true;
        catFounded = itemLoop;
      }
    }
    return catFounded;
  }

  /**
   * LIKE with an int and no wildcard characters matches only the exact id text. Returns the first
   * match, or null when nothing matches or the query throws SQLException.
   */
  public static CatConsell getCatConsell(Context context, int intIdItem) {
    CatConsell item = null;
    try {
      DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
      QueryBuilder<CatConsell, String> queryBuilder = databaseHelper.getCatsConsellsDao().queryBuilder();
      queryBuilder.where().like("idCatConsell", intIdItem);
      List<CatConsell> arrayItems = queryBuilder.query();
      if (arrayItems != null && arrayItems.size() > 0) item = arrayItems.get(0);
      OpenHelperManager.releaseHelper();
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return item;
  }

  /**
   * Sorted by normalized title, so the order field written by the sync is not used here. Returns
   * null when any exception is thrown.
   */
  public static ArrayList<CatConsell> getCatConsells(Context context) {
    ArrayList<CatConsell> arrData = null;
    try {
      DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
      List<CatConsell> queryRes = databaseHelper.getCatsConsellsDao().queryBuilder().orderBy("strTitleNormalized", true).query();
      if (queryRes != null) arrData = new ArrayList<CatConsell>(queryRes);
      OpenHelperManager.releaseHelper();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return arrData;
  }

  /**
   * The result is OK only when at least one category is stored. It is KO when the table is empty
   * or the read failed, and then no list is set.
   */
  public static CatConsellListResult getCatsConsellsAsCatConsellListResult(Context context) {
    CatConsellListResult catConsellListResult = new CatConsellListResult();
    ArrayList<CatConsell> arrData = getCatConsells(context);
    if (arrData != null && arrData.size() > 0) {
      catConsellListResult.setArrayCats(arrData);
      catConsellListResult.setStrResult("OK");
    } else {
      catConsellListResult.setStrResult("KO");
    }
    return catConsellListResult;
  }
}
