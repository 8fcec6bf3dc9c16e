/*
 * Holds an item's numeric id, title and numeric type, filled through the three-argument
 * constructor or the setters; it has no JSON or database mapping.
 */
package com.alletia.pukonodroid.models;

public class MealCarte {

    private int idObject;
    private String strTitle;
    private int idType;

    /**
     * The no-argument form starts the title as an empty string rather than null.
     */
    public MealCarte()
    {
        idObject = 0;
        strTitle = "";
        idType = 0;
    }

    public MealCarte(int idObject, String strTitle, int idType) {
        this.idObject = idObject;
        this.strTitle = strTitle;
        this.idType = idType;
    }

    public int getIdObject() {
        return idObject;
    }

    public void setIdObject(int idObject) {
        this.idObject = idObject;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }
}
