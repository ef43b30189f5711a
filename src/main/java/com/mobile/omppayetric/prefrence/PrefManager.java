/*
 * Names the shared preference keys for the saved login and reads string values from the default
 * shared preferences.
 */
package com.mobile.omppayetric.prefrence;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefManager {

    public static final String PREF_USERNAME = "usernamepref";
    public static final String PREF_PASSWORD = "passwordpref";

    public static String getPref(Context context, String key) {
        // A missing key gives "" rather than null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
