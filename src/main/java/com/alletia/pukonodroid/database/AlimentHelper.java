/*
 * Syncs the local aliments table, and each aliment's linked consells, with a supplied list, and
 * serves list, favourite and search queries over it through ORMLite DAOs from DatabaseHelper. Each
 * method borrows the DatabaseHelper from OpenHelperManager and releases it at the end. The sync
 * and favourite methods call getAliment or getAliments while holding their own borrow. The
 * normalized title and description columns are filled during the sync, and they drive both sorting
 * and text search.
 */
package com.alletia.pukonodroid.database;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.alletia.pukonodroid.classes.PukonoUtils;
import com.alletia.pukonodroid.models.Aliment;
import com.alletia.pukonodroid.models.AlimentConsell;
import com.alletia.pukonodroid.models.AlimentsListResult;
import com.alletia.pukonodroid.models.Consell;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AlimentHelper {

  /**
   * Example: incoming ids 7 and 3 are stored with order 0 and 1, and a stored aliment 5 that is
   * absent from the list is deleted. The final pass calls delete only on the aliments DAO, not on
   * the link or consell DAOs.
   */
  public static void updateAliments(Context context, ArrayList<Aliment> arrayAlimentsNew) {

    //CREEM LOS OBJETOS EN LA BBDD, O ACTUALIZAMOS LO QUE VENGA DEL ALIMENTS RESULT EN LA BBDD
    DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    int counter = 0;
    for (Aliment aliment : arrayAlimentsNew) {
      // The list position becomes the stored order, so the incoming sequence is kept.
      aliment.setOrder(counter);
      Aliment alimentDB = getAliment(context, aliment.getIdAliment());

      //Si existeix...
      if (alimentDB != null) {
        //Fem update...
        aliment.setStrTitleNormalized(PukonoUtils.normalize(aliment.getStrTitle()));
        aliment.setStrDescNormalized(PukonoUtils.normalize(aliment.getStrDesc()));

        // The favourite flag is the only field taken from the stored row. Every other field,
        // including the freshly normalized texts, comes from the incoming aliment.
        aliment.setFav(alimentDB.isFav());
        databaseHelper.getAlimentsDao().update(aliment);
      } else {
        //No existeix, fem el create...
        aliment.setStrTitleNormalized(PukonoUtils.normalize(aliment.getStrTitle()));
        aliment.setStrDescNormalized(PukonoUtils.normalize(aliment.getStrDesc()));

        databaseHelper.getAlimentsDao().create(aliment);
      }

      // The aliment's old links go first, so a consell it no longer lists is unlinked. createOrUpdate
      // keeps a repeated sync from adding duplicate consells.
      databaseHelper.getAlimentConsellDao().delete(databaseHelper.getAlimentConsellDao().queryForEq("idAliment", aliment.getIdAliment()));
      for (Consell con : aliment.getArrayConsell()) {
        // The consell is looked up by id and category, so its stored favourite flag is carried
        // onto the incoming consell before createOrUpdate overwrites the row.
        Consell conDB = ConsellHelper.getConsell(context, con.getIdConsell(), con.getIdCat());
        if (conDB != null) con.setFav(conDB.isFav());
        databaseHelper.getConsellsDao().createOrUpdate(con);
        AlimentConsell ac = new AlimentConsell(aliment.getIdAliment(), con.getIdConsell());
        databaseHelper.getAlimentConsellDao().createOrUpdate(ac);
      }

      counter++;
    }

    //SI LA LLISTA D'ALIMENTS NOUS TE MENYS LONGITUT QUE LA TEVA, S'HAN D'ELIMINAR ELS ALIMENTS ANTICS DE LA BASE DE DADES
    ArrayList<Aliment> arrayAlimentsDB = getAliments(context);
    ArrayList<Aliment> auxList = new ArrayList<Aliment>();
    if (arrayAlimentsDB != null) {
      for (Aliment alimentDB : arrayAlimentsDB) {
        // Matching is by idAliment through findObjectInArray, at the cost of one linear scan of
        // the incoming list per stored aliment.
        if (findObjectInArray(arrayAlimentsNew, alimentDB) == null) auxList.add(alimentDB);
      }
    }
    for (Aliment alimentAEliminar : auxList) {
      databaseHelper.getAlimentsDao().delete(alimentAEliminar);
    }

    OpenHelperManager.releaseHelper();
  }

  /**
   * Returns the first element of arrayData whose idAliment equals that of aliment, or null when
   * none matches. The loop stops at the first hit, so with duplicate ids the earliest element
   * wins.
   */
  public static Aliment findObjectInArray(ArrayList<Aliment> arrayData, Aliment aliment) {
    boolean bFound = false;
    Aliment alimentFounded = null;
    for (int i = 0; !bFound && i < arrayData.size(); i++) {
      Aliment alimentLoop = arrayData.get(i);
      if (alimentLoop.getIdAliment() == aliment.getIdAliment()) {
        bFound = true;
        alimentFounded = alimentLoop;
      }
    }
    return alimentFounded;
  }

  /**
   * LIKE with an int and no wildcard characters matches only the exact id text. The method returns
   * the first match, or null when nothing matches or the query throws SQLException.
   */
  public static Aliment getAliment(Context context, int intId) {
    Aliment aliment = null;
    try {
      DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
      QueryBuilder<Aliment, String> queryBuilder = databaseHelper.getAlimentsDao().queryBuilder();
      queryBuilder.where().like("idAliment", intId);
      List<Aliment> arrayAliments = queryBuilder.query();
      if (arrayAliments != null && arrayAliments.size() > 0) aliment = arrayAliments.get(0);
      OpenHelperManager.releaseHelper();
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return aliment;
  }

  /**
   * Rows are sorted by normalized title, so the order field set during the sync plays no part
   * here. Returns null if any exception is thrown.
   */
  public static ArrayList<Aliment> getAliments(Context context) {
    ArrayList<Aliment> arrData = null;
    try {
      DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
      List<Aliment> queryRes = databaseHelper.getAlimentsDao().queryBuilder().orderBy("strTitleNormalized", true).query();
      if (queryRes != null) arrData = new ArrayList<Aliment>(queryRes);
      OpenHelperManager.releaseHelper();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return arrData;
  }

  /**
   * The result is OK only when at least one aliment is stored. It is KO when the table is empty or
   * the read failed, and in that case no aliment list is set on the result.
   */
  public static AlimentsListResult getAlimentsAsAlimentsListResult(Context context)  {
    AlimentsListResult alimentsListResult = new AlimentsListResult();
    ArrayList<Aliment> arrAliments = getAliments(context);
    if (arrAliments != null && arrAliments.size() > 0) {
      alimentsListResult.setArrayAliments(arrAliments);
      alimentsListResult.setStrResult("OK");
    } else {
      alimentsListResult.setStrResult("KO");
    }

    return alimentsListResult;
  }

  /**
   * Returns aliments flagged isFav, sorted by normalized title. The list is empty when no aliment
   * is flagged, and null when the query throws.
   */
  public static ArrayList<Aliment> getFavorits(Context context) {
    ArrayList<Aliment> favorits = null;
    try {
      DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
      QueryBuilder<Aliment, String> queryBuilder = databaseHelper.getAlimentsDao().queryBuilder();
      queryBuilder.where().eq("isFav", true);
      queryBuilder.orderBy("strTitleNormalized", true);
      List<Aliment> queryRes = queryBuilder.query();
      if (queryRes != null) favorits = new ArrayList<Aliment>(queryRes);
      OpenHelperManager.releaseHelper();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return favorits;
  }

  /**
   * Sets the favourite flag with a plain update. A missing id is only logged, and no row is
   * created.
   */
  public static void addFavorit(Context context, int alimentId) {
    DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

    Aliment aliment = getAliment(context, alimentId);

    //Si existeix...
    if (aliment != null) {
      //Fem update...
      aliment.setFav(true);
      databaseHelper.getAlimentsDao().update(aliment);
    } else {
      Log.d("pukonodroid", "addFavorit NOT FOUND!");
    }

    OpenHelperManager.releaseHelper();
  }

  /**
   * Mirrors addFavorit: clears the flag, and only logs a missing id.
   */
  public static void removeFavorit(Context context, int alimentId) {
    DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

    Aliment aliment = getAliment(context, alimentId);

    //Si existeix...
    if (aliment != null) {
      //Fem update...
      aliment.setFav(false);
      databaseHelper.getAlimentsDao().update(aliment);
    } else {
      Log.d("pukonodroid", "removeFavorit NOT FOUND!");
    }

    OpenHelperManager.releaseHelper();
  }

  public static ArrayList<Aliment> getAlimentsWithQuery(Context context, String query) {
    ArrayList<Aliment> list = null;

    query = PukonoUtils.normalize(query);

    // The % wrap lets LIKE find the text anywhere, so a normalized query pa becomes %pa% and
    // matches pasta or arpa. A % or _ inside the query also acts as a wildcard.
    query = "%" + query + "%";

    try {
      DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
      QueryBuilder<Aliment, String> queryBuilder = databaseHelper.getAlimentsDao().queryBuilder();
      // The query is tested against the normalized title or the normalized description. Both
      // columns are written by updateAliments.
      queryBuilder.where().like("strTitleNormalized", query).or().like("strDescNormalized", query);
      List<Aliment> queryRes = queryBuilder.query();
      if (queryRes != null) list = new ArrayList<Aliment>(queryRes);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    OpenHelperManager.releaseHelper();

    // Returns null when the query throws SQLException.
    return list;
  }
}
