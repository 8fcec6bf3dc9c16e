/*
 * Binds one menu both to JSON keys through Gson and to columns of the menus table through ORMLite,
 * so one object can be parsed from a response and then stored. Three flags are kept as 0 or 1
 * integers in storage and JSON but exposed as booleans. The result and message strings and the
 * meal list come only from JSON and are not stored. The isFav and order columns carry no JSON key
 * annotation.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable(tableName = "menus")
public class Menu {
    @SerializedName("dialisi")
    @DatabaseField(columnName = "dialisi")
    private int dialisi;

    @SerializedName("hipertensio")
    @DatabaseField(columnName = "hipertensio")
    private int hipertensio;

    @SerializedName("id")
    @DatabaseField(columnName = "idMenu", id = true)
    private int idMenu;

    @DatabaseField(columnName = "isFav")
    private boolean isFav;

    @DatabaseField(columnName = "order")
    private int order;

    @SerializedName("predialisi")
    @DatabaseField(columnName = "predialisi")
    private int predialisi;

    @SerializedName("strTitle")
    @DatabaseField(columnName = "strTitle")
    private String strTitle;

    @SerializedName("idCategory")
    @DatabaseField(columnName = "idCat")
    private int idCat;

    /**
     * This field has a JSON key but no column annotation, so it travels only with the response and
     * is never written to the table.
     */
    @SerializedName("result")
    public String strResult;

    @SerializedName("strMsg")
    public String strMsg;

    @SerializedName("arrayMeal")
    private ArrayList<Meal> arrayMeals;

    public ArrayList<Meal> getArrayMeals() {
        return arrayMeals;
    }

    public void setArrayMeals(ArrayList<Meal> arrayMeals) {
        this.arrayMeals = arrayMeals;
    }

    public String getStrResult() {
        return strResult;
    }

    public void setStrResult(String strResult) {
        this.strResult = strResult;
    }

    public String getStrMsg() {
        return strMsg;
    }

    public void setStrMsg(String strMsg) {
        this.strMsg = strMsg;
    }

    public int getIdCat() {
        return idCat;
    }

    public void setIdCat(int idCat) {
        this.idCat = idCat;
    }

    /**
     * Gson and ORMLite both build instances through this constructor, so a missing key or column
     * leaves strings empty and the meal list non-null.
     */
    public Menu()
    {
        dialisi = 0;
        hipertensio = 0;
        idMenu = 0;
        isFav = false;
        order = 0;
        predialisi = 0;
        strTitle = "";
        idCat = 0;
        strResult = "";
        strMsg = "";

        arrayMeals = new  ArrayList<Meal>();
    }

    /**
     * Only the value 1 counts as true; 0, or any other number such as 2 from the JSON, reads as
     * false.
     */
    public boolean isDialisi() {
        return dialisi == 1;
    }

    public void setDialisi(boolean value) {
        if(value)
            this.dialisi = 1;
        else
            this.dialisi = 0;
    }

    public boolean isHipertensio() {
        return hipertensio == 1;
    }

    public void setHipertensio(boolean value) {
        if(value)
            this.hipertensio = 1;
        else
            this.hipertensio = 0;
    }

    public int getIdMenu() {
        return idMenu;
    }

    public void setIdMenu(int idMenu) {
        this.idMenu = idMenu;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean isFav) {
        this.isFav = isFav;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isPredialisi() {
        return predialisi == 1;
    }

    public void setPredialisi(boolean value) {
        if(value)
            this.predialisi = 1;
        else
            this.predialisi = 0;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }
}
