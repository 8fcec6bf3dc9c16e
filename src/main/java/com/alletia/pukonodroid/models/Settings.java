/*
 * Keeps eight boolean flags, bound to JSON keys by Gson and to columns of the settings table by
 * ORMLite. Unlike the content models, these flags are real booleans rather than 0/1 integers.
 * modificar copies every flag from another Settings into this one but leaves this object's own id
 * alone, so a stored row can take on new values and keep its key.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "settings")
public class Settings {

    /**
     * With generatedId = true, ORMLite lets the database assign the key when the row is created,
     * and a new object holds 0 until then. The JSON id key can also fill this field.
     */
    @SerializedName("id")
    @DatabaseField(columnName = "idSettings", generatedId = true)
    private int idSettings;

    @SerializedName("dialisi")
    @DatabaseField(columnName = "dialisi")
    private boolean dialisi;

    @SerializedName("predialisi")
    @DatabaseField(columnName = "predialisi")
    private boolean predialisi;

    @SerializedName("hipertensio")
    @DatabaseField(columnName = "hipertensio")
    private boolean hipertensio;

    @SerializedName("insuf_renal")
    @DatabaseField(columnName = "insuf_renal")
    private boolean insufRenal;

    @SerializedName("k")
    @DatabaseField(columnName = "k")
    private boolean k;

    @SerializedName("na")
    @DatabaseField(columnName = "na")
    private boolean na;

    @SerializedName("p")
    @DatabaseField(columnName = "p")
    private boolean p;

    @SerializedName("pacient")
    @DatabaseField(columnName = "pacient")
    private boolean pacient;

    /**
     * All flags start false and the id starts at 0, which ORMLite treats as not yet assigned for a
     * generated id.
     */
    public Settings()
    {
        idSettings = 0;
        dialisi = false;
        predialisi = false;
        hipertensio = false;
        insufRenal = false;
        k = false;
        na = false;
        p = false;
        pacient = false;
    }

    public boolean isDialisi() {
        return dialisi;
    }

    public void setDialisi(boolean dialisi) {
        this.dialisi = dialisi;
    }

    public boolean isPredialisi() {
        return predialisi;
    }

    public void setPredialisi(boolean predialisi) {
        this.predialisi = predialisi;
    }

    public boolean isHipertensio() {
        return hipertensio;
    }

    public void setHipertensio(boolean hipertensio) {
        this.hipertensio = hipertensio;
    }

    public boolean isInsufRenal() {
        return insufRenal;
    }

    public void setInsufRenal(boolean insufRenal) {
        this.insufRenal = insufRenal;
    }

    public boolean isK() {
        return k;
    }

    public void setK(boolean k) {
        this.k = k;
    }

    public boolean isNa() {
        return na;
    }

    public void setNa(boolean na) {
        this.na = na;
    }

    public boolean isP() {
        return p;
    }

    public void setP(boolean p) {
        this.p = p;
    }

    public boolean isPacient() {
        return pacient;
    }

    public void setPacient(boolean pacient) {
        this.pacient = pacient;
    }

    /**
     * Copies all eight flags but not idSettings, so the object keeps the identity of the row it
     * came from. A null argument throws NullPointerException at the first getter call.
     */
    public void modificar(Settings s)
    {
        this.dialisi = s.isDialisi();
        this.predialisi = s.isPredialisi();
        this.hipertensio = s.isHipertensio();
        this.insufRenal = s.isInsufRenal();
        this.k = s.isK();
        this.na = s.isNa();
        this.p = s.isP();
        this.pacient = s.isPacient();
    }
}
