/*
 * Keeps the stored meals of one menu in step with an incoming list: meals in the list are updated
 * or created, and stored meals missing from it are deleted together with their courses. getMeal
 * finds one meal by meal and menu id, getMeals lists a menu's meals by their order column, and
 * findObjectInArray matches meals by idMeal alone. Each method borrows the shared DatabaseHelper
 * from OpenHelperManager and gives it back with releaseHelper. Because the manager counts its
 * users, the nested getMeal and getMeals calls inside updateMealsOfMenuId leave the helper open
 * until the outer release.
 */
package com.alletia.pukonodroid.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.alletia.pukonodroid.models.Meal;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MealHelper {

    /**
     * Example: the list [id 10, id 12] for menu "3" gets orders 0 and 1 and idMenu 3. If menu 3
     * had stored meals 10, 11 and 12, meal 11 loses its courses and is deleted. A null list writes
     * nothing and deletes every stored meal of the menu. idMenu must parse as an int.
     */
    public static void updateMealsOfMenuId(Context context, String idMenu, ArrayList<Meal> arrayMeals) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

        if (arrayMeals != null) {
            int index = 0;

            for (Meal meal : arrayMeals) {

                meal.setOrder(index);
                meal.setIdMenu(Integer.parseInt(idMenu));

                Meal oldMeal = getMeal(context, Integer.toString(meal.getIdMeal()), idMenu);
                if (oldMeal != null) {
                    // The primary flag is copied from the stored row, so a refresh never replaces
                    // it with the incoming value.
                    meal.setPrimary(oldMeal.getPrimary());
                    databaseHelper.getMealsDao().update(meal);
                } else {
                    databaseHelper.getMealsDao().create(meal);
                }

                index++;
            }
        }

        // The read happens after the writes, so rows just created appear in dbArray and are kept
        // because they match the list.
        ArrayList<Meal> dbArray = getMeals(context, idMenu);
        ArrayList<Meal> eliminarArray = new ArrayList<Meal>();
        if (dbArray != null) {
            for (Meal oldMeal : dbArray) {
                Meal meal = findObjectInArray(arrayMeals, oldMeal);
                if (meal == null) {
                    // The meal's courses are removed through CourseHelper before the meal row
                    // itself is deleted.
                    CourseHelper.eliminarCoursesOfMeal(context, Integer.toString(oldMeal.getIdMeal()));
                    eliminarArray.add(oldMeal);
                }
            }
        }

        //esborrem del databasehelper els que han quedat marcats.
        for (Meal meal : eliminarArray) {
            databaseHelper.getMealsDao().delete(meal);
        }

        OpenHelperManager.releaseHelper();
    }

    public static ArrayList<Meal> getMeals(Context context, String idMenu) {
        ArrayList<Meal> listMeals = null;
        try {
            DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

            QueryBuilder<Meal, String> queryBuilder = dbHelper.getMealsDao().queryBuilder();
            // LIKE with no wildcard acts as a match on the id text. Rows come back sorted by the
            // index that updateMealsOfMenuId stored in order.
            queryBuilder.where().like("idMenu", idMenu);
            queryBuilder.orderBy("order", true);

            List<Meal> simpleList = queryBuilder.query();

            // The result is an empty list when the menu has no meals and null when the query
            // throws.
            if (simpleList != null)
                listMeals = new ArrayList<Meal>(simpleList);

            OpenHelperManager.releaseHelper();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return listMeals;
    }

    public static Meal findObjectInArray(ArrayList<Meal> array, Meal obj) {
        boolean isFound = false;
        Meal returnObj = null;

        // Matching uses idMeal only, and the first hit wins. A null array yields null, which
        // updateMealsOfMenuId reads as "not in the list".
        for (int i = 0; array != null && !isFound && i < array.size(); i++) {
            Meal objIter = array.get(i);

            if (objIter.getIdMeal() == obj.getIdMeal()) {
                isFound = true;
                returnObj = objIter;
            }
        }

        return returnObj;
    }

    public static Meal getMeal(Context context, String idMeal, String idMenu) {
        Meal dbMeal = null;

        try {
            DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

            //Get the meal of the menu from database
            QueryBuilder<Meal, String> queryBuilder = dbHelper.getMealsDao().queryBuilder();
            queryBuilder.where().like("idMeal", idMeal).and().like("idMenu", idMenu);
            List<Meal> list = queryBuilder.query();

            // When several rows share both ids, the first one returned is used. A SQLException is
            // printed and null is returned, the same result as not found.
            if (list != null && list.size() > 0) {
                dbMeal = list.get(0);
            }
            OpenHelperManager.releaseHelper();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return dbMeal;
    }

}
