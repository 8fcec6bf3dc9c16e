/*
 * Static ORMLite access for recipe rows: each method gets the shared DatabaseHelper through
 * OpenHelperManager, works on the recipes DAO and releases the helper before returning. Lookups
 * tag their result with a string status: "OK" when a row matched, and "KO" for a blank
 * placeholder. The write methods branch on that status to choose update or create. Sync methods
 * first write the incoming list, then re-query the same category or course to delete or detach
 * rows missing from it, so the writes must come before the re-query. The favourite flag, course
 * and meal are kept locally and carried over when incoming data replaces a row.
 */
package com.alletia.pukonodroid.database;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.alletia.pukonodroid.models.Recepta;
import com.alletia.pukonodroid.models.ReceptesListResult;
import com.alletia.pukonodroid.models.Score;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ReceptaHelper {

    /**
     * Stores one recipe. If a row with the same id exists, the stored favourite flag and menu
     * course and meal are copied onto the incoming object so the update does not overwrite them.
     */
    public static void updateReceptaDetall(Context ctx, Recepta recepta) {

        DatabaseHelper db = OpenHelperManager.getHelper(ctx, DatabaseHelper.class);

        Recepta oldRecepta = getRecepta(ctx, recepta.getIdRecepta());
        // getRecepta returns a blank Recepta tagged "KO" when no row matches, so the "OK" check,
        // not the null check, decides between update and create. Null comes back only when the
        // lookup query threw.
        if (oldRecepta != null && oldRecepta.getStrResult().equalsIgnoreCase("OK")) {
            recepta.setFav(oldRecepta.isFav());
            recepta.setIdCourse(oldRecepta.getIdCourse());
            recepta.setIdMeal(oldRecepta.getIdMeal());
            db.getReceptesDao().update(recepta);
        }
        else{
            db.getReceptesDao().create(recepta);
        }

        OpenHelperManager.releaseHelper();
    }

    /**
     * Syncs one category and subcategory with an incoming list. Each element gets its list
     * position as order and the parsed category ids, then is updated or created. Afterwards any
     * stored row of that category whose id is absent from the list is deleted. strCat and
     * strSubCat must parse as ints, or parseInt throws before the first write. Example: ids 7, 3,
     * 9 with strCat "2" and strSubCat "5" are stored with orders 0, 1, 2 under category 2, type 5,
     * and a stored row 4 in category 2, type 5 is then deleted.
     */
    public static void updateReceptes(Context ctx, ArrayList<Recepta> arrayReceptes, String strCat, String strSubCat) {

        // 1) get existing
        // 2) search for new ones
        // 3) search for deprecated ones

        DatabaseHelper db = OpenHelperManager.getHelper(ctx, DatabaseHelper.class);

        int count = 0;
        for (Recepta tmpRecepta : arrayReceptes) {

            // Order is the index in the incoming list, so the list's own sequence is what gets
            // persisted.
            tmpRecepta.setOrder(count);
            tmpRecepta.setIdCatRecepta(Integer.parseInt(strCat));
            tmpRecepta.setIdType(Integer.parseInt(strSubCat));

            // A null result means the lookup query threw; such an element is neither updated nor
            // created, but count still advances.
            Recepta recepta_find = getRecepta(ctx, tmpRecepta.getIdRecepta());
            // check if it has to be updated or created
            if (recepta_find != null &&  recepta_find.getStrResult().equalsIgnoreCase("OK")) {

                // preserve stuff that is defined locally
                tmpRecepta.setFav(recepta_find.isFav());
                tmpRecepta.setIdCourse(recepta_find.getIdCourse());
                tmpRecepta.setIdMeal(recepta_find.getIdMeal());
                db.getReceptesDao().update(tmpRecepta);
            }

            else if (recepta_find != null && recepta_find.getStrResult().equalsIgnoreCase("KO")) {
                try {
                    // A failed create is logged and skipped, so one bad row does not stop the rest
                    // of the sync.
                    db.getReceptesDao().create(tmpRecepta);
                }
                catch (Exception ex) {
                    Log.d("pukonodroid", "updateReceptes NOT FOUND!");
                }
            }
            count++;
        }

        // check nums between old and new to see if some are not on the new list, then delete from db
        ArrayList<Recepta> arrayDatabase = getReceptesOfCategory(ctx, strCat, strSubCat);
        // Deletions are collected during the scan and applied after it. The re-query already sees
        // the rows just written, so only rows absent from arrayReceptes end up here.
        ArrayList<Recepta> elementsToDelete = new ArrayList<>();
        if (arrayDatabase != null) {
            for (Recepta r: arrayDatabase) {
                Recepta objInArray = findObjectInArray(arrayReceptes, r);
                if (objInArray == null) {
                    elementsToDelete.add(r);
                }
            }
        }
        for (Recepta rec2del: elementsToDelete) {
            db.getReceptesDao().delete(rec2del);
        }

        OpenHelperManager.releaseHelper();
    }

    /**
     * Linear scan comparing ids as ints. Returns the first element with the same id as obj, or
     * null when none matches or array is null.
     */
    public static Recepta findObjectInArray(ArrayList<Recepta> array, Recepta obj) {
        boolean found = false;
        int count = 0;
        Recepta result = null;
        while(array != null && !found && count < array.size())
        {
            Recepta r = array.get(count);
            if (r.getIdRecepta() == obj.getIdRecepta())
            {
                found = true;
                result = r;
            }
            count++;
        }

        return result;
    }

    /**
     * Returns the first row whose idRecepta matches, tagged "OK", or a new empty Recepta tagged
     * "KO" when none matches. It returns null only if the query throws SQLException. The filter is
     * a LIKE with no wildcard characters, so it matches the id value as written. Callers branch on
     * getStrResult rather than on null.
     */
    public static Recepta getRecepta(Context ctx, int idRecepta)
    {
        Recepta result = null;

        try
        {
            DatabaseHelper h = OpenHelperManager.getHelper(ctx, DatabaseHelper.class);

            QueryBuilder<Recepta, String> query = h.getReceptesDao().queryBuilder();

            query.where().like("idRecepta", idRecepta);

            List<Recepta> res = query.query();
            if (res != null && res.size() > 0)
            {
                result = res.get(0);
                result.setStrResult("OK");
            }
            else
            {
                result = new Recepta();
                result.setStrResult("KO");
            }

            // This release pairs with the getHelper above. OpenHelperManager counts usage, so
            // calling this from inside a caller's own acquire stays balanced.
            OpenHelperManager.releaseHelper();



        }
        catch (SQLException sqle)
        {
            sqle.printStackTrace();
        }


        return result;
    }

    /**
     * Returns the rows of one category and type, sorted by normalised title ascending. It returns
     * an empty list, never null, when nothing matches or any exception occurs.
     */
    public static ArrayList<Recepta> getReceptesOfCategory(Context ctx, String strCat, String strSubCat)
    {
        ArrayList<Recepta> arrayRetorn = new ArrayList<Recepta>();

        try
        {
            DatabaseHelper h = OpenHelperManager.getHelper(ctx, DatabaseHelper.class);

            QueryBuilder<Recepta, String> query = h.getReceptesDao().queryBuilder();

            query.where().like("idCatRecepta", strCat).and().like("idType", strSubCat);
            query.orderBy("strTitleNormalized", true);

            List<Recepta> res = query.query();
            if (res != null && res.size() > 0)
            {
                arrayRetorn = new ArrayList<>(res);
            }

            OpenHelperManager.releaseHelper();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        return arrayRetorn;
    }

    /**
     * Wraps the category query in a ReceptesListResult: "OK" with the list when at least one row
     * exists, otherwise "KO" with no list set. An empty category and a failed query both yield
     * "KO".
     */
    public static ReceptesListResult getReceptesAsReceptesListResult(Context ctx, String strCat, String strSubCat)
    {
        ReceptesListResult receptesListResult = new ReceptesListResult();

        ArrayList<Recepta> arrayReceptes = getReceptesOfCategory(ctx, strCat, strSubCat);

        if (arrayReceptes != null && arrayReceptes.size() > 0)
        {
            receptesListResult.setArrayReceptes(arrayReceptes);
            receptesListResult.setStrResult("OK");
        }
        else
        {
            receptesListResult.setStrResult("KO");
        }

        return receptesListResult;
    }

    /**
     * Same contract as getReceptesOfCategory, but filtered by menu course and meal ids.
     */
    public static ArrayList<Recepta> getReceptesOfCourse(Context ctx, String strCourse, String strMeal)
    {
        ArrayList<Recepta> arrayRetorn = new ArrayList<Recepta>();

        try
        {
            DatabaseHelper h = OpenHelperManager.getHelper(ctx, DatabaseHelper.class);

            QueryBuilder<Recepta, String> query = h.getReceptesDao().queryBuilder();

            query.where().like("idCourse", strCourse).and().like("idMeal", strMeal);
            query.orderBy("strTitleNormalized", true);


            List<Recepta> res = query.query();
            if (res != null && res.size() > 0)
            {
                arrayRetorn = new ArrayList<>(res);
            }

            OpenHelperManager.releaseHelper();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        return arrayRetorn;
    }

    /**
     * Detaches every recipe of a course and meal by setting both ids to 0. Rows are updated, not
     * deleted, so favourite flags and recipe details stay.
     */
    public static void eliminarReceptesOfCourse(Context ctx, String strCourse, String strMeal)
    {
        DatabaseHelper db = OpenHelperManager.getHelper(ctx, DatabaseHelper.class);

        ArrayList<Recepta> arrayReceptes = getReceptesOfCourse(ctx, strCourse, strMeal);
        if (arrayReceptes != null)
        {
            for (Recepta r: arrayReceptes)
            {
                r.setIdCourse(0);
                r.setIdMeal(0);
                db.getReceptesDao().update(r);
            }
        }

        OpenHelperManager.releaseHelper();
    }

    /**
     * Syncs a course and meal with a list. Listed recipes with no stored row are created as
     * minimal rows holding only id, title, course and meal. Existing ones take the new course,
     * meal and title. Stored rows of that course and meal that are not in the list then get
     * idCourse 0, while idMeal is left as it was.
     */
    public static void updateReceptesOfCourse(Context ctx, String strCourse, String strMeal, ArrayList<Recepta>receptes)
    {
        DatabaseHelper db = OpenHelperManager.getHelper(ctx, DatabaseHelper.class);

        // 1.- foreach recepta, passarli el course i el dia
        if (receptes != null)
        {
            for (Recepta r: receptes)
            {
                Recepta oldRecepta = getRecepta(ctx, r.getIdRecepta());
                if (oldRecepta != null && oldRecepta.getStrResult().equalsIgnoreCase("KO"))
                {
                    // create new
                    Recepta rAux = new Recepta();
                    // Only the id and title are taken from r; its other fields do not reach the
                    // new row.
                    rAux.setIdRecepta(r.getIdRecepta());
                    rAux.setStrTitle(r.getStrTitle());
                    rAux.setIdCourse(Integer.parseInt(strCourse));
                    rAux.setIdMeal(Integer.parseInt(strMeal));
                    db.getReceptesDao().create(rAux);
                }
                else
                {
                    if (oldRecepta != null && oldRecepta.getStrResult().equalsIgnoreCase("OK"))
                    {
                        oldRecepta.setIdCourse(Integer.parseInt(strCourse));
                        oldRecepta.setIdMeal(Integer.parseInt(strMeal));
                        oldRecepta.setStrTitle(r.getStrTitle());
                        db.getReceptesDao().update(oldRecepta);
                    }
                }
            }// for r
        }//if not null

        // 2.- comprovar que a la llista antiga no hi hagi receptes que ja no estiguin, actualitzar la bbdd
        ArrayList<Recepta> arrayDatabase = getReceptesOfCourse(ctx, strCourse, strMeal);
        if (arrayDatabase != null)
        {
            for (Recepta receptaDatabase: arrayDatabase)
            {
                // receptes may be null here; findObjectInArray then returns null, so every stored
                // row of this course and meal is detached.
                Recepta objInArray = findObjectInArray(receptes, receptaDatabase);
                if (objInArray == null)
                {
                    // Clearing idCourse alone is enough to drop the row from this course-and-meal
                    // query, because getReceptesOfCourse filters on both ids.
                    receptaDatabase.setIdCourse(0);
                    db.getReceptesDao().update(receptaDatabase);
                }
            }
        }


        OpenHelperManager.releaseHelper();
    }


    /**
     * Returns every favourite row sorted by normalised title, or an empty list when there are
     * none. It returns null only if the query throws.
     */
    public static ArrayList<Recepta> getFavorits(Context ctx)
    {
        ArrayList<Recepta> result = null;

        try
        {
            DatabaseHelper h = OpenHelperManager.getHelper(ctx, DatabaseHelper.class);

            QueryBuilder<Recepta, String> query = h.getReceptesDao().queryBuilder();

            Where<Recepta, String> where = query.where();

            where.eq("isFav", true);

            query.orderBy("strTitleNormalized", true);

            List<Recepta> res = query.query();
            if (res != null)
            {
                result = new ArrayList<>(res);
            }

            OpenHelperManager.releaseHelper();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        return result;
    }

    public static void removeFavorit(Context ctx, int idRecepta, int idCat, int idSubcat)
    {
        DatabaseHelper db = OpenHelperManager.getHelper(ctx, DatabaseHelper.class);

        Recepta r = getRecepta(ctx, idRecepta);
        // getRecepta returns null only when its query threw; a missing id yields a "KO"
        // placeholder, which passes this check.
        if (r != null)
        {
            r.setFav(false);
            db.getReceptesDao().update(r);
        }
        else
        {
            Log.d("pukonodroid", "removeFavorit NOT FOUND!");
        }

        OpenHelperManager.releaseHelper();
    }
    public static void addFavorit(Context ctx, int idRecepta, int idCat, int idSubcat)
    {
        DatabaseHelper db = OpenHelperManager.getHelper(ctx, DatabaseHelper.class);

        Recepta r = getRecepta(ctx, idRecepta);
        if (r != null)
        {
            r.setFav(true);
            db.getReceptesDao().update(r);
        }
        else
        {
            Log.d("pukonodroid", "addFavorit NOT FOUND!");
        }

        OpenHelperManager.releaseHelper();
    }

    /**
     * getScore treats a stored 0 as no score, so writing 0 here makes the score read back as "KO".
     */
    public static void updateScore(Context ctx, int idRecepta, int score)
    {
        DatabaseHelper db = OpenHelperManager.getHelper(ctx, DatabaseHelper.class);

        Recepta oldRecepta = getRecepta(ctx, idRecepta);
        if (oldRecepta != null)
        {
            oldRecepta.setScore(score);
            db.getReceptesDao().update(oldRecepta);
        }
        else{
            Log.d("pukonodroid", "updateScore NOT FOUND!");
        }

        OpenHelperManager.releaseHelper();
    }

    /**
     * Returns a Score tagged "OK" with the stored value when the row exists and its score is
     * non-zero. A missing row or a zero score gives a fresh Score tagged "KO". If the query
     * throws, the untagged Score created at the start is returned.
     */
    public static Score getScore(Context ctx, int idRecepta)
    {
        Score result = new Score();

        try
        {
            DatabaseHelper h = OpenHelperManager.getHelper(ctx, DatabaseHelper.class);

            QueryBuilder<Recepta, String> query = h.getReceptesDao().queryBuilder();

            query.where().like("idRecepta", idRecepta);

            List<Recepta> res = query.query();
            if (res != null && res.size() > 0 && res.get(0).getScore() != 0)
            {
                int score = res.get(0).getScore();
                result.setScore(score);
                result.setStrResult("OK");
            }
            else
            {
                result = new Score();
                result.setStrResult("KO");
            }

            OpenHelperManager.releaseHelper();



        }
        catch (SQLException sqle)
        {
            sqle.printStackTrace();
        }


        return result;
    }

    /**
     * Performs the same lookup and "OK"/"KO" tagging as getRecepta.
     */
    public static Recepta getReceptaById(Context context, int idRecepta) {
        Recepta result = null;

        try
        {
            DatabaseHelper h = OpenHelperManager.getHelper(context, DatabaseHelper.class);

            QueryBuilder<Recepta, String> query = h.getReceptesDao().queryBuilder();

            query.where().like("idRecepta", idRecepta);

            List<Recepta> res = query.query();
            if (res != null && res.size() > 0)
            {
                result = res.get(0);
                result.setStrResult("OK");
            }
            else
            {
                result = new Recepta();
                result.setStrResult("KO");
            }

            OpenHelperManager.releaseHelper();



        }
        catch (SQLException sqle)
        {
            sqle.printStackTrace();
        }

        return result;
    }
}
