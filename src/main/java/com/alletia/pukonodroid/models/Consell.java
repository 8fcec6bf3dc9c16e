/*
 * Maps a consell record between three sources: Gson JSON through SerializedName, the ORMLite table
 * consells keyed by idConsell, and a positional String array read by the second constructor.
 * dialisi, hipertensio and predialisi are kept as int columns but exposed through boolean
 * accessors that read 1 as true and write only 1 or 0. strResult and strMsg are public, are filled
 * only from the JSON keys result and strMsg, and are never persisted. The no-argument constructor
 * gives every field a zero, false or empty-string default, while the array constructor sets only
 * the fields its columns reach.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "consells")
public class Consell {
    /**
     * Stored as an int rather than a boolean, so a JSON value such as 2 is kept as is but reads as
     * false through isDialisi.
     */
    @SerializedName("dialisi")
    @DatabaseField(columnName = "dialisi")
    private int dialisi;
    @SerializedName("hipertensio")
    @DatabaseField(columnName = "hipertensio")
    private int hipertensio;
    @SerializedName("id")
    @DatabaseField(columnName = "idConsell", id = true)
    private int idConsell;
    @DatabaseField(columnName = "isFav")
    private boolean isFav;
    @DatabaseField(columnName = "order")
    private int order;
    @SerializedName("predialisi")
    @DatabaseField(columnName = "predialisi")
    private int predialisi;
    @SerializedName("strHtmlDesc")
    @DatabaseField(columnName = "strHtmlDesc")
    private String strHtmlDesc;
    /**
     * Public and not a DatabaseField, so a Consell read from the table carries whatever its
     * constructor left here.
     */
    @SerializedName("result")
    public String strResult;
    @SerializedName("strMsg")
    public String strMsg;
    @SerializedName("strTitle")
    @DatabaseField(columnName = "strTitle")
    private String strTitle;
    @SerializedName("strUrlImg")
    @DatabaseField(columnName = "strUrlImg")
    private String strUrlImg;
    @SerializedName("strUrlShare")
    @DatabaseField(columnName = "strUrlShare")
    private String strUrlShare;
    @DatabaseField(columnName = "strTitleNormalized")
    private String strTitleNormalized;
    @SerializedName("strUrlPdf")
    @DatabaseField(columnName = "strUrlPdf")
    private String strUrlPdf;
    /**
     * The JSON key idCategory maps to the field and column idCat, so the name differs between JSON
     * and the table.
     */
    @SerializedName("idCategory")
    @DatabaseField(columnName = "idCat")
    private int idCat;

    /**
     * Sets every field explicitly; when ORMLite or Gson builds the object through this
     * constructor, any absent column or key leaves these defaults in place.
     */
    public Consell() {
        this.dialisi = 0;
        this.hipertensio = 0;
        this.idConsell = 0;
        this.isFav = false;
        this.order = 0;
        this.predialisi = 0;
        this.strHtmlDesc = "";
        this.strResult = "";
        this.strMsg = "";
        this.strTitle = "";
        this.strUrlImg = "";
        this.strUrlShare = "";
        this.strTitleNormalized = "";
        this.strUrlPdf = "";
        this.idCat = 0;
    }

    /**
     * Fills fields by position: 0 dialisi, 1 hipertensio, 2 idConsell, 3 isFav, 4 order, 5
     * predialisi, 6 strHtmlDesc, 7 strTitle, 8 strUrlImg, 9 strUrlShare, 10 strUrlPdf, 11 idCat,
     * 12 strTitleNormalized, and indexes past 12 are ignored. It does not call the no-argument
     * constructor, so with a shorter array the remaining ints stay 0, isFav stays false, and
     * Strings, including strResult and strMsg, stay null. A non-numeric value at a numeric index
     * throws NumberFormatException from Integer.parseInt.
     */
    public Consell(final String[] columns) {
        for (int i = 0; i < columns.length; i++) {
            // For example, {"1","0","42","1","3"} sets dialisi 1, hipertensio 0, idConsell 42,
            // isFav true and order 3, and leaves strTitle null.
            switch (i) {
                case 0:
                    this.dialisi = Integer.parseInt(columns[i]);
                    break;
                case 1:
                    this.hipertensio = Integer.parseInt(columns[i]);
                    break;
                case 2:
                    this.idConsell = Integer.parseInt(columns[i]);
                    break;
                case 3:
                    // Only the exact value 1 yields true: "0" and "2" both give false, and an
                    // empty string throws.
                    this.isFav = Integer.parseInt(columns[i]) == 1;
                    break;
                case 4:
                    this.order = Integer.parseInt(columns[i]);
                    break;
                case 5:
                    this.predialisi = Integer.parseInt(columns[i]);
                    break;
                case 6:
                    this.strHtmlDesc = columns[i];
                    break;
                case 7:
                    this.strTitle = columns[i];
                    break;
                case 8:
                    this.strUrlImg = columns[i];
                    break;
                case 9:
                    this.strUrlShare = columns[i];
                    break;
                case 10:
                    this.strUrlPdf = columns[i];
                    break;
                case 11:
                    this.idCat = Integer.parseInt(columns[i]);
                    break;
                case 12:
                    this.strTitleNormalized = columns[i];
                    break;
                default:
                    break;
            }
        }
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

    public String getStrUrlPdf() {
        return strUrlPdf;
    }

    public void setStrUrlPdf(final String strUrlPdf) {
        this.strUrlPdf = strUrlPdf;
    }

    public String getStrTitleNormalized() {
        return strTitleNormalized;
    }

    public void setStrTitleNormalized(final String strTitleNormalized) {
        this.strTitleNormalized = strTitleNormalized;
    }

    public int getIdCat() {
        return this.idCat;
    }

    public void setIdCat(final int idCat) {
        this.idCat = idCat;
    }

    public boolean isDialisi() {
        return this.dialisi == 1;
    }

    /**
     * Normalizes the flag to 1 or 0, so after any call here the stored int matches what isDialisi
     * reports.
     */
    public void setDialisi(final boolean dialisi) {
        if (dialisi) {
            this.dialisi = 1;
        } else {
            this.dialisi = 0;
        }
    }

    public boolean isHipertensio() {
        return this.hipertensio == 1;
    }

    public void setHipertensio(final boolean hipertensio) {
        if (hipertensio) {
            this.hipertensio = 1;
        } else {
            this.hipertensio = 0;
        }
    }

    public int getIdConsell() {
        return this.idConsell;
    }

    public void setIdConsell(final int idConsell) {
        this.idConsell = idConsell;
    }

    public boolean isFav() {
        return this.isFav;
    }

    public void setFav(final boolean isFav) {
        this.isFav = isFav;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(final int order) {
        this.order = order;
    }

    public boolean isPredialisi() {
        return this.predialisi == 1;
    }

    public void setPredialisi(final boolean predialisi) {
        if (predialisi) {
            this.predialisi = 1;
        } else {
            this.predialisi = 0;
        }
    }

    public String getStrHtmlDesc() {
        return this.strHtmlDesc;
    }

    public void setStrHtmlDesc(final String strHtmlDesc) {
        this.strHtmlDesc = strHtmlDesc;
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

    public String getStrUrlShare() {
        return this.strUrlShare;
    }

    public void setStrUrlShare(final String strUrlShare) {
        this.strUrlShare = strUrlShare;
    }
}
