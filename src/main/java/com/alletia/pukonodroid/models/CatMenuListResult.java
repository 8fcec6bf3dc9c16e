/*
 * The annotations bind JSON keys result, strMsg and arrayCats to the fields. Only the annotation
 * strings matter to parsing, not the Java names.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Parsed menu category list response, and the database read-back handed to the listeners.
 */
public class CatMenuListResult {

    @SerializedName("result")
    private String strResult = "";

    @SerializedName("strMsg")
    private String strMsg = "";

    /**
     * Initialised to an empty list so an answer lacking arrayCats leaves callers a list, not null.
     */
    @SerializedName("arrayCats")
    private ArrayList<CatMenu> arrayCats = new ArrayList<CatMenu>();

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

    public ArrayList<CatMenu> getArrayCats() {
        return arrayCats;
    }

    public void setArrayCats(ArrayList<CatMenu> arrayCats) {
        this.arrayCats = arrayCats;
    }
}
