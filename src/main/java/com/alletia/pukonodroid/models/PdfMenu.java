/*
 * Gson copies the keys result, strMsg and strUrlPdf into these fields through the annotations.
 * Each starts as an empty string, so a key left out of the answer yields "" rather than null.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;

/**
 * Parsed answer of the menu PDF request: the URL of a category's PDF.
 */
public class PdfMenu {

    @SerializedName("result")
    private String strResult = "";

    @SerializedName("strMsg")
    private String strMsg = "";

    /**
     * Stays "" when the answer carries no URL, so check it before using it as an address.
     */
    @SerializedName("strUrlPdf")
    private String strUrlPdf = "";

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

    public String getStrUrlPdf() {
        return strUrlPdf;
    }

    public void setStrUrlPdf(String strUrlPdf) {
        this.strUrlPdf = strUrlPdf;
    }
}
