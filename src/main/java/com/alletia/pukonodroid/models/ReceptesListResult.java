/*
 * Gson reads keys result, strMsg and arrayReceptes into these fields by annotation. The setters
 * let code build the same result without parsing.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Parsed recipe list response, and the database read-back handed to the listeners.
 */
public class ReceptesListResult {

    @SerializedName("result")
    private String strResult = "";

    @SerializedName("strMsg")
    private String strMsg = "";

    /**
     * Starts as an empty list so a response missing arrayReceptes still gives callers a non-null
     * list.
     */
    @SerializedName("arrayReceptes")
    private ArrayList<Recepta> arrayReceptes = new ArrayList<Recepta>();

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

    public ArrayList<Recepta> getArrayReceptes() {
        return arrayReceptes;
    }

    public void setArrayReceptes(ArrayList<Recepta> arrayReceptes) {
        this.arrayReceptes = arrayReceptes;
    }
}
