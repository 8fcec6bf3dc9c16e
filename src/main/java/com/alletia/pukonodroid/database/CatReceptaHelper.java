/*
 * Keeps recipe categories in step with a fetched list, scoped by an idType string that must parse
 * as an int. updateCatsReceptes stamps each incoming CatRecepta with the parsed idType, updates or
 * creates it by idCatRecepta, and then deletes stored categories of that idType that are missing
 * from the list. Unlike the menu version, it assigns no order, so the incoming pos is stored as
 * is. getCatsReceptesAsCatReceptaListResult wraps the stored categories of one idType, sorted by
 * pos, with "OK" or "KO".
 */
package com.alletia.pukonodroid.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.alletia.pukonodroid.models.CatRecepta;
import com.alletia.pukonodroid.models.CatReceptaListResult;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CatReceptaHelper {

    /**
     * getCatRecepta and getCatsReceptes each take and release their own helper reference inside
     * this method's reference, so the usage count stays balanced.
     */
    public static void updateCatsReceptes(Context context, ArrayList<CatRecepta> catsReceptes, String idType) {

        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context,DatabaseHelper.class);

        // Actualizar Categorias de Recepta i crear si no existe
        for (CatRecepta catRecepta : catsReceptes)
        {
            // Li posem el idType de la categoria
            catRecepta.setPos(catRecepta.getPos());
            // A non-numeric idType throws NumberFormatException here. Items earlier in the list
            // are already written, and the removal step never runs.
            catRecepta.setIdType(Integer.parseInt(idType));

            // Existence is checked by idCatRecepta alone, not by idType. For example, category 7
            // stored under idType 1 and received for idType 2 is updated and moved to idType 2.
            if ( getCatRecepta(context, catRecepta.getIdCatRecepta() ) != null )
                databaseHelper.getCatsReceptesDao().update(catRecepta);
            else
                databaseHelper.getCatsReceptesDao().create(catRecepta);
        }

        // Categories guardades d'aquest idType que ja no venen a la llista
        ArrayList<CatRecepta> oldList = getCatsReceptes(context, idType);

        ArrayList<CatRecepta> catToRemove = new ArrayList<>();

        if (oldList != null)
        {
            for (CatRecepta c : oldList) {
                // Categories are matched by idCatRecepta. Anything in oldList without a
                // counterpart in the incoming list is scheduled for deletion.
                CatRecepta cat = findObjectInArray(catsReceptes, c);
                if (cat == null)
                    catToRemove.add(c);
            }
        }

        for (CatRecepta c : catToRemove){
            databaseHelper.getCatsReceptesDao().delete(c);
        }

        OpenHelperManager.releaseHelper();
    }

    /**
     * Linear scan by idCatRecepta with ==, returning the first match or null.
     */
    public static CatRecepta findObjectInArray(ArrayList<CatRecepta> array, CatRecepta catRecepta) {

        CatRecepta cat = null;
        boolean found = false;
        for (int i = 0; !found && i < array.size(); i++){
            CatRecepta obj = array.get(i);
            if (obj.getIdCatRecepta() == catRecepta.getIdCatRecepta())
            {
                found = true;
                cat = obj;
            }
        }

        return cat;
    }

    public static ArrayList<CatRecepta> getCatsReceptes(Context context, String idType) {

        ArrayList<CatRecepta> listCatRecepta = null;
        try {
            QueryBuilder<CatRecepta,String> queryBuilder = OpenHelperManager.getHelper(context,DatabaseHelper.class).getCatsReceptesDao().queryBuilder();

            // idType goes in as a string with no wildcards, so only rows with exactly that idType
            // match.
            queryBuilder.where().like("idType", idType);

            queryBuilder.orderBy("pos", true);

            List<CatRecepta> queryRes = queryBuilder.query();

            //Traspasar list a list ArrayList per poder-ho tornar quan fem return
            if (queryRes != null) listCatRecepta = new ArrayList<CatRecepta>(queryRes);

            OpenHelperManager.releaseHelper();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listCatRecepta;
    }

    public static CatRecepta getCatRecepta(Context context, int idCatRecepta) {

        CatRecepta catRecepta = null;
        try {
            QueryBuilder<CatRecepta, String> queryBuilder = OpenHelperManager.getHelper(context, DatabaseHelper.class).getCatsReceptesDao()
                    .queryBuilder();

            // Filters on id only, so a hit may belong to any idType.
            queryBuilder.where().like("idCatRecepta", idCatRecepta);

            List<CatRecepta> listCatRecepta = queryBuilder.query();

            if (listCatRecepta != null && listCatRecepta.size() > 0)
                catRecepta = listCatRecepta.get(0);

            OpenHelperManager.releaseHelper();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return catRecepta;
    }

    public static CatReceptaListResult getCatsReceptesAsCatReceptaListResult(Context context, String idType) {
        CatReceptaListResult catReceptaListResult = new CatReceptaListResult();
        ArrayList<CatRecepta> catsReceptes = getCatsReceptes(context, idType);

        // A null list (exception) and an empty list both yield "KO".
        if (catsReceptes != null && catsReceptes.size() > 0) {

            catReceptaListResult.setArrayCats(catsReceptes);
            catReceptaListResult.setStrResult("OK");
        } else {
            catReceptaListResult.setStrResult("KO");
        }

        return catReceptaListResult;
    }
}
