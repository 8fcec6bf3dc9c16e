/*
 * Loads the four asset typefaces once, on the first getInstance call, and hands every later caller
 * that same object. Adapters and views read its final fields directly.
 */
package com.alletia.pukonodroid.classes;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's fonts, loaded once from assets.
 */
public class FontsHelper {

    private static FontsHelper instance;

    public final Typeface proximaNovaRegular;
    public final Typeface proximaNovaBold;
    public final Typeface gothamMedium;
    public final Typeface gothamBook;

    private FontsHelper(Context context) {
        proximaNovaRegular = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaRegular.otf");
        proximaNovaBold = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaBold.otf");
        gothamMedium = Typeface.createFromAsset(context.getAssets(), "fonts/GothamRndMedium.otf");
        gothamBook = Typeface.createFromAsset(context.getAssets(), "fonts/GothamRndBook.otf");
    }

    /**
     * Synchronized so two threads racing on the first call can't both load the fonts.
     */
    public static synchronized FontsHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to whichever activity
            // asked first.
            instance = new FontsHelper(context.getApplicationContext());
        }
        return instance;
    }
}
