/*
 * Keeps the menu aliments stored for one course of one meal in step with a supplied list, and
 * reads or clears that set, through the AlimentMenu DAO from DatabaseHelper. Rows are keyed by
 * idAlimentMenu, idCourse and idMeal together. Course and meal arrive as numeric strings: they are
 * parsed to int when written and used as text in LIKE filters. The sync numbers rows by list
 * position, keeps each stored row's primary flag, creates missing rows and deletes stored rows of
 * that course and meal that the list no longer holds.
 */
package com.alletia.pukonodroid.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.alletia.pukonodroid.models.AlimentMenu;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AlimentMenuHelper {

  /**
   * Course, meal and order are written onto the incoming objects themselves. A non-numeric
   * idCourse or idMeal makes Integer.parseInt throw NumberFormatException, which this method does
   * not catch.
   */
  public static void updateAlimentsOfCourse(Context context, String idCourse, String idMeal, ArrayList<AlimentMenu> arrayAlimentsNew) {

    DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    int count = 0;
    for (AlimentMenu alimentNew : arrayAlimentsNew) {

      alimentNew.setIdCourse(Integer.parseInt(idCourse));
      alimentNew.setIdMeal(Integer.parseInt(idMeal));

      alimentNew.setOrder(count);

      // The lookup uses all three keys, so the same idAlimentMenu under another course or meal
      // counts as a different row.
      AlimentMenu alimentDB = getAlimentMenu(context, idCourse, idMeal, Integer.toString(alimentNew.getIdAlimentMenu()));

      //Si existeix...
      if (alimentDB != null) {
        //Fem update...
        alimentNew.setPrimary(alimentDB.getPrimary());
        // The stored primary flag was copied onto the incoming item just above, so the update
        // keeps it while title and order come from the list.
        databaseHelper.getAlimentsMenusDao().update(alimentNew);
      } else {
        //No existeix, fem el create...
        AlimentMenu am = new AlimentMenu();
        // A new row is built from a fresh AlimentMenu holding only id, course, meal, title and
        // order. The incoming item's other fields, primary included, are not stored.
        am.setIdAlimentMenu(alimentNew.getIdAlimentMenu());
        am.setIdCourse(Integer.parseInt(idCourse));
        am.setIdMeal(Integer.parseInt(idMeal));
        am.setStrTitle(alimentNew.getStrTitle());
        am.setOrder(count);
        databaseHelper.getAlimentsMenusDao().create(am);
      }

      count++;
    }

    //SI LA LLISTA D'ALIMENTS NOUS TE MENYS LONGITUT QUE LA TEVA, S'HAN D'ELIMINAR ELS ALIMENTS ANTICS DE LA BASE DE DADES
    ArrayList<AlimentMenu> arrayAlimentsDB = getAlimentsOfCourse(context, idCourse, idMeal);

    // Only rows of this course and meal can be deleted, because the stored list was read with the
    // same filter. Within that set, matching by idAlimentMenu alone is enough.
    ArrayList<AlimentMenu> tempArray = new ArrayList<AlimentMenu>();
    if (arrayAlimentsDB != null) {
      for (AlimentMenu alimentMenuDB : arrayAlimentsDB) {
        if (findObjectInArray(arrayAlimentsNew, alimentMenuDB) == null) tempArray.add(alimentMenuDB);
      }
    }
    for (AlimentMenu alimentAEliminar : tempArray) {
      databaseHelper.getAlimentsMenusDao().delete(alimentAEliminar);
    }

    OpenHelperManager.releaseHelper();
  }

  /**
   * Returns the first element of arrayData with the same idAlimentMenu, or null. The loop stops at
   * the first hit.
   */
  public static AlimentMenu findObjectInArray(ArrayList<AlimentMenu> arrayData, AlimentMenu alimentMenu) {
    boolean bFound = false;
    AlimentMenu alimentMenuFounded = null;
    for (int i = 0; !bFound && i < arrayData.size(); i++) {
      AlimentMenu alimentMenuLoop = arrayData.get(i);
      if (alimentMenuLoop.getIdAlimentMenu() == alimentMenu.getIdAlimentMenu()) {
        bFound = true;
        alimentMenuFounded = alimentMenuLoop;
      }
    }
    return alimentMenuFounded;
  }

  /**
   * Returns rows ordered by the order field. It returns null, not an empty list, when nothing
   * matches or the query throws, so callers must check for null.
   */
  public static ArrayList<AlimentMenu> getAlimentsOfCourse(Context context, String idCourse, String idMeal) {
    ArrayList<AlimentMenu> arrData = null;
    try {
      DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
      QueryBuilder<AlimentMenu, String> queryBuilder = databaseHelper.getAlimentsMenusDao().queryBuilder();
      queryBuilder.where().like("idCourse", idCourse).and().like("idMeal", idMeal);
      queryBuilder.orderBy("order", true);
      List<AlimentMenu> queryRes = queryBuilder.query();
      if (queryRes != null && queryRes.size() > 0) arrData = new ArrayList<AlimentMenu>(queryRes);
      OpenHelperManager.releaseHelper();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return arrData;
  }

  /**
   * Deletes the rows of this course and meal one at a time. It does nothing when none are stored.
   */
  public static void eliminarAlimentsOfCourse(Context context, String idCourse, String idMeal) {
    DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

    ArrayList<AlimentMenu> arrAlimentsOfCourse = getAlimentsOfCourse(context, idCourse, idMeal);

    if (arrAlimentsOfCourse != null) {
      for (AlimentMenu alimentMenuDB : arrAlimentsOfCourse) {
        databaseHelper.getAlimentsMenusDao().delete(alimentMenuDB);
      }
    }

    OpenHelperManager.releaseHelper();
  }

  /**
   * All three ids are strings compared with LIKE and no wildcard characters, so each must equal
   * the stored text. Returns the first match, or null.
   */
  public static AlimentMenu getAlimentMenu(Context context, String idCourse, String idMeal, String idAlimentMenu) {
    AlimentMenu alimentMenu = null;
    try {
      DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

      QueryBuilder<AlimentMenu, String> queryBuilder = databaseHelper.getAlimentsMenusDao().queryBuilder();
      queryBuilder.where().like("idAlimentMenu", idAlimentMenu).and().like("idCourse", idCourse).and().like("idMeal", idMeal);

      List<AlimentMenu> arrayAlimentsMenu = queryBuilder.query();

      if (arrayAlimentsMenu != null && arrayAlimentsMenu.size() > 0) alimentMenu = arrayAlimentsMenu.get(0);

      OpenHelperManager.releaseHelper();
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return alimentMenu;
  }
}
