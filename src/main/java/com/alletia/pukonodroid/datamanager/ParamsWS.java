/*
 * Holds string keys for request parameters and turns an Activity's display density into a density
 * bucket name.
 */
package com.alletia.pukonodroid.datamanager;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ParamsWS {
    
    public static final String PARAM_ID_TYPE = "idType";
    public static final String PARAM_ID_CATEGORY = "idCategory";
    public static final String PARAM_ID_CONSELL= "idConsell";
    public static final String PARAM_ID_RECEIPT = "idReceipt";
    public static final String PARAM_ID_SEASON = "idSeason";
    public static final String PARAM_ID_MENU = "idMenu";
    public static final String PARAM_SCREEN = "screen";
    public static final String PARAM_VERSION = "ver";
    public static final String PARAM_LANG = "lang";
    public static final String PARAM_HIPERTENSIO = "hipertensio";
    public static final String PARAM_PREDIALISI = "predialisi";
    public static final String PARAM_DIALISI = "dialisi";
    public static final String PARAM_SCORE = "score";
    public static final String PARAM_POTASSI = "k";
    public static final String PARAM_SODI = "na";
    public static final String PARAM_P = "p";

    /**
     * These repeat existing values: PARAM_K and PARAM_POTASSI both hold "k", PARAM_NA and
     * PARAM_SODI hold "na", and PARAM_FOSFOR and PARAM_P hold "p", so either name gives the same
     * key.
     */
    public static final String PARAM_K = "k";
    public static final String PARAM_NA = "na";

    public static final String PARAM_FOSFOR = "p";



    
    
    /**
     * Compares densityDpi against the platform thresholds 120, 160 and 240. For example, 120 gives
     * "ldpi", 160 gives "mdpi", 200 or 240 give "hdpi", and 320 gives "xhdpi". Values up to a
     * threshold fall into the lower bucket.
     */
    public static String getDensity(Context c) {

        DisplayMetrics metrics = new DisplayMetrics();
       
        String densityName = null;
        if(c instanceof Activity){
            ((Activity)c).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            if (metrics.densityDpi<=DisplayMetrics.DENSITY_LOW) {
                densityName = "ldpi";
            } else if (metrics.densityDpi<=DisplayMetrics.DENSITY_MEDIUM) {
                densityName = "mdpi";
            } else if (metrics.densityDpi>DisplayMetrics.DENSITY_HIGH) {
                densityName = "xhdpi";
            } else {
                densityName = "hdpi";
            }
        }else{
            // A context that is not an Activity is not queried for metrics here, so it gets "hdpi"
            // whatever its real density.
            densityName = "hdpi";
        }
        
        return densityName;
    }

}
