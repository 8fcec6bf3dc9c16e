/*
 * Maps one aliment record between Gson JSON and the ORMLite table aliments, keyed by the
 * caller-supplied idAliment. Most fields carry both annotations, so one object can be parsed from
 * a response and then stored. arrayConsell has no DatabaseField, so it lives only in memory and
 * JSON. isFav, order and the two normalized strings have no SerializedName, so Gson maps them
 * under their own field names. Every field starts at zero, false, an empty string or an empty
 * list, so a parsed object with missing keys keeps those defaults.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable(tableName = "aliments")
public class Aliment {
    @SerializedName("id")
    @DatabaseField(columnName = "idAliment", id = true)
    private int idAliment = 0;
    /**
     * Without SerializedName, Gson reads and writes this under the key isFav; the value is kept in
     * the table alongside the parsed data.
     */
    @DatabaseField(columnName = "isFav")
    private boolean isFav = false;
    @SerializedName("k")
    @DatabaseField(columnName = "k")
    private float k = 0;
    @SerializedName("na")
    @DatabaseField(columnName = "na")
    private float na = 0;
    /**
     * Like isFav, it has no JSON key name of its own and defaults to 0 until a setter or a table
     * read fills it.
     */
    @DatabaseField(columnName = "order")
    private int order = 0;
    @SerializedName("p")
    @DatabaseField(columnName = "p")
    private float p = 0;
    @SerializedName("strDesc")
    @DatabaseField(columnName = "strDesc")
    private String strDesc = "";
    @SerializedName("strTitle")
    @DatabaseField(columnName = "strTitle")
    private String strTitle = "";
    @SerializedName("strUrlShare")
    @DatabaseField(columnName = "strUrlShare")
    private String strUrlShare = "";
    @DatabaseField(columnName = "strTitleNormalized")
    private String strTitleNormalized = "";
    @DatabaseField(columnName = "strDescNormalized")
    private String strDescNormalized = "";
    /**
     * Not a database column, so an Aliment loaded from aliments comes back with an empty list;
     * AlimentConsell rows hold idAliment/idConsell int pairs in a separate table.
     */
    @SerializedName("arrayConsell")
    private ArrayList<Consell> arrayConsell = new ArrayList<>();

    public String getStrTitleNormalized() {
        return strTitleNormalized;
    }

    public void setStrTitleNormalized(final String strTitleNormalized) {
        this.strTitleNormalized = strTitleNormalized;
    }

    public String getStrDescNormalized() {
        return strDescNormalized;
    }

    public void setStrDescNormalized(final String strDescNormalized) {
        this.strDescNormalized = strDescNormalized;
    }

    public int getIdAliment() {
        return this.idAliment;
    }

    public void setIdAliment(final int idAliment) {
        this.idAliment = idAliment;
    }

    public boolean isFav() {
        return this.isFav;
    }

    public void setFav(final boolean isFav) {
        this.isFav = isFav;
    }

    public float getK() {
        return this.k;
    }

    public void setK(final float k) {
        this.k = k;
    }

    public float getNa() {
        return this.na;
    }

    public void setNa(final float na) {
        this.na = na;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(final int order) {
        this.order = order;
    }

    public float getP() {
        return this.p;
    }

    public void setP(final float p) {
        this.p = p;
    }

    public String getStrDesc() {
        return this.strDesc;
    }

    public void setStrDesc(final String strDesc) {
        this.strDesc = strDesc;
    }

    public String getStrTitle() {
        return this.strTitle;
    }

    public void setStrTitle(final String strTitle) {
        this.strTitle = strTitle;
    }

    public String getStrUrlShare() {
        return this.strUrlShare;
    }

    public void setStrUrlShare(final String strUrlShare) {
        this.strUrlShare = strUrlShare;
    }

    /**
     * Returns the field reference itself, so a caller that adds to or clears the list changes this
     * object.
     */
    public ArrayList<Consell> getArrayConsell() {
        return this.arrayConsell;
    }

    public void setArrayConsell(final ArrayList<Consell> arrayConsell) {
        this.arrayConsell = arrayConsell;
    }
}
