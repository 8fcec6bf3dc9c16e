/*
 * Stores advice items (Consell) per category and queries them by category, favourite flag or
 * aliment. updateConsells writes each fetched item with a normalized title, its list position as
 * order and the parsed category id. It keeps the favourite flag already stored for that item and
 * category, then deletes stored items of the category that no longer arrive. addFavorit and
 * removeFavorit flip the flag on one stored item looked up by id and category. Each method takes a
 * DatabaseHelper reference from OpenHelperManager and releases it, and nested lookups take their
 * own.
 */
package com.alletia.pukonodroid.database;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.alletia.pukonodroid.classes.PukonoUtils;
import com.alletia.pukonodroid.models.Consell;
import com.alletia.pukonodroid.models.ConsellsListResult;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ConsellHelper {

    /**
     * idCat must parse as an int. Any exception inside the write loop, including
     * NumberFormatException, is printed and ends the loop early. The removal step below still
     * runs.
     */
    public static void updateConsells(Context context, ArrayList<Consell> consells, String idCat) {

        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context,DatabaseHelper.class);

        try {
            int order = 0;

            for (Consell consell : consells) {

                consell.setStrTitleNormalized(PukonoUtils.normalize(consell.getStrTitle()));
                // Position in the fetched list, so the first item gets 0, the second 1, and so on.
                consell.setOrder(order);
                consell.setIdCat(Integer.parseInt(idCat));

                // Looked up by both idConsell and category, so the same idConsell can exist once
                // per category.
                Consell consellBBDD = getConsell(context, consell.getIdConsell(), Integer.parseInt(idCat));

                // The fetched object replaces the stored row, so copying the stored fav first
                // keeps a user's favourite across refreshes.
                if (consellBBDD != null) {
                    consell.setFav(consellBBDD.isFav());
                    databaseHelper.getConsellsDao().update(consell);
                }
                else
                    databaseHelper.getConsellsDao().createOrUpdate(consell);

                order++;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // getConsellsOfCategory returns null for both no rows and an exception, and then nothing
        // is deleted.
        ArrayList<Consell> oldList = getConsellsOfCategory(context, idCat);

        ArrayList<Consell> consellToRemove = new ArrayList<>();

        if (oldList != null)
        {
            for (Consell c : oldList) {

                // Matched by idConsell only. That is enough because oldList already holds only
                // this category.
                Consell con = findObjectInArray(consells, c);
                if (con == null)
                    consellToRemove.add(c);
            }
        }

        for (Consell c : consellToRemove){
            databaseHelper.getConsellsDao().delete(c);
        }

        OpenHelperManager.releaseHelper();
    }

    public static Consell findObjectInArray(ArrayList<Consell> array, Consell consell) {

        Consell con = null;
        boolean found = false;
        // Returns the first element whose idConsell equals the given one by ==, or null.
        for (int i = 0; !found && i < array.size(); i++){
            Consell obj = array.get(i);
            if (obj.getIdConsell() == consell.getIdConsell())
            {
                found = true;
                con = obj;
            }
        }

        return con;
    }

    public static Consell getConsell(Context context, int idConsell, int idCat) {
        Consell consell = null;
        try {
            QueryBuilder<Consell, String> queryBuilder = OpenHelperManager.getHelper(context, DatabaseHelper.class).getConsellsDao()
                    .queryBuilder();

            // The ids are compared with LIKE and no wildcards, so both must equal the stored
            // values.
            queryBuilder.where().like("idConsell", idConsell).and().like("idCat", idCat);

            List<Consell> listConsell = queryBuilder.query();


            if (listConsell != null && listConsell.size() > 0)
                consell = listConsell.get(0);

            OpenHelperManager.releaseHelper();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return consell;
    }

    public static ArrayList<Consell> getConsellsOfCategory(Context context, String idCat) {
        ArrayList<Consell> listConsells = null;
        try {
            QueryBuilder<Consell, String> queryBuilder = OpenHelperManager.getHelper(context, DatabaseHelper.class).getConsellsDao()
                    .queryBuilder();

            queryBuilder.where().like("idCat", idCat);
            // Sorted by normalized title, not by the stored order, so the list is alphabetical
            // rather than in fetch order.
            queryBuilder.orderBy("strTitleNormalized", true);

            List<Consell> listConsell = queryBuilder.query();

            // Unlike getFavorits and getConsellsOfAliment, an empty result gives null here instead
            // of an empty list.
            if (listConsell != null && listConsell.size() > 0)
                listConsells = new ArrayList<>(listConsell);

            OpenHelperManager.releaseHelper();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listConsells;
    }

    public static ConsellsListResult getConsellsAsConsellsListResult(Context context, String idCat) {
        ConsellsListResult consellsListResult = new ConsellsListResult();
        ArrayList<Consell> consells = getConsellsOfCategory(context, idCat);

        // "KO" covers no rows as well as a failed query.
        if (consells != null && consells.size() > 0) {

            consellsListResult.setArrayConsells(consells);
            consellsListResult.setStrResult("OK");
        } else {
            consellsListResult.setStrResult("KO");
        }

        return consellsListResult;
    }

    public static ArrayList<Consell> getFavorits(Context context) {
        ArrayList<Consell> listConsells = null;
        try {
            QueryBuilder<Consell, String> queryBuilder = OpenHelperManager.getHelper(context, DatabaseHelper.class).getConsellsDao()
                    .queryBuilder();

            // Favourites from every category. order is a position within each category, so items
            // from different categories interleave by that position.
            queryBuilder.where().eq("isFav", true);
            queryBuilder.orderBy("order", true);

            List<Consell> listConsell = queryBuilder.query();

            if (listConsell != null) listConsells = new ArrayList<Consell>(listConsell);

            OpenHelperManager.releaseHelper();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listConsells;
    }

    public static ArrayList<Consell> getConsellsOfAliment(Context context, int idAliment) {
        ArrayList<Consell> listConsells = null;
        try {
            QueryBuilder<Consell, String> queryBuilder = OpenHelperManager.getHelper(context, DatabaseHelper.class).getConsellsDao()
                    .queryBuilder();

            // eq rather than like, so idAliment is compared for equality directly. The result is
            // an empty list when none match.
            queryBuilder.where().eq("idAliment", idAliment);
            queryBuilder.orderBy("order", true);

            List<Consell> listConsell = queryBuilder.query();

            if (listConsell != null) listConsells = new ArrayList<Consell>(listConsell);

            OpenHelperManager.releaseHelper();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listConsells;
    }

    public static void addFavorit(Context context, int idConsell, int idCat) {

        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context,DatabaseHelper.class);

        // getConsell borrows and releases its own helper reference, leaving the outer one held for
        // the update.
        Consell consell = getConsell(context, idConsell, idCat);

        if (consell != null) {
            consell.setFav(true);
            // Only the fav flag changes on the loaded row. If no row matches id and category,
            // nothing is written and only a debug line is logged.
            databaseHelper.getConsellsDao().update(consell);
        }
        else
        {
            Log.d("pukonodroid", "addFavorit NOT FOUND!");
        }

        OpenHelperManager.releaseHelper();
    }

    public static void removeFavorit(Context context, int idConsell, int idCat) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context,DatabaseHelper.class);

        Consell consell = getConsell(context, idConsell, idCat);

        if (consell != null) {
            consell.setFav(false);
            // Mirror of addFavorit: clears the flag and logs when the item is not found.
            databaseHelper.getConsellsDao().update(consell);
        }
        else
        {
            Log.d("pukonodroid", "removeFavorit NOT FOUND!");
        }

        OpenHelperManager.releaseHelper();
    }
}
