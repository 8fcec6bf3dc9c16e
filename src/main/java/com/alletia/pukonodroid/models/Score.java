/*
 * Serves two mappers at once: Gson fills all three fields from JSON by their annotations, while
 * ORMLite maps only score to a column of the score table.
 */
package com.alletia.pukonodroid.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A recipe's score: the answer of the add-score request, and the value read back from the
 * database.
 */
@DatabaseTable(tableName = "score")
public class Score {

    @SerializedName("score")
    @DatabaseField(columnName = "score")
    private int score = 0;

    /**
     * Not a database column, so a Score read from the database keeps this and strMsg at their
     * empty defaults.
     */
    @SerializedName("result")
    private String strResult = "";

    @SerializedName("strMsg")
    private String strMsg = "";

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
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
}
