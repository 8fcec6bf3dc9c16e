/*
 * Gson reads the keys result, strMsg and arrayCats into these fields by their annotations. The
 * setters let code outside parsing build the same object by hand.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Parsed tip category list response, and the database read-back handed to the listeners.
 */
public class CatConsellListResult {

    @SerializedName("result")
    private String strResult = "";

    @SerializedName("strMsg")
    private String strMsg = "";

    /**
     * Begins empty rather than null, so a response without arrayCats still yields a list that can
     * be iterated.
     */
    @SerializedName("arrayCats")
    private ArrayList<CatConsell> arrayCats = new ArrayList<CatConsell>();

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

    public ArrayList<CatConsell> getArrayCats() {
        return arrayCats;
    }

    public void setArrayCats(ArrayList<CatConsell> arrayCats) {
        this.arrayCats = arrayCats;
    }
}
