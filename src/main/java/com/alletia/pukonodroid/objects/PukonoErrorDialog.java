/*
 * Builds and at once shows an error dialog from the dialog_error layout through data binding. The
 * three constructors differ only in the message: a given string, a string resource id, or the
 * default no-connection text. Each wraps the bound view in an SAlertDialog with a transparent
 * window background. getBinding lets callers reach the inflated views after the dialog is already
 * showing.
 */
package com.alletia.pukonodroid.objects;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import androidx.databinding.DataBindingUtil;

import com.alletia.pukonodroid.R;
import com.alletia.pukonodroid.databinding.DialogErrorBinding;
import com.alletia.sbaseobjects.views.SAlertDialog;

public class PukonoErrorDialog {

    private DialogErrorBinding mBinding;
    /**
     * Returns the binding of the dialog shown by the constructor; the dialog object itself is not
     * kept by this class.
     */
    public DialogErrorBinding getBinding() { return mBinding; }

    public PukonoErrorDialog(Activity activity, String message) {
        SAlertDialog dialog = new SAlertDialog(activity);
        // Inflated with no parent, so the view belongs only to the dialog it is set on.
        mBinding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.dialog_error, null, false);
        dialog.setView(mBinding.getRoot());

        mBinding.tvDialog.setText(message);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    public PukonoErrorDialog(Activity activity, int idMessage) {
        SAlertDialog dialog = new SAlertDialog(activity);
        mBinding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.dialog_error, null, false);
        dialog.setView(mBinding.getRoot());

        // idMessage must be a string resource id, since it goes to setText(int).
        mBinding.tvDialog.setText(idMessage);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    public PukonoErrorDialog(Activity activity) {
        SAlertDialog dialog = new SAlertDialog(activity);
        mBinding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.dialog_error, null, false);
        dialog.setView(mBinding.getRoot());

        mBinding.tvDialog.setText(R.string.no_connection_available_text);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }
}
