/*
 * Stores one aliment entry of a menu course in aliments_menus. The generated PRIMARY column is the
 * key, while idAlimentMenu, idCourse and idMeal together must be unique, so one aliment id can
 * appear under many course and meal pairs. Only id and strTitle come from named JSON keys.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "aliments_menus")
public class AlimentMenu {
    /**
     * Generated on create: callers leave it at 0 and read the assigned value back after the
     * insert.
     */
    @DatabaseField(columnName = "PRIMARY", generatedId = true)
    private int primary;
    @SerializedName("id")
    @DatabaseField(columnName = "idAlimentMenu", uniqueCombo = true)
    private int idAlimentMenu = 0;
    @SerializedName("strTitle")
    @DatabaseField(columnName = "strTitle")
    private String strTitle = "";
    /**
     * Part of the three-column unique combo; for example, (5, 2, 1) and (5, 3, 1) can both exist,
     * but a second (5, 2, 1) is rejected by the unique constraint.
     */
    @DatabaseField(columnName = "idCourse", uniqueCombo = true)
    private int idCourse = 0;
    @DatabaseField(columnName = "idMeal", uniqueCombo = true)
    private int idMeal = 0;
    @DatabaseField(columnName = "order")
    private int order = 0;

    public int getPrimary() {
        return primary;
    }

    public void setPrimary(int primary) {
        this.primary = primary;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getIdCourse() {
        return idCourse;
    }

    public void setIdCourse(int idCourse) {
        this.idCourse = idCourse;
    }

    public int getIdMeal() {
        return idMeal;
    }

    public void setIdMeal(int idMeal) {
        this.idMeal = idMeal;
    }

    public int getIdAlimentMenu() {
        return idAlimentMenu;
    }

    public void setIdAlimentMenu(final int idAlimentMenu) {
        this.idAlimentMenu = idAlimentMenu;
    }

    public String getStrTitle() {
        return this.strTitle;
    }

    public void setStrTitle(final String strTitle) {
        this.strTitle = strTitle;
    }
}
