/*
 * Gson maps keys result, strMsg and arrayConsells onto these fields by annotation. Renaming a Java
 * field is harmless, but altering an annotation stops that key from parsing.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Parsed tip list response, and the database read-back handed to the listeners.
 */
public class ConsellsListResult {

    @SerializedName("result")
    private String strResult = "";

    @SerializedName("strMsg")
    private String strMsg = "";

    /**
     * Defaults to an empty list so a response without arrayConsells still gives a non-null list.
     */
    @SerializedName("arrayConsells")
    private ArrayList<Consell> arrayConsells = new ArrayList<Consell>();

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

    public ArrayList<Consell> getArrayConsells() {
        return arrayConsells;
    }

    public void setArrayConsells(ArrayList<Consell> arrayConsells) {
        this.arrayConsells = arrayConsells;
    }
}
