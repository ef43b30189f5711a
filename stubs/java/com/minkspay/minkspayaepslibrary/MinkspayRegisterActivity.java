/*
 * Stand-in for the outside AEPS library (a fingerprint device and a bank), which no registry
 * serves and which can't be rebuilt here. It takes the request that the app sends, debits the
 * amount from a small bank account kept in its own preferences, and finishes with RESULT_OK and
 * the result extras that the app reads.
 */
package com.minkspay.minkspayaepslibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class MinkspayRegisterActivity extends Activity {

    private static final double OPENING_BALANCE = 10000.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String txnId = "" + request.getStringExtra("txn_req_id");
        String account = "bal_" + request.getStringExtra("retailer_mobile_number");
        SharedPreferences bank = getSharedPreferences("minkspay_bank", MODE_PRIVATE);
        double balance = Double.parseDouble(bank.getString(account, "" + OPENING_BALANCE));
        double amount;
        try {
            amount = Double.parseDouble(request.getStringExtra("amount"));
        } catch (Exception e) {
            amount = 0;
        }
        boolean withdrawal = request.getIntExtra("type", 0) == 2;
        boolean status = !withdrawal || (amount > 0 && amount <= balance);
        if (withdrawal && status) {
            balance -= amount;
            bank.edit().putString(account, "" + balance).commit();
        }
        Intent result = new Intent();
        result.putExtra("message", status ? "Transaction " + txnId + " successful" : "Transaction " + txnId + " declined: insufficient balance");
        result.putExtra("status", status);
        result.putExtra("transType", withdrawal ? "Cash Withdrawal" : "Balance Enquiry");
        result.putExtra("bankRrn", String.format("%012d", (txnId.hashCode() & 0x7fffffffL) * 1000 % 1000000000000L));
        result.putExtra("balAmount", balance);
        result.putExtra("transAmount", status && withdrawal ? amount : 0.00);
        setResult(RESULT_OK, result);
        finish();
    }
}
