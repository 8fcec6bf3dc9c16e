/*
 * Keeps the local AlimentComprar table in step with a supplied list, and offers lookups,
 * single-row edits and search over it, all through ORMLite DAOs taken from DatabaseHelper. Each
 * method borrows the helper from OpenHelperManager and hands it back with releaseHelper. The sync
 * and edit methods call getAlimentComprar or getAlimentsComprar while holding their own borrow, so
 * borrows nest. Rows are matched by idAliment throughout, and on a sync the stored selection flag
 * and title take priority over the incoming values.
 */
package com.alletia.pukonodroid.database;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.alletia.pukonodroid.classes.PukonoUtils;
import com.alletia.pukonodroid.models.AlimentComprar;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AlimentComprarHelper {

  /**
   * Runs in two passes: first it updates or creates each incoming aliment by idAliment, then it
   * rereads the whole table and deletes the rows whose id is not in the incoming list. Example:
   * stored ids 1, 2, 3 and incoming ids 2, 4 give an update of 2, a create of 4, then deletion of
   * 1 and 3. An empty incoming list deletes every stored row.
   */
  public static void updateAlimentsComprar(Context context, ArrayList<AlimentComprar> arrayAlimentsNew) {

    DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    for (AlimentComprar aliment : arrayAlimentsNew) {
      // One query per incoming row. When a stored row exists, its selected flag and title are
      // copied onto the incoming object before the update, so the user's ticks and renames survive
      // the sync.
      AlimentComprar alimentCompraDB = getAlimentComprar(context, aliment.getIdAliment());

      //Si existeix...
      if (alimentCompraDB != null) {
        //Fem update...
        aliment.setSelected(alimentCompraDB.isSelected());
        aliment.setStrTitle(alimentCompraDB.getStrTitle());
        // The lookup matched on this id, so the value written back equals the incoming one.
        aliment.setIdAliment(alimentCompraDB.getIdAliment());
        databaseHelper.getAlimentComprarDao().update(aliment);
      } else {
        //No existeix, fem el create...
        databaseHelper.getAlimentComprarDao().create(aliment);
      }

    }

    //SI LA LLISTA D'ALIMENTS NOUS TE MENYS LONGITUT QUE LA TEVA, S'HAN D'ELIMINAR ELS ALIMENTS ANTICS DE LA BASE DE DADES (los que falten en el nuevo array)
    ArrayList<AlimentComprar> arrayAlimentsComprarDB = getAlimentsComprar(context);

    ArrayList<AlimentComprar> tempArray = new ArrayList<AlimentComprar>();
    if (arrayAlimentsComprarDB != null) {
      for (AlimentComprar alimentComprarDB : arrayAlimentsComprarDB) {
        // Each check is a linear scan of the incoming list, so the cost grows with the product of
        // both list sizes.
        if (findObjectInArray(arrayAlimentsNew, alimentComprarDB) == null) tempArray.add(alimentComprarDB);
      }
    }
    for (AlimentComprar alimentAEliminar : tempArray) {
      databaseHelper.getAlimentComprarDao().delete(alimentAEliminar);
    }


    OpenHelperManager.releaseHelper();
  }

  /**
   * Returns the first element of arrayData whose idAliment equals that of alimentCompra, or null
   * when none matches. The bFound flag stops the loop at the first hit, so with duplicate ids the
   * earliest element wins. Only the id is compared.
   */
  public static AlimentComprar findObjectInArray(ArrayList<AlimentComprar> arrayData, AlimentComprar alimentCompra) {
    boolean bFound = false;
    AlimentComprar alimentFounded = null;
    for (int i = 0; !bFound && i < arrayData.size(); i++) {
      AlimentComprar alimentComprar = arrayData.get(i);
      if (alimentComprar.getIdAliment() == alimentCompra.getIdAliment()) {
        bFound = true;
        alimentFounded = alimentComprar;
      }
    }
    return alimentFounded;
  }

  /**
   * Returns the first row whose idAliment matches alimentId. It returns null when no row matches
   * or the query throws SQLException. LIKE with no wildcard characters matches only the exact id
   * text, so 12 does not match 123.
   */
  public static AlimentComprar getAlimentComprar(Context context, long alimentId) {
    AlimentComprar alimentComprar = null;
    try {
      DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
      QueryBuilder<AlimentComprar, String> queryBuilder = databaseHelper.getAlimentComprarDao().queryBuilder();
      queryBuilder.where().like("idAliment", alimentId);
      List<AlimentComprar> arrayAlimentsCompra = queryBuilder.query();
      if (arrayAlimentsCompra != null && arrayAlimentsCompra.size() > 0) alimentComprar = arrayAlimentsCompra.get(0);
      OpenHelperManager.releaseHelper();
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return alimentComprar;
  }

  /**
   * Renames the stored row for alimentId. A missing row is only logged and is never created, even
   * though createOrUpdate is used for the write.
   */
  public static void updateStrTitleAlimentComprar(Context context, long alimentId, String strTitle) {
    DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

    AlimentComprar alimentComprar = getAlimentComprar(context, alimentId);

    //Si existeix...
    if (alimentComprar != null) {
      //Fem update...
      alimentComprar.setStrTitle(strTitle);
      databaseHelper.getAlimentComprarDao().createOrUpdate(alimentComprar);
    } else {
      Log.d("pukonodroid", "updateAlimentComprar NOT FOUND!");
    }

    OpenHelperManager.releaseHelper();
  }

  /**
   * Returns the row count the DAO reports as deleted, or 0 if any exception is thrown.
   */
  public static int removeAlimentCompra(Context context, AlimentComprar alimentCompra) {
    int val = 0;
    try {
      DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
      val = databaseHelper.getAlimentComprarDao().delete(alimentCompra);
      OpenHelperManager.releaseHelper();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return val;
  }

  /**
   * Returns the row count the DAO reports as created, or 0 if any exception is thrown.
   */
  public static int addAlimentComprar(Context context, AlimentComprar alimentCompra) {
    int val = 0;
    try {
      DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
      val = databaseHelper.getAlimentComprarDao().create(alimentCompra);
      OpenHelperManager.releaseHelper();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return val;
  }

  /**
   * Returns all rows sorted by ascending idAliment. On an exception it returns the empty list it
   * started with, never null, so updateAlimentsComprar then deletes nothing.
   */
  public static ArrayList<AlimentComprar> getAlimentsComprar(Context context) {
    ArrayList<AlimentComprar> arrData = new ArrayList<AlimentComprar>();
    try {
      DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
      List<AlimentComprar> queryRes = databaseHelper.getAlimentComprarDao().queryBuilder().orderBy("idAliment", true).query();
      if (queryRes != null) arrData = new ArrayList<AlimentComprar>(queryRes);
      OpenHelperManager.releaseHelper();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return arrData;
  }

  /**
   * Flips the stored selected flag, so two calls restore the original value. A missing id is
   * logged and nothing is written.
   */
  public static void changeSelected(Context context, long alimentId) {
    DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

    AlimentComprar alimentComprar = getAlimentComprar(context, alimentId);

    //Si existeix...
    if (alimentComprar != null) {
      //Fem update...
      alimentComprar.setSelected(!alimentComprar.isSelected());
      databaseHelper.getAlimentComprarDao().createOrUpdate(alimentComprar);
    } else {
      Log.d("pukonodroid", "changeSelected NOT FOUND!");
    }

    OpenHelperManager.releaseHelper();
  }

  /**
   * Substring search on idAliment or strTitle. The query and each stored title are normalized
   * before matching, as the table keeps no normalized title. Returns null when the query throws.
   */
  public static ArrayList<AlimentComprar> getAlimentsCompraWithQuery(Context context, String query) {
    ArrayList<AlimentComprar> list = null;

    query = PukonoUtils.normalize(query);

    try {
      DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
      List<AlimentComprar> queryRes = databaseHelper.getAlimentComprarDao().queryBuilder().query();
      list = new ArrayList<AlimentComprar>();
      for (AlimentComprar aliment : queryRes) {
        // Ids are matched on their decimal text, so a query of 2 matches ids 2, 12 and 20.
        if (Long.toString(aliment.getIdAliment()).contains(query) || PukonoUtils.normalize(aliment.getStrTitle()).contains(query)) list.add(aliment);
      }

    } catch (SQLException e) {
      e.printStackTrace();
    }

    // This sits outside the try, so the helper is released on both the success path and the
    // exception path.
    OpenHelperManager.releaseHelper();

    return list;
  }
}
