/*
 * Device helpers: the device id, a blocking progress dialog, and logout back to the login screen.
 */
package com.mobile.omppayetric.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Window;
import android.widget.ProgressBar;

import com.mobile.omppayetric.activitynew.NewLoginActivity;

public class AppUtilsCommon {

    public static String getiIMEI(Context context) {
        // Returns the ANDROID_ID, not an IMEI, and "" when the setting is absent; the login screen
        // stores it as "imeipref".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static Dialog showDialogProgressBarNew(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Not cancelable, so Back cannot dismiss it; the caller must dismiss the returned dialog.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void getLogoutApp(Activity activity) {
        // Clears every default preference, not only the login keys, and commits synchronously
        // before the login screen starts.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
        activity.startActivity(new Intent(activity, NewLoginActivity.class));
        activity.finish();
    }
}
