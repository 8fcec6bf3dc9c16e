package com.alletia.sutils.classes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Shortcuts for intents that leave the app and for plain alert dialogs.
 */
public class SUtils {

    public static void showWeb(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void showMail(Context context, ArrayList<String> to, ArrayList<String> cc, ArrayList<String> bcc, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        if (to != null) intent.putExtra(Intent.EXTRA_EMAIL, to.toArray(new String[0]));
        if (cc != null) intent.putExtra(Intent.EXTRA_CC, cc.toArray(new String[0]));
        if (bcc != null) intent.putExtra(Intent.EXTRA_BCC, bcc.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(intent);
    }

    /**
     * Shows a dialog with up to three buttons; a button with an empty text is left out. The third
     * button only closes the dialog.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message, String btn1, String btn2, String btn3,
                                              DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable);
        if (btn1 != null && !btn1.isEmpty()) builder.setPositiveButton(btn1, listener1);
        if (btn2 != null && !btn2.isEmpty()) builder.setNegativeButton(btn2, listener2);
        if (btn3 != null && !btn3.isEmpty()) builder.setNeutralButton(btn3, null);
        return builder.show();
    }
}
