/*
 * Fetches the AEPS commission slab list from the same commission URL that MinksHomeActivity uses,
 * and shows one list row per slab. onCreate relaxes the StrictMode thread policy, shows a notice
 * when there is no active network (the request still goes ahead), wires the back arrow and calls
 * getCommissionList. That method posts on a background thread and passes the body to a main-thread
 * Handler, which rebuilds commissionList from the JSON array and sets a new TansAdapter over that
 * same list. The back arrow and the back button both finish this screen and open NewHomeActivity
 * with a slide animation.
 */
package com.mobile.omppayetric.minkspay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.omppayetric.R;
import com.mobile.omppayetric.activitynew.NewHomeActivity;
import com.mobile.omppayetric.api.CustomHttpClient;
import com.mobile.omppayetric.model.CommissionModel;
import com.mobile.omppayetric.prefrence.PrefManager;
import com.mobile.omppayetric.util.AppUtilsCommon;
import com.mobile.omppayetric.util.Apputils;
import com.mobile.omppayetric.util.NetworkCheck;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCommissionAEPSActivity extends Activity {

    /**
     * Shared with each TansAdapter created below, which holds this same list object; it is cleared
     * and refilled on every response.
     */
    private List<CommissionModel> commissionList = new ArrayList<>();
    private ListView ListViewlast;
    private ImageView backarrow;
    private String TAG = "MyCommissionAEPSActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commissionaeps);

        backarrow = findViewById(R.id.backarrow);
        ListViewlast = findViewById(R.id.ListViewlast);


        // The policy is only changed above Gingerbread, and it lifts all thread-policy checks for
        // the main thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().
                    permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        ConnectivityManager conMgr = (ConnectivityManager) 		this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        // Only warns; getCommissionList still runs, and without a network its failure path shows
        // the connection-error toast.
        if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting())
        {
            // notify user they are not online
            NetworkCheck.onCreateDialog(MyCommissionAEPSActivity.this);
        }

        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                Intent Act = new Intent(MyCommissionAEPSActivity.this, NewHomeActivity.class);
                startActivity(Act);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        getCommissionList();
    }

    private void getCommissionList() {

        // Values are URL-encoded before substitution, so characters such as '$' become percent
        // escapes and are not read as replaceAll group references.
        String commissionUrl = Apputils.AEPS_COMMISSION_Url.replaceAll("<mob>",
                URLEncoder.encode(PrefManager.getPref(MyCommissionAEPSActivity.this, PrefManager.PREF_USERNAME))).replaceAll("<pass>",
                URLEncoder.encode(PrefManager.getPref(MyCommissionAEPSActivity.this, PrefManager.PREF_PASSWORD))).replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(MyCommissionAEPSActivity.this)));
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(MyCommissionAEPSActivity.this);
        new Thread() {
            public void run() {
                String response = "";
                Message message = Message.obtain();
                // Tag matched by case 2 in handleMessage; on failure the bundle carries "" so the
                // handler reports an error.
                message.what = 2;
                try {
                    response = CustomHttpClient.executeHttpPost(commissionUrl);
                    Bundle bundle = new Bundle();
                    bundle.putString("text", response);
                    message.setData(bundle);
                } catch (IOException e) {
                    Bundle bundle = new Bundle();
                    bundle.putString("text", response);
                    message.setData(bundle);
                    e.printStackTrace();
                } catch (Exception e) {
                    Bundle bundle = new Bundle();
                    bundle.putString("text", response);
                    message.setData(bundle);
                    e.printStackTrace();
                }
                grpmessageHandler2.sendMessage(message);
            }

            // Created while the Thread object is built on the main thread, so handleMessage runs
            // there and can touch the ListView.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message message) {
                    super.handleMessage(message);
                    switch (message.what) {
                        case 2:
                            // Cleared first so a repeated fetch does not append duplicate rows to
                            // the list the adapter shows.
                            commissionList.clear();
                            progressDialog.dismiss();
                            String Response = message.getData().getString(
                                    "text").trim();
                            System.out.println("Response = " + Response);
                            if (Response == null || Response.equals("")) {
                                Toast.makeText(MyCommissionAEPSActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    JSONArray jsoArray = new JSONArray(Response);
                                    // A slab missing any key throws and stops the loop; slabs
                                    // parsed before it stay in the list and are shown along with
                                    // the error toast.
                                    for (int i = 0; i < jsoArray.length(); i++) {
                                        JSONObject jso = jsoArray.getJSONObject(i);
                                        String min_Amount = jso.getString("min_amount").trim();
                                        String max_Amount = jso.getString("max_amount").trim();
                                        String surcharge_To_User = jso.getString("surcharge_to_user").trim();
                                        String commission_To_User = jso.getString("commission_to_user").trim();
                                        String user_Value = jso.getString("user_val").trim();
                                        String flat = jso.getString("flat").trim();
                                        String perc = jso.getString("perc").trim();

                                        CommissionModel cmd = new CommissionModel();
                                        cmd.setMin_Amount(min_Amount);
                                        cmd.setMax_Amount(max_Amount);
                                        cmd.setSurcharge_To_User(surcharge_To_User);
                                        cmd.setCommission_To_User(commission_To_User);
                                        cmd.setUser_Value(user_Value);
                                        cmd.setFlat(flat);
                                        cmd.setPerc(perc);
                                        commissionList.add(cmd);

                                    }

                                } catch (Exception e) {
                                    Log.e(TAG,"Exception   "+e);
                                    Toast.makeText(MyCommissionAEPSActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                                }

                            }
                            // Set even after an error, so an empty or partial list is displayed
                            // rather than stale rows.
                            TansAdapter adapter = new TansAdapter(MyCommissionAEPSActivity.this, commissionList);
                            ListViewlast.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            break;
                    }
                }
            };
        }.start();
    }

    /**
     * Binds each CommissionModel to a commrow_aeps row; items points at the caller's list rather
     * than a copy.
     */
    public class TansAdapter extends BaseAdapter {

        private Context context;
        private List<CommissionModel> items;
        private LayoutInflater inflater;

        public TansAdapter(Context context,
                           List<CommissionModel> commissionList) {
            this.context = context;
            this.items = commissionList;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder1 = null;
            View rowView = convertView;

            // A new row is inflated only when no recycled view is given; recycled rows reuse the
            // ViewHolder kept in their tag.
            if (convertView == null)
            {

                rowView =  inflater.inflate(R.layout.commrow_aeps, parent, false);

                holder1 = new ViewHolder();

                holder1.tvMinAmount = rowView.findViewById(R.id.textsrnm);
                holder1.tvMaxAmount = rowView.findViewById(R.id.textcomm);
                holder1.tvValue = rowView.findViewById(R.id.textsurchg);
                holder1.tvType = rowView.findViewById(R.id.textval);

                rowView.setTag(holder1);
            }
            else
            {

                holder1 = (ViewHolder) rowView.getTag();
            }
            CommissionModel model = items.get(position);

            holder1.tvMinAmount.setText("Rs "+model.getMin_Amount());
            holder1.tvMaxAmount.setText("Rs "+model.getMax_Amount());

            // surcharge_to_user "True" (in any case) labels the row Surcharge; any other value
            // labels it Commission.
            if(model.getSurcharge_To_User().equalsIgnoreCase("True"))
            {
                holder1.tvType.setText("Surcharge");
            }else {
                holder1.tvType.setText("Commission");
            }

            // flat "True" shows the value in rupees, otherwise as a percentage; user_val "2.5"
            // with flat "false" gives "2.5 %".
            if(model.getFlat().equalsIgnoreCase("True"))
            {
                holder1.tvValue.setText(model.getUser_Value()+" Rs");
            }else {
                holder1.tvValue.setText(model.getUser_Value()+" %");
            }


            return rowView;

        }
        /**
         * Caches the four row TextViews so getView avoids repeated findViewById calls on recycled
         * rows.
         */
        public class ViewHolder {
            public TextView tvMinAmount,tvMaxAmount,tvType,tvValue;
        }
    }

    @Override
    public void onBackPressed() {
        // Same exit as the back arrow: finish, open NewHomeActivity and play the slide animation.
        finish();
        Intent Act = new Intent(MyCommissionAEPSActivity.this, NewHomeActivity.class);
        startActivity(Act);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
