/*
 * Maps a row of cats_menus keyed by the caller-set idCatMenu from the JSON key id. Title, image
 * URL and pos are parsed from JSON, while order and strTitleNormalized are local columns with no
 * key name of their own.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cats_menus")
public class CatMenu {
    @SerializedName("id")
    @DatabaseField(columnName = "idCatMenu", id = true)
    private int idCatMenu = 0;
    /**
     * Separate from pos: pos is read from the JSON key pos, while order has no SerializedName, and
     * this class never links the two.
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
     * Stored but never computed from strTitle here; it stays empty until setStrTitleNormalized is
     * called.
     */
    @DatabaseField(columnName = "strTitleNormalized")
    private String strTitleNormalized = "";
    @SerializedName("pos")
    @DatabaseField(columnName = "pos")
    private int pos = 0;

    public String getStrTitleNormalized() {
        return strTitleNormalized;
    }

    public void setStrTitleNormalized(final String strTitleNormalized) {
        this.strTitleNormalized = strTitleNormalized;
    }

    public int getIdCatMenu() {
        return this.idCatMenu;
    }

    public void setIdCatMenu(final int idCatMenu) {
        this.idCatMenu = idCatMenu;
    }

    public int getPos() {
        return this.pos;
    }

    public void setPos(final int pos) {
        this.pos = pos;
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
