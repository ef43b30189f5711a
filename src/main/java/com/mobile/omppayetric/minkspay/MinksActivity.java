/*
 * Menu screen whose four buttons each start one screen: MinksHomeActivity,
 * MyCommissionAEPSActivity, PayoutActivity or MyCommissionPayoutActivity. onCreate wires the
 * buttons through open.
 */
package com.mobile.omppayetric.minkspay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mobile.omppayetric.R;

public class MinksActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minks);
        open(R.id.btn_aeps, MinksHomeActivity.class);
        open(R.id.btn_aeps_commission, MyCommissionAEPSActivity.class);
        open(R.id.btn_payout, PayoutActivity.class);
        open(R.id.btn_payout_commission, MyCommissionPayoutActivity.class);
    }

    /**
     * screen is final so the anonymous listener can capture it; each click starts a new instance
     * of that activity.
     */
    private void open(int id, final Class<? extends Activity> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MinksActivity.this, screen));
            }
        });
    }
}
