package com.alletia.pukonodroid.classes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.text.Normalizer;
import java.util.Locale;

/**
 * App-wide helpers: the search key of texts, the PDF download folder and the app's big alert.
 */
public class PukonoUtils {

    /**
     * Lower case without accents, e.g. "Plàtan" gives "platan"; null gives "". Stored in the
     * *Normalized columns to sort and search.
     */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /**
     * The folder downloaded PDFs are kept in, created when missing.
     */
    public static String getPDFDownloadFolder() {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /**
     * Builds, without showing it, a dialog with a title, a body and one button that calls the
     * listener.
     */
    public static Dialog showAlertDialogCustomBigNewEvent(Context context, String title, String body, String button,
                                                          boolean cancelable, boolean showTitle, boolean showButton,
                                                          int iconId, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(body).setCancelable(cancelable);
        if (showTitle) builder.setTitle(title);
        if (showButton) builder.setPositiveButton(button, listener);
        if (iconId > 0) builder.setIcon(iconId);
        return builder.create();
    }
}
