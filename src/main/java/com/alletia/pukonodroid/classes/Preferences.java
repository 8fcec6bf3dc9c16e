package com.alletia.pukonodroid.classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored preferences: the language chosen in the profile.
 */
public class Preferences {

    private static final String PREFERENCES = "pukono_preferences";
    private static final String KEY_LANG = "lang";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * @return "ca", "es" or "en", or null when none was saved.
     */
    public static String getLang(Context context) {
        return get(context).getString(KEY_LANG, null);
    }

    public static void setLang(Context context, String lang) {
        get(context).edit().putString(KEY_LANG, lang).apply();
    }
}
