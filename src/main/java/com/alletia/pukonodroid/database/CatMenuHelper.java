/*
 * Keeps the locally stored menu categories in step with a fetched list and reads them back.
 * updateCatsMenus writes each incoming CatMenu with its list position as order and a normalized
 * title. It updates rows whose idCatMenu already exists and creates the rest, then deletes stored
 * rows whose id is absent from the incoming list. Every method borrows DatabaseHelper through
 * OpenHelperManager and releases it. getCatsMenusAsCatMenuListResult wraps the stored list ordered
 * by "pos" with an "OK" or "KO" status.
 */
package com.alletia.pukonodroid.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.alletia.pukonodroid.classes.PukonoUtils;
import com.alletia.pukonodroid.models.CatMenu;
import com.alletia.pukonodroid.models.CatMenuListResult;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CatMenuHelper {

    /**
     * The existence check goes through getCatMenu, which takes and releases its own helper
     * reference, so the usage count stays balanced around the outer one. An empty incoming list
     * writes nothing, and then every stored row is deleted.
     */
    public static void updateCatsMenus(Context context, ArrayList<CatMenu> catsMenus) {

        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

        try {
            // Order follows the incoming list, so a list [A, B, C] is stored with orders 0, 1 and
            // 2.
            int order = 0;

            for (CatMenu catMenu : catsMenus) {
                //set in our database CatMenu order to the same as our online fetch array order
                catMenu.setOrder(order);

                //save CatMenu
                catMenu.setStrTitleNormalized(PukonoUtils.normalize(catMenu.getStrTitle()));

                if (getCatMenu(context, catMenu.getIdCatMenu()) != null)
                    databaseHelper.getCatsMenusDao().update(catMenu);
                else
                    databaseHelper.getCatsMenusDao().create(catMenu);
                order++;
            }

            // Re-read after the writes, so rows just created are in oldList too. They match
            // themselves in the incoming list and are kept.
            ArrayList<CatMenu> oldList = getCatMenus(context);

            // Rows to delete are collected first and deleted in a second loop, so nothing is
            // deleted while oldList is being iterated.
            ArrayList<CatMenu> catToRemove = new ArrayList<>();


            // getCatMenus returns null after a query exception, in which case nothing is deleted.
            if (oldList != null) {

                for (CatMenu c : oldList) {
                    CatMenu cat = findObjectInArray(catsMenus, c);
                    if (cat == null) {
                        catToRemove.add(c);
                    }
                }
            }

            for (CatMenu c : catToRemove) {
                databaseHelper.getCatsMenusDao().delete(c);
            }
        } finally {
            // Pairs with getHelper above, because OpenHelperManager counts users. finally releases
            // it also when a DAO call throws.
            OpenHelperManager.releaseHelper();
        }
    }

    /**
     * Linear scan that compares idCatMenu with == and returns the first match or null. The loop
     * condition stops as soon as a match is found.
     */
    public static CatMenu findObjectInArray(ArrayList<CatMenu> array, CatMenu catMenu) {

        CatMenu returnObject = null;
        boolean found = false;
        for (int i = 0; !found && i < array.size(); i++) {
            CatMenu obj = array.get(i);
            if (obj.getIdCatMenu() == catMenu.getIdCatMenu()) {
                found = true;
                returnObject = obj;
            }
        }
        return returnObject;
    }

    public static CatMenu getCatMenu(Context context, int idCatMenu) {

        CatMenu catMenu = null;
        try {
            QueryBuilder<CatMenu, String> queryBuilder = OpenHelperManager.getHelper(context, DatabaseHelper.class).getCatsMenusDao()
                    .queryBuilder();

            // The id is passed with no wildcard characters, so the LIKE filter keeps only rows
            // whose idCatMenu equals it.
            queryBuilder.where().like("idCatMenu", idCatMenu);

            List<CatMenu> listCatMenu = queryBuilder.query();

            // Only the first matching row is used. No match, or an SQLException that is printed,
            // gives null.
            if (listCatMenu != null && listCatMenu.size() > 0) {
                catMenu = listCatMenu.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            OpenHelperManager.releaseHelper();
        }

        return catMenu;
    }

    public static ArrayList<CatMenu> getCatMenus(Context context) {
        ArrayList<CatMenu> listCatMenu = null;
        try {
            QueryBuilder<CatMenu, String> queryBuilder = OpenHelperManager.getHelper(context, DatabaseHelper.class).getCatsMenusDao()
                    .queryBuilder();

            // Ascending "pos". The result is an empty list when there are no rows and null only
            // when an exception was caught.
            queryBuilder.orderBy("pos", true);

            List<CatMenu> queryRes = queryBuilder.query();

            //Traspasar list a list ArrayList per poder-ho tornar quan fem return
            if (queryRes != null) listCatMenu = new ArrayList<>(queryRes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            OpenHelperManager.releaseHelper();
        }

        return listCatMenu;
    }

    public static CatMenuListResult getCatsMenusAsCatMenuListResult(Context context) {

        CatMenuListResult catMenuListResult = new CatMenuListResult();
        ArrayList<CatMenu> catMenus = getCatMenus(context);

        // Both a null list and an empty list give "KO", so the caller cannot tell a failed query
        // from no stored categories.
        if (catMenus != null && catMenus.size() > 0) {

            catMenuListResult.setArrayCats(catMenus);
            catMenuListResult.setStrResult("OK");
        } else {
            catMenuListResult.setStrResult("KO");
        }

        return catMenuListResult;
    }
}
