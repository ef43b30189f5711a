/*
 * Lets the user enter an amount, shows a commission or surcharge note fetched when the screen
 * opens, then asks the server for a transaction id and opens MinkspayRegisterActivity with that
 * id, the amount and stored values. onCreate wires the proceed button and calls getCommissionNote,
 * which posts on a plain thread and passes the body to a main-thread Handler as a Message with
 * what 2 and the key "text". A click with a positive whole amount runs GetTxnidDetails, whose
 * onPostExecute starts the register screen with request code 10. onActivityResult handles that
 * code with a summary dialog whose buttons, like back, finish this screen and open MinksActivity.
 * The amnt field links the click handler to onPostExecute, so the amount sent is the one read at
 * the latest click.
 */
package com.mobile.omppayetric.minkspay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minkspay.minkspayaepslibrary.MinkspayRegisterActivity;
import com.mobile.omppayetric.R;
import com.mobile.omppayetric.api.CustomHttpClient;
import com.mobile.omppayetric.prefrence.PrefManager;
import com.mobile.omppayetric.util.AppUtilsCommon;
import com.mobile.omppayetric.util.Apputils;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class MinksHomeActivity extends Activity {

    /**
     * Amount input; its trimmed text is copied into amnt on each proceed click.
     */
    private EditText dmtamnt;
    /**
     * Set by the click handler and read later by GetTxnidDetails.onPostExecute, so a second click
     * before the first task finishes changes the amount the first task sends.
     */
    private String amnt="";
    /**
     * Shown in GetTxnidDetails.onPreExecute and dismissed in onPostExecute; getCommissionNote uses
     * its own local dialog instead.
     */
    private Dialog progressDialog;
    private String TAG="MinksHomeActivity";
    /**
     * Receives the one-line commission or surcharge text built in getCommissionNote's handler.
     */
    private TextView tvnote;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_minks);



        dmtamnt=findViewById(R.id.dmtedtmobile);
        tvnote=findViewById(R.id.tvnote);
        Button dmtbtnproceed = findViewById(R.id.dmtbtnproceed);

        dmtbtnproceed.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                amnt = dmtamnt.getText().toString().trim();
                // Blank or whitespace-only input is rejected here, before parsing.
                if(amnt.length()<=0)
                {
                    Log.e(TAG, "ifff 1");
                    Toast.makeText(MinksHomeActivity.this,"Invalid Amount.",Toast.LENGTH_SHORT).show();
                }
                else {
                    try {
                        Log.e(TAG, "ifff 2");
                        // Non-integers such as "12.5" or "abc", and values past int range such as
                        // "3000000000", throw NumberFormatException, which the catch below turns
                        // into the same toast.
                        int amount = Integer.parseInt(amnt);
                        // Rejects "0" and negative input such as "-5"; only amounts of at least 1
                        // start the request.
                        if (amount > 0) {
                            Log.e(TAG, "ifff 5");
                            GetTxnidDetails details = new GetTxnidDetails();
                            // On Honeycomb and later the task runs on the shared thread pool, so
                            // it does not wait behind other AsyncTasks on the serial executor.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                details.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                details.execute();
                            }
                        } else {
                            Log.e(TAG, "ifff 4");
                            Toast.makeText(MinksHomeActivity.this,"Invalid Amount.",Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "ifff 3  "+e);
                        Toast.makeText(MinksHomeActivity.this,"Invalid Amount.",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Runs on every creation of the activity, so the note is fetched again each time the
        // screen opens.
        getCommissionNote();

    }
    private void getCommissionNote(){

        // Values are URL-encoded before substitution, so characters such as '$' or '\' become
        // percent escapes and are never read as replaceAll group references.
        String commissionUrl = Apputils.AEPS_COMMISSION_Url.replaceAll("<mob>",
                URLEncoder.encode(PrefManager.getPref(MinksHomeActivity.this, PrefManager.PREF_USERNAME))).replaceAll("<pass>",
                URLEncoder.encode(PrefManager.getPref(MinksHomeActivity.this, PrefManager.PREF_PASSWORD))).replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(MinksHomeActivity.this)));
        // Local dialog captured by the Handler below, which dismisses it when the response
        // arrives.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(MinksHomeActivity.this);
        // The HTTP call runs off the main thread and its result goes back through the Handler.
        new Thread() {
            public void run() {
                String response="";
                // what is set to 2 so that the switch in handleMessage takes case 2.
                Message message = Message.obtain();
                message.what = 2;
                // On any failure response stays "", so the handler shows the connection-error
                // toast instead of parsing.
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
                }
                catch (Exception e) {
                    Bundle bundle = new Bundle();
                    bundle.putString("text", response);
                    message.setData(bundle);
                    e.printStackTrace();
                }
                grpmessageHandler2.sendMessage(message);
            }

            // This field is initialised while the anonymous Thread is built, which happens on the
            // calling main thread, so the Handler is bound to the main looper and may update
            // tvnote.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message message) {
                    super.handleMessage(message);
                    switch (message.what) {
                        case 2:
                            progressDialog.dismiss();
                            String Response = message.getData().getString(
                                    "text").trim();
                            System.out.println("Response = " + Response);
                            if (Response == null || Response.equals("")) {
                                Toast.makeText(MinksHomeActivity.this,"Sorry!! Error to connect.",Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // Only the first slab in the array is shown; a missing key or
                                    // a non-array body throws and is caught below, leaving the
                                    // note unchanged.
                                    JSONArray jsoArray = new JSONArray(Response);
                                    JSONObject jso = jsoArray.getJSONObject(0);
                                    String min_Amount = jso.getString("min_amount").trim();
                                    String max_Amount = jso.getString("max_amount").trim();
                                    String surcharge_To_User = jso.getString("surcharge_to_user").trim();
                                    String commission_To_User = jso.getString("commission_to_user").trim();
                                    String user_Value = jso.getString("user_val").trim();
                                    String flat = jso.getString("flat").trim();
                                    String perc = jso.getString("perc").trim();
                                    // commission_to_user set to "True" (in any case) picks the
                                    // Commission wording, anything else picks Surcharge. flat
                                    // "true" picks Rs, anything else picks %. For example min 100,
                                    // max 3000, user_val 5, with both flags true, gives "Note :
                                    // Commission for Rs 100 to 3000 is 5 Rs.".
                                    if(commission_To_User.equalsIgnoreCase("True"))
                                    {
                                        if(flat.equalsIgnoreCase("true"))
                                        {
                                            tvnote.setText("Note : Commission for Rs "+min_Amount+" to "+max_Amount+" is "+user_Value+" Rs.");
                                        }else {
                                            tvnote.setText("Note : Commission for Rs "+min_Amount+" to "+max_Amount+" is "+user_Value+" %.");
                                        }


                                    }else {
                                        if(flat.equalsIgnoreCase("true"))
                                        {
                                            tvnote.setText("Note : Surcharge for Rs "+min_Amount+" to "+max_Amount+" is "+user_Value+" Rs.");
                                        }else {
                                            tvnote.setText("Note : Surcharge for Rs "+min_Amount+" to "+max_Amount+" is "+user_Value+" %.");


                                        }
                                    }
                                } catch (Exception e) {

                                }

                            }

                            break;
                    }
                }
            };
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 (set when the register screen is launched) together with RESULT_OK
        // produces the summary dialog; every other result is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                try {

                    // Each extra is read in its own try, so one failed read falls back to its
                    // default without losing the others. A null data Intent makes every read throw
                    // and fall back, giving "", false and 0.0.
                    String message = "";
                    try{

                        // getStringExtra returns null for a missing key, and the text below then
                        // shows "null".
                        message = data.getStringExtra("message");

                    }catch (Exception e){

                        message = "";

                    }

                    Boolean status=false;

                    try{

                        status = data.getBooleanExtra("status",false);

                    }catch (Exception e){

                        status= false;

                    }

                    String transType="";

                    try{

                        transType = data.getStringExtra("transType");

                    }catch (Exception e){

                        transType= "";

                    }

                    String bankRrn="";

                    try{

                        bankRrn = data.getStringExtra("bankRrn");

                    }catch (Exception e){

                        bankRrn = "";

                    }

                    Double balAmount=0.00;

                    try{

                        balAmount = data.getDoubleExtra("balAmount", 0.00);

                    }catch (Exception e){

                        balAmount = 0.00;

                    }

                    Double transAmount=0.00;

                    try{

                        transAmount = data.getDoubleExtra("transAmount", 0.00);

                    }catch (Exception e){

                        transAmount = 0.00;

                    }

                    // The four lines built here fill the four message views of customdialogmulti.
                    final String msg1 = "Message = " + message;
                    final String msg2 = "Status = " + status;

                    final String msg3 = "Trans Type = " + transType + "\nBank Rrn = " + bankRrn;

                    final String msg4 = "Bal Amount = " + balAmount + "\nTrans Amount = " + transAmount;

                    final Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.customdialogmulti);
                    dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    TextView textViewtitle1 = dialog.findViewById(R.id.textViewtitle1);

                    textViewtitle1.setText("Transfer Info");
                    TextView textViewmsg1 = dialog.findViewById(R.id.textViewmsg1);
                    TextView textViewmsg2 = dialog.findViewById(R.id.textViewmsg2);
                    TextView textViewmsg3 = dialog.findViewById(R.id.textViewmsg3);
                    TextView textViewmsg4 = dialog.findViewById(R.id.textViewmsg4);
                    textViewmsg1.setText(msg1);
                    textViewmsg2.setText(msg2);
                    textViewmsg3.setText(msg3);
                    textViewmsg4.setText(msg4);
                    // Not cancelable, so back or an outside touch cannot dismiss it; only the two
                    // buttons close it.
                    dialog.setCancelable(false);
                    Button BTN_OK1 = dialog.findViewById(R.id.BTN_OK1);
                    BTN_OK1.setText("OK");
                    BTN_OK1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // OK and Cancel do the same thing: close the dialog, finish this
                            // activity and open MinksActivity.
                            dialog.dismiss();
                            finish();
                            Intent Act = new Intent(MinksHomeActivity.this, MinksActivity.class);
                            startActivity(Act);

                        }
                    });

                    Button BTN_CANCEL1 = dialog.findViewById(R.id.BTN_CANCEL1);
                    BTN_CANCEL1.setText("Cancel");
                    BTN_CANCEL1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                            Intent Actcan = new Intent(MinksHomeActivity.this, MinksActivity.class);
                            startActivity(Actcan);
                        }
                    });

                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "error get"+e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: this screen closes and MinksActivity is opened as a
        // new activity.
        finish();
        Intent Actcan = new Intent(MinksHomeActivity.this, MinksActivity.class);
        startActivity(Actcan);
    }

    /**
     * Requests a transaction id from the server, then launches the register screen with it; the
     * empty string stands for any request failure.
     */
    private class GetTxnidDetails extends AsyncTask<Void,Void,String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, storing the dialog in the outer field
            // so onPostExecute can dismiss it.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(MinksHomeActivity.this);
        }

        @Override
        protected String doInBackground(Void... voids) {
            Log.e(TAG,"1  "+ PrefManager.getPref(MinksHomeActivity.this, PrefManager.PREF_USERNAME));
            String url = "https://admin.service-portal.example/Admin/Services/MinksPay_AEPS.asmx/Generate_AEPS_TransactionId?MobileNo=<mob>&Password=<pass>&AuthKey=<imei>&source=GPRSAPP&Mode=<Mode>";
            // Fills the mobile, password and IMEI placeholders with URL-encoded stored values and
            // fixes Mode to "tfr".
            String txnid_url = url.replaceAll("<mob>",
                    URLEncoder.encode(PrefManager.getPref(MinksHomeActivity.this, PrefManager.PREF_USERNAME))).replaceAll("<pass>",
                    URLEncoder.encode(PrefManager.getPref(MinksHomeActivity.this, PrefManager.PREF_PASSWORD))).replaceAll("<imei>",
                    URLEncoder.encode(AppUtilsCommon.getiIMEI(MinksHomeActivity.this))).replaceAll("<Mode>","tfr");

            try {
                // Any exception, network or otherwise, becomes "", which onPostExecute reports as
                // a network error.
                return CustomHttpClient.executeHttpPost(txnid_url);
            }catch (Exception e)
            {
                Log.e(TAG,"txnid_url  Error :  "+e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Log.e(TAG,"txnid response : "+result);
            // An empty result means the request failed in doInBackground.
            if (result.length()<=0)
            {
                Toast.makeText(MinksHomeActivity.this, "Network Error,Please try again", Toast.LENGTH_SHORT).show();

            }else
            {
                try {
                    // Expects a JSON object with "status" and, on success, "message"; a non-JSON
                    // body or a missing status falls to the outer catch.
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("status");
                    String msg = "";
                    try {
                        // status is compared to "true" ignoring case, so "True" and "TRUE" also
                        // count as success.
                        if (status.equalsIgnoreCase("true"))
                        {
                            msg = obj.getString("message").trim();
                            // Fixed values are saved under the DeveloperKey and DeveloperPass keys
                            // with a synchronous commit, then read back below for the register
                            // Intent extras.
                            SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this);
                            SharedPreferences.Editor persit=preferences.edit();
                            persit.putString(Apputils.DeveloperKey, "VzE3Wll5VFZFZHk5UXRmRFJudXNNb3hPQ0lEMjdTZjBSczViWDZSanpQZ0JIZTNnbXBpK21qS29ZTDA1cG92TTZxeC9uRW9LOGpydkNJL0E2enI2ZkE9PQ==");
                            persit.putString(Apputils.DeveloperPass, "$2y$10$46ibis/VkSVUgnUq6vpZMecIMshlIrud.ravGeKmTIiV.I96nyrhS");
                            persit.commit();
                            // The message is taken as the transaction id only when it is longer
                            // than six characters; "TX12345" (7) continues, while "FAIL" (4) ends
                            // with no toast and no navigation.
                            if(msg.length()>6)
                            {
                                try {
                                    Toast.makeText(MinksHomeActivity.this, "Txn=="+msg, Toast.LENGTH_SHORT).show();
                                    SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this);
                                    String developer_key = sh.getString(Apputils.DeveloperKey, "");
                                    String developer_pass = sh.getString(Apputils.DeveloperPass, "");

                                    Intent registerForResult = new Intent(MinksHomeActivity.this, MinkspayRegisterActivity.class);
                                    registerForResult.putExtra("developer_key", developer_key);
                                    registerForResult.putExtra("developer_pass", developer_pass);
                                    registerForResult.putExtra("retailer_mobile_number", PrefManager.getPref(MinksHomeActivity.this, PrefManager.PREF_USERNAME));
                                    registerForResult.putExtra("partner_agent_id", PrefManager.getPref(MinksHomeActivity.this, PrefManager.PREF_USERNAME));
                                    // The transaction id from the server is passed as txn_req_id;
                                    // the extras around it are filled from preferences or fixed
                                    // values.
                                    registerForResult.putExtra("txn_req_id", msg);
                                    registerForResult.putExtra("actionbar_title", "Validation");
                                    registerForResult.putExtra("latitude", 72.4587);
                                    registerForResult.putExtra("longitude", 43.6686);
                                    registerForResult.putExtra("imei","145201452184521");

                                    // amnt is sent as the trimmed text that passed the integer
                                    // check, so "0500" goes as "0500", not 500.
                                    registerForResult.putExtra("amount", amnt);
                                    registerForResult.putExtra("type", 2);
                                    // Request code 10 must match the check in onActivityResult for
                                    // the result dialog to appear.
                                    startActivityForResult(registerForResult, 10);
                                }catch (Exception e)
                                {

                                    Log.e(TAG,"Exception  "+e);
                                    e.printStackTrace();
                                }
                            }



                        }else {
                            // A status other than "true" gets a generic failure toast.
                            Toast.makeText(MinksHomeActivity.this, "Something Wrong, Please try again...!!", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e)
                    {
                        Log.e(TAG,"Exception  e2 "+e);
                        Toast.makeText(MinksHomeActivity.this, "Something Wrong, Please try again...!!", Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e)
                {
                    // Reached when the body is not a JSON object or has no "status" key.
                    Toast.makeText(MinksHomeActivity.this, "Something Wrong, Please try again...!!", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
