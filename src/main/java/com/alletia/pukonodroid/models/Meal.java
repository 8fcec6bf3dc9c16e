/*
 * Maps a row of meals with a generated PRIMARY key and a unique pair of idMeal, read from the JSON
 * key id, and idMenu. Its arrayCourses list, read from the key arrayCourse, is not a column and
 * comes back empty on a Meal loaded from the table. Course rows carry their own idMeal column.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable(tableName = "meals")
public class Meal {
    @DatabaseField(columnName = "PRIMARY", generatedId = true)
    private int primary;
    @SerializedName("id")
    @DatabaseField(columnName = "idMeal", uniqueCombo = true)
    private int idMeal = 0;
    @DatabaseField(columnName = "order")
    private int order = 0;
    @SerializedName("strTitle")
    @DatabaseField(columnName = "strTitle")
    private String strTitle = "";
    /**
     * Together with idMeal it forms the unique combo, so idMeal 3 may repeat under different
     * idMenu values but not twice under the same one.
     */
    @DatabaseField(columnName = "idMenu", uniqueCombo = true)
    private int idMenu = 0;

    @SerializedName("arrayCourse")
    private ArrayList<Course> arrayCourses = new ArrayList<>();

    public int getPrimary() {
        return primary;
    }

    public void setPrimary(final int primary) {
        this.primary = primary;
    }

    /**
     * Returns the field reference itself, so adding to or clearing the list changes this Meal.
     */
    public ArrayList<Course> getArrayCourses() {
        return arrayCourses;
    }

    public void setArrayCourses(final ArrayList<Course> arrayCourses) {
        this.arrayCourses = arrayCourses;
    }

    public int getIdMeal() {
        return idMeal;
    }

    public int getIdMenu() {
        return idMenu;
    }

    public void setIdMenu(final int idMenu) {
        this.idMenu = idMenu;
    }

    public void setIdMeal(final int idMeal) {
        this.idMeal = idMeal;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(final int order) {
        this.order = order;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(final String strTitle) {
        this.strTitle = strTitle;
    }

}
