/*
 * Collects a mobile number and a password. On the login button it either refuses blank input with
 * a toast, or saves both values, with the device id, to the default shared preferences and opens
 * NewHomeActivity. The saved login stays until AppUtilsCommon.getLogoutApp clears the preferences.
 */
package com.mobile.omppayetric.activitynew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mobile.omppayetric.R;
import com.mobile.omppayetric.prefrence.PrefManager;
import com.mobile.omppayetric.util.AppUtilsCommon;

public class NewLoginActivity extends Activity {

    private EditText et_mobile, et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        et_mobile = findViewById(R.id.et_mobile);
        et_password = findViewById(R.id.et_password);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = et_mobile.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                // Values are trimmed first, so input of only spaces counts as blank; nothing is
                // saved and no screen opens.
                if (mobile.length() <= 0 || password.length() <= 0) {
                    Toast.makeText(NewLoginActivity.this, "Enter Mobile No and Password.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The key "imeipref" holds the ANDROID_ID from getiIMEI. commit writes
                // synchronously, so the values are stored before the home screen starts.
                PreferenceManager.getDefaultSharedPreferences(NewLoginActivity.this).edit()
                        .putString(PrefManager.PREF_USERNAME, mobile)
                        .putString(PrefManager.PREF_PASSWORD, password)
                        .putString("imeipref", AppUtilsCommon.getiIMEI(NewLoginActivity.this))
                        .commit();
                startActivity(new Intent(NewLoginActivity.this, NewHomeActivity.class));
                // Finishing removes the login screen from the back stack, so Back from home does
                // not return here.
                finish();
            }
        });
    }
}
