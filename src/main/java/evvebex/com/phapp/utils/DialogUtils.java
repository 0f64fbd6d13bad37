/*
 * Builds and shows the app's dialogs: a progress dialog returned so the caller can dismiss it, a
 * yes/no confirmation and a one-button alert. The int overloads take string resource ids.
 */
package evvebex.com.phapp.utils;

import evvebex.com.phapp.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Static helpers that build and show the app's progress, confirm and alert dialogs.
 */
public class DialogUtils {

    /**
     * Not cancelable by default, so the back key and outside taps do nothing, and the caller must
     * dismiss the returned dialog itself.
     */
    public static ProgressDialog showProgressDialog(Context context, int message) {
        return showProgressDialog(context, message, false);
    }

    /**
     * message is a string resource id and is resolved through the given context.
     */
    public static ProgressDialog showProgressDialog(Context context, int message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(message));
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static void showConfirmDialog(Context context, int message, DialogInterface.OnClickListener positive,
                                         DialogInterface.OnClickListener negative) {
        showConfirmDialog(context, context.getString(message), positive, negative);
    }

    /**
     * Either listener may be null; tapping a button still closes the dialog.
     */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener positive,
                                         DialogInterface.OnClickListener negative) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.yes, positive)
                .setNegativeButton(R.string.no, negative)
                .show();
    }

    /**
     * The single button uses R.string.ok and closes the dialog after calling positive, if one is
     * given.
     */
    public static void showAlertDialog(Context context, int message, DialogInterface.OnClickListener positive) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok, positive)
                .show();
    }
}
