package com.alletia.sbaseobjects.views;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Alert dialog whose content is a view set by the caller.
 */
public class SAlertDialog extends AlertDialog {

    public SAlertDialog(Activity activity) {
        super(activity);
    }
}
