/*
 * The three annotated keys result, strMsg and arrayMenus are what Gson reads. The setters let
 * other code fill the same shape without JSON.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Parsed menu list response, and the database read-back handed to the listeners.
 */
public class MenusListResult {

    @SerializedName("result")
    private String strResult = "";

    @SerializedName("strMsg")
    private String strMsg = "";

    /**
     * Empty rather than null by default, so an answer missing arrayMenus still hands callers a
     * list.
     */
    @SerializedName("arrayMenus")
    private ArrayList<MenuPlats> arrayMenus = new ArrayList<MenuPlats>();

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

    public ArrayList<MenuPlats> getArrayMenus() {
        return arrayMenus;
    }

    public void setArrayMenus(ArrayList<MenuPlats> arrayMenus) {
        this.arrayMenus = arrayMenus;
    }
}
