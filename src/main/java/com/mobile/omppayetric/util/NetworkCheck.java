/*
 * Shows an alert saying there is no internet connection; its OK button has a null listener, so it
 * only dismisses the dialog.
 */
package com.mobile.omppayetric.util;

import android.app.Activity;
import android.app.AlertDialog;

public class NetworkCheck {

    public static void onCreateDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", null)
                .show();
    }
}
