/*
 * Maps a banner's target URL and image URL to the banner table, keyed by idBanner from the JSON
 * key id. It also carries a result/message pair read from the same JSON but never stored.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "banner")
public class Banner {
    @SerializedName("id")
    @DatabaseField(columnName = "idBanner", id = true)
    private int idBanner = 0;
    @SerializedName("strUrl")
    @DatabaseField(columnName = "strUrl")
    private String strUrl = "";
    @SerializedName("strUrlImg")
    @DatabaseField(columnName = "strUrlImg")
    private String strUrlImg = "";
    /**
     * Public and unpersisted: Gson fills it from the key result, and on a banner loaded from the
     * table it keeps its empty-string initial value unless set.
     */
    @SerializedName("result")
    public String strResult = "";
    /**
     * Also outside the table; it is read from the JSON key strMsg alongside result.
     */
    @SerializedName("strMsg")
    public String strMsg = "";

    public int getIdBanner() {
        return this.idBanner;
    }

    public void setIdBanner(final int idBanner) {
        this.idBanner = idBanner;
    }

    public String getStrUrl() {
        return this.strUrl;
    }

    public void setStrUrl(final String strUrl) {
        this.strUrl = strUrl;
    }

    public String getStrUrlImg() {
        return this.strUrlImg;
    }

    public void setStrUrlImg(final String strUrlImg) {
        this.strUrlImg = strUrlImg;
    }

    public String getStrResult() {
        return strResult;
    }

    public void setStrResult(final String strResult) {
        this.strResult = strResult;
    }

    public String getStrMsg() {
        return strMsg;
    }

    public void setStrMsg(final String strMsg) {
        this.strMsg = strMsg;
    }
}
