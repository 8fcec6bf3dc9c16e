/*
 * Persists a shopping entry in aliments_compra holding only an id, a title and a selected flag. It
 * implements Serializable, so it can pass through Java serialization as well as Gson and ORMLite.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "aliments_compra")
public class AlimentComprar implements Serializable {
    @SerializedName("idAliment")
    @DatabaseField(columnName = "idAliment", id = true)
    private long idAliment = 0;
    @SerializedName("strTitle")
    @DatabaseField(columnName = "strTitle")
    private String strTitle = "";
    @SerializedName("selected")
    @DatabaseField(columnName = "selected")
    private boolean selected = false;

    /**
     * The no-argument constructor lets ORMLite and Gson instantiate the object before they fill
     * its fields.
     */
    public AlimentComprar() {
    }

    public AlimentComprar(long idAliment, String strTitle, boolean selected) {
        this.idAliment = idAliment;
        this.strTitle = strTitle;
        this.selected = selected;
    }

    public long getIdAliment() {
        return idAliment;
    }

    public void setIdAliment(final long idAliment) {
        this.idAliment = idAliment;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(final String strTitle) {
        this.strTitle = strTitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }
}
