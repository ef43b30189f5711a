/*
 * Holds static endpoint URLs, string constants and mutable state shared across screens, plus a
 * connectivity check.
 */
package com.mobile.omppayetric.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class Apputils {

    /**
     * Each URL ends in a query of MobileNo, Password, AuthKey and source fields. Passed to
     * CustomHttpClient.openHttpPost, that query becomes the POST body instead of part of the URL.
     */
    public static final String AEPS_COMMISSION_Url = "https://admin.service-portal.example/Admin/Services/MinksPay_AEPS.asmx/Get_AEPS_Commission?MobileNo=<mob>&Password=<pass>&AuthKey=<imei>&source=GPRSAPP";
    public static final String Payout_COMMISSION_Url = "https://payout.example/Admin/Services/MinksPay_AEPS.asmx/Get_Payout_Commission?MobileNo=<mob>&Password=<pass>&AuthKey=<imei>&source=GPRSAPP";
    public static final String Dashboard_details_Url = "https://admin.payments.example/Admin/Services/Wallet.asmx/Dashboard_Details?MobileNo=<mob>&Password=<pass>&AuthKey=<imei>&source=GPRSAPP";

    public static final String DeveloperKey = "developer_key";
    public static final String DeveloperPass = "developer_pass";

    /**
     * Mutable and global: loading the dashboard sets it, any screen can read or overwrite it, and
     * tests reset it by hand.
     */
    public static String Service_NUMBER = "";
    public static ArrayList<String> sliderlist = new ArrayList<>();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network yields false, as when the offline test sets the active network to
        // null.
        return info != null && info.isConnected();
    }
}
