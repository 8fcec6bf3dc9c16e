/*
 * Maps a row of cats_receptes keyed by idCatRecepta from the JSON key id. idType, pos, title and
 * image URL are also parsed from JSON, and an order column has no JSON key of its own. Unlike
 * CatConsell and CatMenu, this class has no normalized title column.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cats_receptes")
public class CatRecepta {
    @SerializedName("id")
    @DatabaseField(columnName = "idCatRecepta", id = true)
    private int idCatRecepta = 0;
    /**
     * Plain int column read from the JSON key idType; this class attaches no meaning to its
     * values.
     */
    @SerializedName("idType")
    @DatabaseField(columnName = "idType")
    private int idType = 0;
    /**
     * Distinct from pos: order has no SerializedName and defaults to 0, while pos is filled from
     * the JSON key pos.
     */
    @DatabaseField(columnName = "order")
    private int order = 0;
    @SerializedName("pos")
    @DatabaseField(columnName = "pos")
    private int pos = 0;
    @SerializedName("strTitle")
    @DatabaseField(columnName = "strTitle")
    private String strTitle = "";
    @SerializedName("strUrlImg")
    @DatabaseField(columnName = "strUrlImg")
    private String strUrlImg = "";

    public int getPos() {
        return pos;
    }

    public void setPos(final int pos) {
        this.pos = pos;
    }

    public int getIdCatRecepta() {
        return this.idCatRecepta;
    }

    public void setIdCatRecepta(final int idCatRecepta) {
        this.idCatRecepta = idCatRecepta;
    }

    public int getIdType() {
        return this.idType;
    }

    public void setIdType(final int idType) {
        this.idType = idType;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(final int order) {
        this.order = order;
    }

    public String getStrTitle() {
        return this.strTitle;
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
