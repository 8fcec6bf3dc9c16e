/*
 * Gson maps the JSON keys result, strMsg and arrayAliments onto these fields through the
 * annotations. A field can be renamed freely, but changing an annotation breaks parsing.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Parsed food list response, and the database read-back handed to the listeners.
 */
public class AlimentsListResult {

    /**
     * Starts as an empty string, and the list below as an empty list, so a key missing from the
     * JSON leaves a usable value instead of null.
     */
    @SerializedName("result")
    private String strResult = "";

    @SerializedName("strMsg")
    private String strMsg = "";

    @SerializedName("arrayAliments")
    private ArrayList<Aliment> arrayAliments = new ArrayList<Aliment>();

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

    public ArrayList<Aliment> getArrayAliments() {
        return arrayAliments;
    }

    public void setArrayAliments(ArrayList<Aliment> arrayAliments) {
        this.arrayAliments = arrayAliments;
    }
}
