/*
 * Describes one recipe for both Gson parsing and ORMLite storage in the receptes table, with the
 * JSON id as its primary key. Most fields take both a JSON key and a column. The result and
 * message strings are JSON-only. isFav, order, idCourse, idMeal, strTitleNormalized and score are
 * columns with no JSON key annotation, so Gson can bind them only by their own field names;
 * otherwise they keep their defaults until set in code or read from a row. The three flags are
 * stored as 0 or 1 integers behind boolean accessors.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "receptes")
public class Recepta {

    /**
     * With id = true, the value from the JSON id key is the row key, so saving a recipe with an
     * existing id refers to that same row.
     */
    @SerializedName("id")
    @DatabaseField(columnName = "idRecepta", id = true)
    private int idRecepta;

    @SerializedName("dialisi")
    @DatabaseField(columnName = "dialisi")
    private int dialisi;

    @SerializedName("hipertensio")
    @DatabaseField(columnName = "hipertensio")
    private int hipertensio;

    /**
     * The JSON key idCategory lands in the idCatRecepta column, so queries on the table must use
     * that column name.
     */
    @SerializedName("idCategory")
    @DatabaseField(columnName = "idCatRecepta")
    private int idCatRecepta;

    @SerializedName("idType")
    @DatabaseField(columnName = "idType")
    private int idType;

    /**
     * A freshly parsed recipe has this flag false until it is set in code or loaded from a stored
     * row.
     */
    @DatabaseField(columnName = "isFav")
    private boolean isFav;

    @DatabaseField(columnName = "order")
    private int order;

    @SerializedName("predialisi")
    @DatabaseField(columnName = "predialisi")
    private int predialisi;

    @SerializedName("strTitle")
    @DatabaseField(columnName = "strTitle")
    private String strTitle;

    /**
     * The image, share and video links are plain strings, and an absent key leaves them empty
     * rather than null.
     */
    @SerializedName("strUrlImg")
    @DatabaseField(columnName = "strUrlImg")
    private String strUrlImg;

    @SerializedName("strUrlShare")
    @DatabaseField(columnName = "strUrlShare")
    private String strUrlShare;

    @SerializedName("strUrlVideo")
    @DatabaseField(columnName = "strUrlVideo")
    private String strUrlVideo;

    /**
     * These are the public response status and message fields. Without column annotations they are
     * not written to receptes, and they come back empty from a stored row.
     */
    @SerializedName("result")
    public String strResult;

    @SerializedName("strMsg")
    public String strMsg;

    /**
     * These two ids and strTitleNormalized are columns with no JSON key annotation. Nothing here
     * links idCourse or idMeal to other tables, so they are plain numbers.
     */
    @DatabaseField(columnName = "idCourse")
    private int idCourse;

    @DatabaseField(columnName = "idMeal")
    private int idMeal;

    @DatabaseField(columnName = "strTitleNormalized")
    private String strTitleNormalized;

    /**
     * This HTML field, the two after it and the nutrition HTML below are each stored as one whole
     * string; nothing here parses or checks the markup.
     */
    @SerializedName("strHtmlIngredients")
    @DatabaseField(columnName = "strHtmlIngredients")
    private String strHtmlIngredients;

    @SerializedName("strHtmlDesc")
    @DatabaseField(columnName = "strHtmlDesc")
    private String strHtmlDesc;

    @SerializedName("strHtmlExtraInfo")
    @DatabaseField(columnName = "strHtmlExtraInfo")
    private String strHtmlExtraInfo;

    @SerializedName("strAuthor")
    @DatabaseField(columnName = "strAuthor")
    private String strAuthor;

    @SerializedName("strUrlImgAuthor")
    @DatabaseField(columnName = "strUrlImgAuthor")
    private String strUrlImgAuthor;

    @SerializedName("strMailAuthor")
    @DatabaseField(columnName = "strMailAuthor")
    private String strMailAuthor;

    @SerializedName("strUrlPdf")
    @DatabaseField(columnName = "strUrlPdf")
    private String strUrlPdf;

    /**
     * This is a stored column with no JSON key annotation, and it starts at 0.
     */
    @DatabaseField(columnName = "score")
    private int score;

    @SerializedName("strHtmlInfoNutricional")
    @DatabaseField(columnName = "strHtmlInfoNutricional")
    private String strHtmlInfoNutricional;


    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getStrHtmlIngredients() {
        return strHtmlIngredients;
    }

    public void setStrHtmlIngredients(String strHtmlIngredients) {
        this.strHtmlIngredients = strHtmlIngredients;
    }

    public String getStrHtmlDesc() {
        return strHtmlDesc;
    }

    public void setStrHtmlDesc(String strHtmlDesc) {
        this.strHtmlDesc = strHtmlDesc;
    }

    public String getStrHtmlExtraInfo() {
        return strHtmlExtraInfo;
    }

    public void setStrHtmlExtraInfo(String strHtmlExtraInfo) {
        this.strHtmlExtraInfo = strHtmlExtraInfo;
    }

    public String getStrAuthor() {
        return strAuthor;
    }

    public void setStrAuthor(String strAuthor) {
        this.strAuthor = strAuthor;
    }

    public String getStrUrlImgAuthor() {
        return strUrlImgAuthor;
    }

    public void setStrUrlImgAuthor(String strUrlImgAuthor) {
        this.strUrlImgAuthor = strUrlImgAuthor;
    }

    public String getStrMailAuthor() {
        return strMailAuthor;
    }

    public void setStrMailAuthor(String strMailAuthor) {
        this.strMailAuthor = strMailAuthor;
    }

    public String getStrUrlPdf() {
        return strUrlPdf;
    }

    public void setStrUrlPdf(String strUrlPdf) {
        this.strUrlPdf = strUrlPdf;
    }

    public int getIdCourse() {
        return idCourse;
    }

    public void setIdCourse(int idCourse) {
        this.idCourse = idCourse;
    }

    public int getIdMeal() {
        return idMeal;
    }

    public void setIdMeal(int idMeal) {
        this.idMeal = idMeal;
    }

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

    /**
     * Every string starts empty and every number at zero, so a key missing from a response or a
     * column missing from a row reads as empty rather than null. Gson and ORMLite both build
     * instances through this constructor.
     */
    public Recepta()
    {
        idRecepta = 0;
        dialisi = 0;
        hipertensio = 0;
        idCatRecepta = 0;
        idType = 0;
        isFav = false;
        order = 0;
        predialisi = 0;
        strTitle = "";
        strUrlImg = "";
        strUrlShare = "";
        strUrlVideo = "";
        strResult = "";
        strMsg = "";
        idCourse = 0;
        idMeal = 0;
        strTitleNormalized = "";
        strHtmlIngredients = "";
        strHtmlDesc = "";
        strHtmlExtraInfo = "";
        strAuthor = "";
        strUrlImgAuthor = "";
        strMailAuthor = "";
        strUrlPdf = "";
        score = 0;
        strHtmlInfoNutricional = "";
    }

    /**
     * Returns true only for a stored 1; any other number, such as 2 from the JSON, gives false.
     */
    public boolean isDialisi() {
        return dialisi == 1;
    }

    /**
     * Maps true to 1 and false to 0, the only values this setter puts into the column for
     * isDialisi to read.
     */
    public void setDialisi(boolean dialisi) {
        this.dialisi = dialisi ? 1 : 0;
    }

    public boolean isHipertensio() {
        return hipertensio == 1;
    }

    public void setHipertensio(boolean hipertensio) {
        this.hipertensio = hipertensio ? 1 : 0;
    }

    public int getIdCatRecepta() {
        return idCatRecepta;
    }

    public void setIdCatRecepta(int idCatRecepta) {
        this.idCatRecepta = idCatRecepta;
    }

    public int getIdRecepta() {
        return idRecepta;
    }

    public void setIdRecepta(int idRecepta) {
        this.idRecepta = idRecepta;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean isFav) {
        this.isFav = isFav;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isPredialisi() {
        return predialisi == 1;
    }

    /**
     * Uses the same 0 or 1 encoding as the dialisi and hipertensio setters, written as an if/else
     * instead of a conditional expression.
     */
    public void setPredialisi(boolean value) {
        if(value)
            this.predialisi = 1;
        else
            this.predialisi = 0;
    }

    public String getStrHtmlInfoNutricional() {
        return strHtmlInfoNutricional;
    }

    public void setStrHtmlInfoNutricional(String strHtmlInfoNutricional) {
        this.strHtmlInfoNutricional = strHtmlInfoNutricional;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public String getStrUrlImg() {
        return strUrlImg;
    }

    public void setStrUrlImg(String strUrlImg) {
        this.strUrlImg = strUrlImg;
    }

    public String getStrUrlShare() {
        return strUrlShare;
    }

    public void setStrUrlShare(String strUrlShare) {
        this.strUrlShare = strUrlShare;
    }

    public String getStrUrlVideo() {
        return strUrlVideo;
    }

    public void setStrUrlVideo(String strUrlVideo) {
        this.strUrlVideo = strUrlVideo;
    }

}
