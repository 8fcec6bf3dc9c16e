/*
 * Maps a row of courses with a generated PRIMARY key; the pair idCourse and idMeal must be unique,
 * so one course id can be stored once per meal. The aliment and recipe lists are parsed from JSON
 * but have no DatabaseField, so they exist only on objects built from a response and are empty on
 * objects loaded from the table.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable(tableName = "courses")
public class Course {
    @DatabaseField(columnName = "PRIMARY", generatedId = true)
    private int primary;
    @SerializedName("id")
    @DatabaseField(columnName = "idCourse", uniqueCombo = true)
    private int idCourse = 0;
    @DatabaseField(columnName = "order")
    private int order = 0;
    @SerializedName("strTitle")
    @DatabaseField(columnName = "strTitle")
    private String strTitle = "";
    /**
     * Holds AlimentMenu entries from the JSON key arrayAliments; AlimentMenu has its own
     * aliments_menus table, whose rows also carry idCourse and idMeal columns.
     */
    @SerializedName("arrayAliments")
    private ArrayList<AlimentMenu> arrayAliments = new ArrayList<>();
    /**
     * The JSON key is arrayReceipt, while the field and its accessors are named arrayReceptes.
     */
    @SerializedName("arrayReceipt")
    private ArrayList<Recepta> arrayReceptes = new ArrayList<>();
    /**
     * Has no SerializedName, so Gson maps it under the key idMeal; together with idCourse it forms
     * the unique pair.
     */
    @DatabaseField(columnName = "idMeal", uniqueCombo = true)
    private int idMeal = 0;

    public int getPrimary() {
        return primary;
    }

    public void setPrimary(final int primary) {
        this.primary = primary;
    }

    public ArrayList<AlimentMenu> getArrayAliments() {
        return this.arrayAliments;
    }

    public void setArrayAliments(final ArrayList<AlimentMenu> arrayAliments) {
        this.arrayAliments = arrayAliments;
    }

    public ArrayList<Recepta> getArrayReceptes() {
        return this.arrayReceptes;
    }

    public void setArrayReceptes(final ArrayList<Recepta> arrayReceptes) {
        this.arrayReceptes = arrayReceptes;
    }

    public int getIdCourse() {
        return this.idCourse;
    }

    public int getIdMeal() {
        return idMeal;
    }

    public void setIdMeal(final int idMeal) {
        this.idMeal = idMeal;
    }

    public void setIdCourse(final int idCourse) {
        this.idCourse = idCourse;
    }

    public int getOrder() {
        return this.order;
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
