/*
 * Shows the list of payout commission and surcharge slabs for the logged-in user. onCreate binds
 * the views, shows a dialog when no network is active, wires the back arrow to the home screen,
 * and then calls getCommissionList. That method builds the request URL from stored credentials and
 * the device id, posts it on a worker thread, and passes the response text to a main-thread
 * Handler. The text travels in a Message with what set to 2, under the bundle key "text". The
 * Handler parses a JSON array into commissionList and binds a fresh TansAdapter, which renders one
 * row per CommissionModel.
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

public class MyCommissionPayoutActivity extends Activity{
	/**
	 * Shared between the response Handler, which clears and refills it, and TansAdapter, which
	 * receives this same list object and reads rows from it by position.
	 */
	private List<CommissionModel> commissionList = new ArrayList<CommissionModel>();
	private ImageView backarrow;
	private ListView ListViewlast;
	private String TAG = MyCommissionPayoutActivity.class.getSimpleName();
	
	
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_commissionpayout);
			
		    backarrow=findViewById(R.id.backarrow);
			ListViewlast = findViewById(R.id.ListViewlast);
			
				
			// Installs a thread policy that permits everything, so StrictMode reports no disk or
			// network access made on the main thread from here on.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			// When there is no active network only a dialog is shown; execution continues and the
			// fetch below is still attempted.
			ConnectivityManager cm =(ConnectivityManager) getSystemService (Context.CONNECTIVITY_SERVICE);
	        NetworkInfo netInfo = cm.getActiveNetworkInfo();
	        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	      	  
	        }
	        else{
	      	  NetworkCheck.onCreateDialog(MyCommissionPayoutActivity.this);
	        };
	        // The back arrow and onBackPressed do the same thing: finish this screen and start the
	        // home activity with a slide animation, instead of returning to whatever was below in
	        // the task.
	        backarrow.setOnClickListener(new View.OnClickListener() {
	    		
	    		@Override
	    		public void onClick(View arg0) {
	    			MyCommissionPayoutActivity.this.finish();
					Intent intent =new Intent(MyCommissionPayoutActivity.this, NewHomeActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
	    			
	    			
	    		}
	    	});
	        
	      getCommissionList();

		}
	
	
	
	private void getCommissionList() {
		
		
		
		 // Each placeholder is swapped for a URL-encoded value. The encoding also turns '$' and
		 // backslash into percent escapes, so replaceAll never reads them as group references in
		 // the replacement text.
		 String   commissionUrl=Apputils.Payout_COMMISSION_Url.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(MyCommissionPayoutActivity.this,PrefManager.PREF_USERNAME))).
		   			replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(MyCommissionPayoutActivity.this,PrefManager.PREF_PASSWORD))).
		   			replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(MyCommissionPayoutActivity.this)));
		   
		   	// Shown before the worker starts and dismissed only inside the Handler, so it stays up
		   	// until a message with what 2 arrives.
		   	final Dialog progressDialog =AppUtilsCommon.showDialogProgressBarNew(MyCommissionPayoutActivity.this);
		   	new Thread() {
		   		  
		   		public void run() {
		   			String strResponse = "";
		   			 Message msg = Message.obtain();
		   			 msg.what = 2;
		   			// Every path puts a "text" entry in the bundle. After an exception it still
		   			// holds the empty string it started with, which the Handler treats as a
		   			// connection error.
		   			try {
		   				strResponse = CustomHttpClient.executeHttpPost(commissionUrl);
		   				
		   				Bundle b = new Bundle();
		   				b.putString("text", strResponse);
		   				msg.setData(b);
		   			}catch (IOException e) {
		   				Bundle b = new Bundle();
		   				b.putString("text", strResponse);
		   				msg.setData(b);
		   				e.printStackTrace();
		   			}catch(Exception e){
		   				
		   				Bundle b = new Bundle();
		   				b.putString("text", strResponse);
		   				msg.setData(b);
		   				e.printStackTrace();
		   			}
		   			grpmessageHandler2.sendMessage(msg);
		   			}

		   	// This field initializer runs when the anonymous Thread is constructed inside
		   	// getCommissionList, which happens on the main thread. The no-argument Handler
		   	// therefore attaches to the main looper, and handleMessage may touch views.
		   	private Handler grpmessageHandler2=new Handler()
		   		    {
		   			
		   		        @Override
		   		        public void handleMessage(Message msg) 
		   		        {
		   					super.handleMessage(msg);
		   					   if(msg.what ==2)
		   						{		
		   						   // Cleared first so that a repeated request replaces the rows
		   						   // rather than appending to them.
		   						   commissionList.clear();
		   							progressDialog.dismiss();
		   							String resmsg = msg.getData().getString("text").trim();
		   					   	    System.out.println("Response = "+resmsg);
		   					   	  
		   					   		if(resmsg !=null && !resmsg.equals(""))
		   							{
		   								try
		   								{
		   									// The body must be a top-level JSON array of objects,
		   									// each carrying all seven keys. getString throws on a
		   									// missing key, which ends the loop, keeps the rows
		   									// already added and shows the error toast. For
		   									// example, three objects where the second lacks "Perc"
		   									// leave one row.
		   									JSONArray jsonarr=new JSONArray(resmsg);
		   									for (int i = 0; i < jsonarr.length(); i++) {
		   										JSONObject jsonobj = jsonarr.getJSONObject(i);
		   										String Min_Amount = jsonobj.getString("Min_Amount").trim();
		   								        String Max_Amount = jsonobj.getString("Max_Amount").trim();
		   								        String Surcharge_To_User = jsonobj.getString("Surcharge_To_User").trim();
		   								        String Commission_To_User = jsonobj.getString("Commission_To_User").trim();
		   								        String User_Value = jsonobj.getString("User_Value").trim();
		   								        String Flat = jsonobj.getString("Flat").trim();
		   								        String Perc = jsonobj.getString("Perc").trim();
		   								        CommissionModel model =new CommissionModel();
		   								       
		   								        model.setMin_Amount(Min_Amount);
		   								        model.setMax_Amount(Max_Amount);
		   								        model.setSurcharge_To_User(Surcharge_To_User);
		   								        model.setCommission_To_User(Commission_To_User);
		   								        model.setUser_Value(User_Value);
		   								        model.setFlat(Flat);
		   								        model.setPerc(Perc);
		   								      commissionList.add(model);
		   								     
		   							        }
		   								}
		   								catch(Exception e)
		   								{
		   									Log.e(TAG, "Exception   "+e);
		   									Toast.makeText(MyCommissionPayoutActivity.this, "Sorry!! Error to connect.",Toast.LENGTH_SHORT).show();
		   								}
		   								
		   							}
		   							else
		   							{
		   								Toast.makeText(MyCommissionPayoutActivity.this, "Sorry!! Error to connect.",Toast.LENGTH_SHORT).show();
		   							}
		   							
		   							 // Reached on success, on parse failure and on an empty
		   							 // response alike, so after each response the list shows
		   							 // whatever commissionList holds, which is empty when nothing
		   							 // parsed.
		   							 TansAdapter adapter = new TansAdapter(MyCommissionPayoutActivity.this, commissionList);
		   					          ListViewlast.setAdapter(adapter);		     
		   				              adapter.notifyDataSetChanged();
		   							
		   						}
		   				   }
		   		    };
		   		}.start();
		   	}
	

	public class TansAdapter  extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
	    private List<CommissionModel> items;
		public TansAdapter(Context context,
				List<CommissionModel> commissionList) {
			this.context = context;
			this.items =commissionList;
			
			 inflater = (LayoutInflater) context
	                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}


		@Override
		public int getCount() {
			return  items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the model; getView reads rows from items.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates and caches the four TextViews only for a new row; a recycled convertView brings
		// its ViewHolder back through the tag.
		ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.commrow_aeps, parent,
						false);	
				holder = new ViewHolder();
				
				holder.tvMinAmount = convertView.findViewById(R.id.textsrnm);
		        holder.tvMaxAmount = convertView.findViewById(R.id.textcomm);
		        holder.tvValue = convertView.findViewById(R.id.textsurchg);
		        holder.tvType = convertView.findViewById(R.id.textval);
		        convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final  CommissionModel model=items.get(position);
			holder.tvMinAmount.setText("Rs "+model.getMin_Amount());
			holder.tvMaxAmount.setText("Rs "+model.getMax_Amount());
			
			// Any Surcharge_To_User other than "true" in any letter case, including an empty
			// string, is labelled Commission.
			if(model.getSurcharge_To_User().equalsIgnoreCase("True")){
				holder.tvType.setText("Surcharge");
			}else{
				holder.tvType.setText("Commission");
			}
			
			// Flat "True" shows the value as an amount and anything else as a percentage, so
			// User_Value "5" becomes "5 Rs" or "5 %".
			if(model.getFlat().equalsIgnoreCase("True")){
				holder.tvValue.setText(model.getUser_Value()+" Rs");
			}else{
				holder.tvValue.setText(model.getUser_Value()+" %");
			}
			
			return convertView;
		}

		public class ViewHolder {
			 public  TextView tvMinAmount;
		     public  TextView tvMaxAmount;
		     public  TextView tvValue;

		     public  TextView tvType;
		}

	}	
	@Override
	public void onBackPressed() {
		MyCommissionPayoutActivity.this.finish();
		Intent i = new Intent(MyCommissionPayoutActivity.this,NewHomeActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	
	}


}
