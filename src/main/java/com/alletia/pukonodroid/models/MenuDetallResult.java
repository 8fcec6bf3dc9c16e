/*
 * Carries one parsed menu detail response: a result string and message, the category id, three
 * integer flags, the meal list and a PDF link. It has no database annotations. Unlike Menu, it
 * keeps the flags as raw integers, so callers compare the numbers themselves.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MenuDetallResult {

    @SerializedName("result")
    public String strResult;

    @SerializedName("strMsg")
    public String strMsg;

    @SerializedName("idCategory")
    public int idCategory;

    @SerializedName("predialisi")
    public int predialisi;

    @SerializedName("dialisi")
    public int dialisi;

    @SerializedName("hipertensio")
    public int hipertensio;

    /**
     * This is the only private field; it is filled from the arrayMeal key and reached through its
     * getter and setter.
     */
    @SerializedName("arrayMeal")
    private ArrayList<Meal> arrayMeals;

    @SerializedName("strUrlPdf")
    public String strUrlPdf;

    /**
     * With these defaults, a response that lacks a key still yields empty strings and an empty
     * meal list from the getters instead of null.
     */
    public MenuDetallResult()
    {
        strResult = "";
        strMsg = "";
        idCategory = 0;
        predialisi = 0;
        dialisi = 0;
        hipertensio = 0;
        arrayMeals = new  ArrayList<Meal>();
        strUrlPdf = "";
    }

    public String getStrResult() {
        return strResult;
    }

    public void setStrResult(String strResult) {
        this.strResult = strResult;
    }

    public String getStrUrlPdf() {
        return strUrlPdf;
    }

    public void setStrUrlPdf(String strUrlPdf) {
        this.strUrlPdf = strUrlPdf;
    }

    public String getStrMsg() {
        return strMsg;
    }

    public void setStrMsg(String strMsg) {
        this.strMsg = strMsg;
    }

    public ArrayList<Meal> getArrayMeals() {
        return arrayMeals;
    }

    public void setArrayMeals(ArrayList<Meal> arrayMeals) {
        this.arrayMeals = arrayMeals;
    }

    public int getIdCategory() {
        return idCategory;
    }

    public void setIdCategory(int idCategory) {
        this.idCategory = idCategory;
    }

    /**
     * Returns the raw number, so a caller decides whether values other than 0 or 1 count as set.
     */
    public int getPredialisi() {
        return predialisi;
    }

    public void setPredialisi(int predialisi) {
        this.predialisi = predialisi;
    }

    public int getDialisi() {
        return dialisi;
    }

    public void setDialisi(int dialisi) {
        this.dialisi = dialisi;
    }

    public int getHipertensio() {
        return hipertensio;
    }

    public void setHipertensio(int hipertensio) {
        this.hipertensio = hipertensio;
    }

}
