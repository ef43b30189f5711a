/*
 * Shows DashboardFragment as the whole screen by placing it in the window's content root.
 */
package com.mobile.omppayetric.activitynew;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.mobile.omppayetric.fragmentnew.DashboardFragment;

public class NewHomeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start adds the fragment. After recreation the fragment manager restores the
        // old one, and adding again would stack a second dashboard.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new DashboardFragment())
                    .commit();
        }
    }
}
