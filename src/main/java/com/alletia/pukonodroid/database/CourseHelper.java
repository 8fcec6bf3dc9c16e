/*
 * Keeps the courses of one meal in step with a fetched list and removes courses with their
 * dependent aliments and recipes. updateCoursesOfMeal stores each course with its list position as
 * order and the meal id, updating a course found by idCourse and idMeal while keeping its stored
 * primary value. It then deletes stored courses of the meal that no longer arrive. Before each
 * course row is deleted, AlimentMenuHelper and ReceptaHelper remove that course's aliments and
 * recipes. Lookups query through DatabaseHelper's courses DAO, ordered by order.
 */
package com.alletia.pukonodroid.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.alletia.pukonodroid.models.Course;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CourseHelper {

    /**
     * idMeal must parse as an int. The list position becomes the order. Stored courses of this
     * meal that are missing from the list are removed together with their content.
     */
    public static void updateCoursesOfMeal(Context context, String idMeal, ArrayList<Course> mealCourses)
    {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context,DatabaseHelper.class);

        int order = 0;

        // A null mealCourses writes nothing, and findObjectInArray treats it as empty. Every
        // stored course of the meal is then removed along with its content.
        if (mealCourses != null)
        {
            for (Course course : mealCourses)
            {
                course.setOrder(order);
                course.setIdMeal(Integer.parseInt(idMeal));
                // The lookup uses both ids as strings, so the same idCourse under another meal
                // counts as a different course and is created anew.
                Course c = getCourse(context, Integer.toString(course.getIdCourse()), idMeal);

                if (c != null) {
                    // Hay un registro (curso) con el mismo IDcourse e IDmeal, actulizamos primary
                    course.setPrimary(c.getPrimary());
                    databaseHelper.getCoursesDao().update(course);
                } else
                    databaseHelper.getCoursesDao().create(course);

                order++;
            }
        }

        // Read after the writes, so it includes just-created courses. Those match the incoming
        // list and survive.
        ArrayList<Course> oldList = getCourses(context, idMeal);

        ArrayList<Course> courseToRemove = new ArrayList<>();

        if (oldList != null)
        {
            for (Course c : oldList) {
                Course rem = findObjectInArray(mealCourses, c);
                if (rem == null) {
                    // Borrar alimentos de este course
                    AlimentMenuHelper.eliminarAlimentsOfCourse(context, Integer.toString(c.getIdCourse()), String.valueOf(c.getIdMeal()));
                    // Borrar recetas de este course
                    ReceptaHelper.eliminarReceptesOfCourse(context, Integer.toString(c.getIdCourse()), String.valueOf(c.getIdMeal()));

                    // Deletion is deferred until oldList has been fully scanned.
                    courseToRemove.add(c);
                }
            }
        }

        for (Course c : courseToRemove){
            databaseHelper.getCoursesDao().delete(c);
        }

        OpenHelperManager.releaseHelper();
    }

    /**
     * Removes every course of the meal. For each one, its recipes and aliments are deleted before
     * the course row.
     */
    public static void eliminarCoursesOfMeal(Context context, String idMeal)
    {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context,DatabaseHelper.class);
        ArrayList<Course> oldList = getCourses(context, idMeal);

        if (oldList != null)
        {
            for (Course c : oldList) {
                // Borrar recetas de este course
                ReceptaHelper.eliminarReceptesOfCourse(context, Integer.toString(c.getIdCourse()), String.valueOf(c.getIdMeal()));
                // Borrar alimentos de este course
                AlimentMenuHelper.eliminarAlimentsOfCourse(context, Integer.toString(c.getIdCourse()), String.valueOf(c.getIdMeal()));
                databaseHelper.getCoursesDao().delete(c);
            }
        }

        OpenHelperManager.releaseHelper();
    }

    public static ArrayList<Course> getCourses(Context context, String idMeal) {

        ArrayList<Course> listCourses = null;
        try {
            QueryBuilder<Course,String> queryBuilder = OpenHelperManager.getHelper(context,DatabaseHelper.class).getCoursesDao().queryBuilder();

            // idMeal goes in as a string with no wildcards, so only that meal's courses match.
            // Ascending order gives the fetched sequence.
            queryBuilder.where().like("idMeal", idMeal);

            queryBuilder.orderBy("order", true);

            List<Course> queryRes = queryBuilder.query();

            //Traspasar list a list ArrayList per poder-ho tornar quan fem return
            if (queryRes != null) listCourses = new ArrayList<Course>(queryRes);

            OpenHelperManager.releaseHelper();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listCourses;
    }

    /**
     * Linear scan that returns the first course with the same idCourse. A null array or no match
     * gives null.
     */
    public static Course findObjectInArray(ArrayList<Course> array, Course course) {

        Course result = null;
        boolean found = false;
        // The null check on array lets updateCoursesOfMeal pass a null incoming list.
        for (int i = 0; array != null && !found && i < array.size(); i++){
            Course obj = array.get(i);
            if (obj.getIdCourse() == course.getIdCourse())
            {
                found = true;
                result = obj;
            }
        }

        return result;
    }

    public static Course getCourse(Context context, String idCourse, String idMeal) {

        Course course = null;
        try {
            QueryBuilder<Course, String> queryBuilder = OpenHelperManager.getHelper(context, DatabaseHelper.class).getCoursesDao()
                    .queryBuilder();

            // Both ids must match. The ordering only matters if several rows share the pair, in
            // which case the lowest order is returned.
            queryBuilder.where().like("idMeal", idMeal).and().like("idCourse", idCourse);
            queryBuilder.orderBy("order", true);

            List<Course> listCourses = queryBuilder.query();

            if (listCourses != null && listCourses.size() > 0)
                course = listCourses.get(0);

            OpenHelperManager.releaseHelper();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return course;
    }
}
