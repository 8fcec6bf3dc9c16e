/*
 * Mirrors incoming menus into the local menus table and reads them back for category lists and
 * favourites. updateMenus syncs a whole category, keeping each stored favourite flag and deleting
 * menus no longer listed. updateMenuDetall fills one stored menu's flags and PDF URL, then
 * cascades through MealHelper, CourseHelper, ReceptaHelper and AlimentMenuHelper: meals first,
 * then the courses of each meal, then the receptes and aliments of each course. getMenu reports
 * found or not through the strResult text "OK" or "KO" on the object it returns, and the writers
 * check it before updating. Database methods open the shared helper with getHelper and give it
 * back with releaseHelper; since the manager counts users, nested calls inside a writer keep it
 * open.
 */
package com.alletia.pukonodroid.database;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.alletia.pukonodroid.classes.PukonoUtils;
import com.alletia.pukonodroid.models.Course;
import com.alletia.pukonodroid.models.Meal;
import com.alletia.pukonodroid.models.MenuDetallResult;
import com.alletia.pukonodroid.models.MenuPlats;
import com.alletia.pukonodroid.models.MenusListResult;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuHelper {

    /**
     * idMenu is parsed as an int. It selects the menu together with the detail's category and is
     * also passed to the meal update. Nothing is written unless that menu is already
     * stored.
     */
    public static void updateMenuDetall(Context context, MenuDetallResult menuDetall, String idMenu) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

        // If getIdCategory returns -1, getMenu matches on idMenu alone. getMenu returns null only
        // when its query throws, so the null check and the "OK" check together mean the menu was
        // found.
        MenuPlats oldMenu = MenuHelper.getMenu(context, Integer.parseInt(idMenu), menuDetall.getIdCategory());
        if (oldMenu != null && oldMenu.getStrResult().equalsIgnoreCase("OK")) {
            oldMenu.setIdCat(menuDetall.getIdCategory());

            // The detail carries these three flags as ints. 1 sets a flag, and any other value, 0
            // included, clears it.
            if (menuDetall.getPredialisi() == 1) {
                oldMenu.setPredialisi(true);
            } else {
                oldMenu.setPredialisi(false);
            }

            if (menuDetall.getDialisi() == 1) {
                oldMenu.setDialisi(true);
            } else {
                oldMenu.setDialisi(false);
            }

            if (menuDetall.getHipertensio() == 1) {
                oldMenu.setHipertensio(true);
            } else {
                oldMenu.setHipertensio(false);
            }

            oldMenu.setStrUrlPdf(menuDetall.getStrUrlPdf());
            databaseHelper.getMenusDao().update(oldMenu);

            //Actualizacio dels arrays de meals
            MealHelper.updateMealsOfMenuId(context, idMenu, menuDetall.getArrayMeals());

            // updateMealsOfMenuId has already run, so meals absent from the detail, and their
            // courses, are gone before the listed meals' courses are synced. A null or empty meal
            // list skips this cascade but has still cleared every stored meal of the menu.
            if (menuDetall.getArrayMeals() != null && menuDetall.getArrayMeals().size() > 0) {
                for (Meal meal : menuDetall.getArrayMeals()) {
                    //Actualizacio dels arrays de courses
                    CourseHelper.updateCoursesOfMeal(context, Integer.toString(meal.getIdMeal()), meal.getArrayCourses());

                    // Each course's receptes and aliments are synced by the course id and the
                    // course's own idMeal, after that meal's courses have been updated.
                    if (meal.getArrayCourses() != null && meal.getArrayCourses().size() > 0) {
                        for (Course course : meal.getArrayCourses()) {
                            //Actualitzacio del array de receptes per cada course
                            ReceptaHelper.updateReceptesOfCourse(context, Integer.toString(course.getIdCourse()), String.valueOf(course.getIdMeal()), course.getArrayReceptes());
                            //Actualitzacio del array de aliments per cada course
                            AlimentMenuHelper.updateAlimentsOfCourse(context, Integer.toString(course.getIdCourse()), String.valueOf(course.getIdMeal()), course.getArrayAliments());
                        }
                    }
                }
            }
        }
        OpenHelperManager.releaseHelper();
    }

    /**
     * arrayMenus must not be null. Every menu gets category idCat and a normalized title, which
     * getMenusOfCategory sorts by. Stored menus of that category whose idMenu is missing from
     * arrayMenus are then deleted.
     */
    public static void updateMenus(Context context, ArrayList<MenuPlats> arrayMenus, String idCat) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

        for (MenuPlats menu : arrayMenus) {
            menu.setStrTitleNormalized(PukonoUtils.normalize(menu.getStrTitle()));
            menu.setIdCat(Integer.parseInt(idCat));

            // The lookup uses the parsed idCat, so a menu whose idMenu is stored only under
            // another category is not found here and goes to create.
            MenuPlats oldMenu = MenuHelper.getMenu(context, menu.getIdMenu(), Integer.parseInt(idCat));
            if (oldMenu != null && oldMenu.getStrResult().equalsIgnoreCase("OK")) {
                //isFav
                menu.setFav(oldMenu.isFav());
                // The incoming object is written, so every stored field except the copied fav flag
                // is replaced.
                databaseHelper.getMenusDao().update(menu);
            } else {
                databaseHelper.getMenusDao().create(menu);
            }
        }

        //Per cada menu que existia previament a la bd i no existeix a la llista
        //s'elimina de la bd.
        ArrayList<MenuPlats> dbArray = MenuHelper.getMenusOfCategory(context, idCat);
        // Example: with menus 1, 2 and 5 stored in the category and an incoming list of 1 and 5,
        // menu 2 is deleted. Menus just created are read back here too and kept.
        ArrayList<MenuPlats> eliminarArray = new ArrayList<MenuPlats>();
        if (dbArray != null) {
            for (MenuPlats oldMenu : dbArray) {
                MenuPlats menu = findObjectInArray(arrayMenus, oldMenu);

                if (menu == null) {
                    //Si existia previament i no es en la llista posterior, s'elimina.
                    eliminarArray.add(oldMenu);
                }
            }
        }

        //esborrem del databasehelper els que han quedat marcats.
        for (MenuPlats menu : eliminarArray) {
            databaseHelper.getMenusDao().delete(menu);
        }

        OpenHelperManager.releaseHelper();
    }

    public static MenuPlats findObjectInArray(ArrayList<MenuPlats> array, MenuPlats obj) {
        boolean isFound = false;
        MenuPlats returnObj = null;

        // Matching uses idMenu alone, and the first hit wins. Unlike MealHelper's version, a null
        // array throws here.
        for (int i = 0; !isFound && i < array.size(); i++) {
            MenuPlats objIter = array.get(i);

            if (objIter.getIdMenu() == obj.getIdMenu()) {
                isFound = true;
                returnObj = objIter;
            }
        }

        return returnObj;
    }

    public static MenuPlats getMenu(Context context, int idMenu, int idCat) {
        MenuPlats dbMenuPlats = null;

        try {
            DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

            //Get the menu from database
            QueryBuilder<MenuPlats, String> menuBuilder = dbHelper.getMenusDao().queryBuilder();
            // -1 tells this method the category is unknown. The lookup then matches idMenu alone
            // and returns the first such row, whatever its category.
            if (idCat != -1) {
                menuBuilder.where().like("idMenu", idMenu).and().like("idCat", idCat);
            } else {
                //on idCat encara no esta inicialitzat, nomes se li passa el idMenu
                menuBuilder.where().like("idMenu", idMenu);
            }
            List<MenuPlats> list = menuBuilder.query();

            // Not found yields an empty MenuPlats marked "KO" rather than null; null comes back
            // only when the query throws. Callers must test strResult, not just null.
            if (list != null && list.size() > 0) {
                dbMenuPlats = list.get(0);
                dbMenuPlats.setStrResult("OK");
            } else {
                dbMenuPlats = new MenuPlats();
                dbMenuPlats.setStrResult("KO");
            }

            OpenHelperManager.releaseHelper();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return dbMenuPlats;
    }

    public static ArrayList<MenuPlats> getMenusOfCategory(Context context, String idCat) {
        ArrayList<MenuPlats> listMenus = null;
        try {
            DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

            QueryBuilder<MenuPlats, String> queryBuilder = dbHelper.getMenusDao().queryBuilder();
            // Returns null, not an empty list, when the category has no menus or the query fails,
            // so callers must null-check it.
            queryBuilder.where().like("idCat", idCat);
            queryBuilder.orderBy("strTitleNormalized", true);

            List<MenuPlats> simpleList = queryBuilder.query();

            if (simpleList != null && simpleList.size() > 0)
                listMenus = new ArrayList<MenuPlats>(simpleList);

            OpenHelperManager.releaseHelper();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return listMenus;
    }

    public static MenusListResult getMenusAsMenusListResult(Context context, String idCat) {
        MenusListResult menusListResult = new MenusListResult();
        // The list arrives sorted by normalized title and is then re-sorted by order.
        // Collections.sort is stable, so menus with equal order stay in title order. Example:
        // titles A, B, C with orders 2, 1, 1 come out B, C, A.
        ArrayList<MenuPlats> listMenus = getMenusOfCategory(context, idCat);

        //ordre
        if (listMenus != null)
            Collections.sort(listMenus, (a, b) -> a.getOrder() - b.getOrder());

        if (listMenus != null && listMenus.size() > 0) {
            menusListResult.setArrayMenus(listMenus);
            menusListResult.setStrResult("OK");
        } else {
            menusListResult.setStrResult("KO");
        }

        return menusListResult;
    }

    public static ArrayList<MenuPlats> getFavorits(Context context) {
        ArrayList<MenuPlats> listMenus = null;
        try {
            DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

            QueryBuilder<MenuPlats, String> queryBuilder = dbHelper.getMenusDao().queryBuilder();
            // Favourites from every category come back in title order. The result is an empty list
            // when there are none and null on failure.
            queryBuilder.where().eq("isFav", true);
            queryBuilder.orderBy("strTitleNormalized", true);

            List<MenuPlats> simpleList = queryBuilder.query();

            if (simpleList != null)
                listMenus = new ArrayList<MenuPlats>(simpleList);

            OpenHelperManager.releaseHelper();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return listMenus;
    }

    public static void addFavorit(Context context, int idMenu, int idCat) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        // getMenu takes and releases the helper inside this method's own hold, and the usage count
        // keeps it open. An idCat of -1 finds the menu by idMenu alone.
        MenuPlats dbMenu = getMenu(context, idMenu, idCat);

        if (dbMenu != null && dbMenu.getStrResult().equalsIgnoreCase("OK")) {
            dbMenu.setFav(true);
            databaseHelper.getMenusDao().update(dbMenu);
        } else {
            Log.d("pukonodroid", "addFavorit NOT FOUND!");
        }

        OpenHelperManager.releaseHelper();
    }

    public static void removeFavorit(Context context, int idMenu, int idCat) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        // Same lookup as addFavorit; when the menu is not found, the method only logs and writes
        // nothing.
        MenuPlats dbMenu = getMenu(context, idMenu, idCat);

        if (dbMenu != null && dbMenu.getStrResult().equalsIgnoreCase("OK")) {
            dbMenu.setFav(false);
            databaseHelper.getMenusDao().update(dbMenu);
        } else {
            Log.d("pukonodroid", "removeFavorit NOT FOUND!");
        }

        OpenHelperManager.releaseHelper();
    }

}
