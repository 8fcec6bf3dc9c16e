/*
 * Maps a menu to the same menus table as Menu, using the same column names for the shared fields,
 * and adds a normalized title column and a PDF link column. Gson fills it from JSON, including the
 * order key that Menu leaves without a JSON annotation, and ORMLite persists each field marked as
 * a column. The three flags are stored as 0 or 1 integers behind boolean accessors. The result,
 * the message and the meal list are JSON-only. toString prints every field, the list included.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable(tableName = "menus")
public class MenuPlats {
    @SerializedName("dialisi")
    @DatabaseField(columnName = "dialisi")
    private int dialisi;

    @SerializedName("hipertensio")
    @DatabaseField(columnName = "hipertensio")
    private int hipertensio;

    /**
     * The JSON id becomes the primary key idMenu, so saving two objects with the same id targets
     * one row.
     */
    @SerializedName("id")
    @DatabaseField(columnName = "idMenu", id = true)
    private int idMenu;

    @DatabaseField(columnName = "isFav")
    private boolean isFav;

    /**
     * Because order is annotated for both JSON and storage, a value for order in the response
     * overwrites the default 0.
     */
    @SerializedName("order")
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
     * This field and strMsg are not columns: they come only from the response, and an object read
     * back from the table has the constructor's empty strings in them.
     */
    @SerializedName("result")
    public String strResult;

    @SerializedName("strMsg")
    public String strMsg;

    @SerializedName("arrayMeal")
    private ArrayList<Meal> arrayMeals;

    /**
     * This is a stored column with no JSON key annotation. Nothing in this class derives it from
     * strTitle, so it stays empty unless it is set in code or read from a row.
     */
    @DatabaseField(columnName = "strTitleNormalized")
    private String strTitleNormalized;

    @SerializedName("strUrlPdf")
    @DatabaseField(columnName = "strUrlPdf")
    private String strUrlPdf;

    /**
     * Runs for each instance Gson or ORMLite builds, so fields that a response or row leaves out
     * keep these empty or zero values instead of null.
     */
    public MenuPlats()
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


        arrayMeals = new  ArrayList<>();
        strTitleNormalized = "";
        strUrlPdf = "";
    }

    public String getStrTitleNormalized() {
        return strTitleNormalized;
    }

    public void setStrTitleNormalized(String strTitleNormalized) {
        this.strTitleNormalized = strTitleNormalized;
    }

    public String getStrUrlPdf() {
        return strUrlPdf;
    }

    public void setStrUrlPdf(String strUrlPdf) {
        this.strUrlPdf = strUrlPdf;
    }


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


    public boolean isDialisi() {
        return dialisi == 1;
    }

    /**
     * Writes 1 for true and 0 for false. isDialisi reads only 1 as true, so a stored 2 would read
     * back as false.
     */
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

    /**
     * The meal list is printed through ArrayList's toString, which calls each Meal's own toString.
     */
    @Override
    public String toString() {
        return "MenuPlats{" +
                "dialisi=" + dialisi +
                ", hipertensio=" + hipertensio +
                ", idMenu=" + idMenu +
                ", isFav=" + isFav +
                ", order=" + order +
                ", predialisi=" + predialisi +
                ", strTitle='" + strTitle + '\'' +
                ", idCat=" + idCat +
                ", strResult='" + strResult + '\'' +
                ", strMsg='" + strMsg + '\'' +
                ", arrayMeals=" + arrayMeals +
                ", strTitleNormalized='" + strTitleNormalized + '\'' +
                ", strUrlPdf='" + strUrlPdf + '\'' +
                '}';
    }
}
