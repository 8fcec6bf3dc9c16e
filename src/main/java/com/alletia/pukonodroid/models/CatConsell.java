/*
 * Maps a row of cats_consells keyed by the caller-set idCatConsell, with a title and image URL
 * parsed from JSON. It adds order and strTitleNormalized columns that have no SerializedName, so
 * Gson maps them under their field names and they otherwise come from setters or the table.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cats_consells")
public class CatConsell {
    @SerializedName("id")
    @DatabaseField(columnName = "idCatConsell", id = true)
    private int idCatConsell = 0;
    /**
     * Defaults to 0; Gson fills it only if the response has a key named order, and the table keeps
     * whatever value was last stored.
     */
    @DatabaseField(columnName = "order")
    private int order = 0;
    @SerializedName("strTitle")
    @DatabaseField(columnName = "strTitle")
    private String strTitle = "";
    @SerializedName("strUrlImg")
    @DatabaseField(columnName = "strUrlImg")
    private String strUrlImg = "";
    /**
     * Persisted, but nothing in this class derives it from strTitle, so it stays empty unless
     * setStrTitleNormalized is called.
     */
    @DatabaseField(columnName = "strTitleNormalized")
    private String strTitleNormalized = "";

    public String getStrTitleNormalized() {
        return strTitleNormalized;
    }

    public void setStrTitleNormalized(final String strTitleNormalized) {
        this.strTitleNormalized = strTitleNormalized;
    }

    public int getIdCatConsell() {
        return this.idCatConsell;
    }

    public void setIdCatConsell(final int idCatConsell) {
        this.idCatConsell = idCatConsell;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(final int order) {
        this.order = order;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(final String strTitle) {
        this.strTitle = strTitle;
    }

    public String getStrUrlImg() {
        return this.strUrlImg;
    }

    public void setStrUrlImg(final String strUrlImg) {
        this.strUrlImg = strUrlImg;
    }
}
