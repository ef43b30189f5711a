/*
 * Lets a logged-in user request a payout of a typed amount with a chosen payment type, and shows a
 * note about the applicable commission or surcharge. onCreate prepares the views through
 * initComponent, then reads three stored login values from the default SharedPreferences. When all
 * three are present it calls getCommissionNote; otherwise it shows getLoginDialog. The submit
 * button and getCommissionNote follow the same pattern: build a URL with URL-encoded values, post
 * it on a worker thread, and hand the response text to a main-thread Handler under the bundle key
 * "text" with what set to 2.
 */
package com.mobile.omppayetric.minkspay;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.omppayetric.R;
import com.mobile.omppayetric.activitynew.NewHomeActivity;
import com.mobile.omppayetric.activitynew.NewLoginActivity;
import com.mobile.omppayetric.api.CustomHttpClient;
import com.mobile.omppayetric.prefrence.PrefManager;
import com.mobile.omppayetric.util.AppUtilsCommon;
import com.mobile.omppayetric.util.Apputils;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayoutActivity extends Activity{
	/**
	 * Configured in onCreate; the two request paths show their own local Dialog of the same name
	 * instead.
	 */
	private ProgressDialog progressDialog;
	private RadioGroup radioGroup;
	private RadioButton radioButton;
	private Button btn_submit;
	private TextInputEditText et_amount;
	private ImageView backarrow;	
	private TextView tvnote;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payout);
		progressDialog = new ProgressDialog(PayoutActivity.this);
		progressDialog.setMessage("Please wait.....");
		progressDialog.setCancelable(false);
		
		initComponent();			
		SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(PayoutActivity.this);
		String savedusername=prefs.getString("usernamepref", "");
		String savedpaswrd=prefs.getString("passwordpref", "");
		String savedimei=prefs.getString("imeipref", "");
		
		// The login check reads the keys usernamepref, passwordpref and imeipref, while the
		// request URLs take credentials through PrefManager. The stored device value must be
		// longer than four characters, so a value such as "1234" counts as not logged in.
		if (savedusername.length() > 0 && savedpaswrd.length() > 0 && savedimei.length() > 4) {
		getCommissionNote();
		}
		else
		{
		getLoginDialog();
		}
	}
	
	private void initComponent() {
		radioGroup = findViewById(R.id.radioGroup);
		btn_submit=findViewById(R.id.btn_submit);
		et_amount = findViewById(R.id.et_amount);
		backarrow = findViewById(R.id.backarrow);
		tvnote=findViewById(R.id.tvnote);
		
		// Like onBackPressed, this finishes the screen and opens the home activity with a slide
		// animation.
		backarrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				PayoutActivity.this.finish();
				Intent intent = new Intent(PayoutActivity.this,
						NewHomeActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
				
			}
		});
	
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String strAmount = et_amount.getText().toString().trim();
				// Only emptiness is checked; the trimmed text, such as "500", is sent as the
				// amount with nothing more than URL encoding.
				if (strAmount.length() <= 0) {
					Toast.makeText(PayoutActivity.this, "Enter Valid Amount.",
							Toast.LENGTH_LONG).show();
					return;
				}	
				// The payment type sent is the visible label of the checked radio button.
				int selectedId = radioGroup.getCheckedRadioButtonId();
				radioButton = findViewById(selectedId);
				
				String Payoutpaymenttxt = "https://payout.example/Admin/Services/MinksPay_AEPS.asmx/Minks_Payout?MobileNo=<mob>&Password=<pass>&AuthKey=<imei>&source=GPRSAPP&Amount=<Amount>&PaymentType=<PaymentType>";
				// Each placeholder is replaced by a URL-encoded value. The encoding also escapes
				// '$' and backslash, which replaceAll would otherwise treat specially in the
				// replacement text.
				String fnlurl=Payoutpaymenttxt
										.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(PayoutActivity.this,PrefManager.PREF_PASSWORD)))
					   					.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(PayoutActivity.this,PrefManager.PREF_USERNAME)))
					   					.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(PayoutActivity.this)))
					   					.replaceAll("<Amount>",  URLEncoder.encode(strAmount))
					   					.replaceAll("<PaymentType>",  URLEncoder.encode(radioButton.getText().toString()));
			
				final Dialog progressDialog =AppUtilsCommon.showDialogProgressBarNew(PayoutActivity.this);
				
				 // The Handler field below is initialized while this Thread object is constructed
				 // in the click listener, on the main thread. It therefore attaches to the main
				 // looper, and its handleMessage may update the amount field.
				 new Thread() {
					  String res="";
					public void run() {
						 Message msg = Message.obtain();
						 msg.what = 2;
		    				 try
						{	
		    					res = CustomHttpClient.executeHttpPost(fnlurl);
		    					System.out.println("Response----"+res);
									
								Bundle b = new Bundle();
		    					b.putString("text", res);
		    					msg.setData(b);
						
	    					}catch(Exception e){
							// Reset to empty so that the Handler shows the connection error toast
							// rather than a partial body.
							res="";
							Bundle b = new Bundle();
	    					b.putString("text", res);
	    					msg.setData(b);
							e.printStackTrace();
								}
						grpmessageHandler2.sendMessage(msg);
							}
		    			private Handler grpmessageHandler2=new Handler(){
		    					@Override
		    					public void handleMessage(Message msg) {
		    					super.handleMessage(msg);
		    						if(msg.what == 2)
		    						{
		    							// Dismissed before the response is checked, so the spinner
		    							// closes on success and failure alike.
		    							progressDialog.dismiss();
		    							String resmsg = msg.getData().getString("text").trim();
		    							System.out.println("Response = "+resmsg);
		    							if(resmsg != null && !resmsg.equals(""))
		    							{
		    								// A JSON object reply shows its "Message" value; text
		    								// that is not a JSON object, or that lacks that key,
		    								// is shown as it is. For example,
		    								// {"Message":"Success"} shows "Success", while a plain
		    								// reply "Invalid amount" is shown unchanged. Either
		    								// way the amount field is then cleared. This local
		    								// String named Message shadows the imported class name
		    								// for the rest of the block.
		    								String Message = "";
		    								try {
		    									JSONObject jsonObject = new JSONObject(resmsg);
		    									Message = jsonObject.getString("Message");
		    								} catch (JSONException e) {
		    									e.printStackTrace();
		    									Message = resmsg;
		    								}
		    								
		    								Toast.makeText(PayoutActivity.this, Message, Toast.LENGTH_SHORT).show();
		    								et_amount.setText("");
		    								
		    							}
		    							else
		    							{
		    								Toast.makeText(PayoutActivity.this, "Sorry!! Error to connect.",Toast.LENGTH_SHORT).show();
		    							}
		    						}
		    					}
		    			};		
	    		 }.start();
				
			}
		});
	}
	/**
	 * Fetches the same slab list as MyCommissionPayoutActivity but reads only its first element
	 * into tvnote.
	 */
	private void getCommissionNote() {
		
		 String   commissionUrl=Apputils.Payout_COMMISSION_Url.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(PayoutActivity.this,PrefManager.PREF_USERNAME))).
		   			replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(PayoutActivity.this,PrefManager.PREF_PASSWORD))).
		   			replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(PayoutActivity.this)));
		   
		   	final Dialog progressDialog =AppUtilsCommon.showDialogProgressBarNew(PayoutActivity.this);
		   	new Thread() {
		   		  
		   		public void run() {
		   			String strResponse = "";
		   			 Message msg = Message.obtain();
		   			 msg.what = 2;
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

		   	private Handler grpmessageHandler2=new Handler()
		   		    {
		   			
		   		        @Override
		   		        public void handleMessage(Message msg) 
		   		        {
		   					super.handleMessage(msg);
		   					   if(msg.what ==2)
		   						{		
		   							progressDialog.dismiss();
		   							String resmsg = msg.getData().getString("text").trim();
		   					   	    System.out.println("Response = "+resmsg);
		   					   	  
		   					   		if(resmsg !=null && !resmsg.equals(""))
		   							{
		   								try
		   								{
		   									// An empty array makes getJSONObject(0) throw, as does
		   									// any missing key. Both cases end in the error toast
		   									// and leave tvnote unchanged.
		   									JSONArray jsonarr=new JSONArray(resmsg);
		   									JSONObject jsonobj = jsonarr.getJSONObject(0);
		   									
	   										String Min_Amount = jsonobj.getString("Min_Amount").trim();
		   								    String Max_Amount = jsonobj.getString("Max_Amount").trim();
		   								    String Surcharge_To_User = jsonobj.getString("Surcharge_To_User").trim();
		   								    String Commission_To_User = jsonobj.getString("Commission_To_User").trim();
		   								    String User_Value = jsonobj.getString("User_Value").trim();
		   								    String Flat = jsonobj.getString("Flat").trim();
		   								    String Perc = jsonobj.getString("Perc").trim();
		   								    
		   								    // The label is chosen by Commission_To_User here,
		   								    // whereas MyCommissionPayoutActivity chooses it by
		   								    // Surcharge_To_User. With Min_Amount "100", Max_Amount
		   								    // "1000", User_Value "5" and Flat "true", a commission
		   								    // slab reads "Note : Commission for Rs 100 to 1000 is
		   								    // 5 Rs."; with Flat "false" it ends in "5 %.".
		   								    if(Commission_To_User.equalsIgnoreCase("True"))
		   								    {
		   								    	if(Flat.equalsIgnoreCase("true"))
		   								    	{
		   								    		tvnote.setText("Note : Commission for Rs "+Min_Amount+ " to "+Max_Amount+ " is "+User_Value+ " Rs.");
		   								    	}
		   								    	else
		   								    	{
		   								    		tvnote.setText("Note : Commission for Rs "+Min_Amount+ " to "+Max_Amount+ " is "+User_Value+ " %.");
		   								    	}
		   								    }
		   								    else
		   								    {
		   								    	if(Flat.equalsIgnoreCase("true"))
		   								    	{
		   								    		tvnote.setText("Note : Surcharge for Rs "+Min_Amount+ " to "+Max_Amount+ " is "+User_Value+ " Rs.");
		   								    	}
		   								    	else
		   								    	{
		   								    		tvnote.setText("Note : Surcharge for Rs "+Min_Amount+ " to "+Max_Amount+ " is "+User_Value+ " %.");
		   								    	}
		   								    }
										}
									catch(Exception e)
		   								{
		   									Toast.makeText(PayoutActivity.this, "Sorry!! Error to connect.",Toast.LENGTH_SHORT).show();
		   								}
		   								
		   							}
		   							else
		   							{
		   								Toast.makeText(PayoutActivity.this, "Sorry!! Error to connect.",Toast.LENGTH_SHORT).show();
		   							}
		   							
		   						}
		   				   }
		   		    };
		   		}.start();
		   	}
	 /**
	  * Builds a non-cancelable information dialog from the customdialog layout, with the title
	  * "Information" and a scrollable message. The button with id btnsmssend is hidden, so only OK
	  * remains. OK closes the dialog, opens the home activity and finishes this screen.
	  */
	 private void getInfoDialog(String msg){
		   
			final Dialog dialog = new Dialog(PayoutActivity.this);
				   	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				   	dialog.setContentView(R.layout.customdialog);
				   	dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			TextView title = dialog.findViewById(R.id.textViewtitle1);
				   	title.setText("Information");
			
			TextView tvmsg = dialog.findViewById(R.id.textViewmsg1);
			tvmsg.setText(msg);
		    tvmsg.setMovementMethod(new ScrollingMovementMethod());
				   	dialog.setCancelable(false);

	    Button cancel_Button = dialog.findViewById(R.id.btnsmssend);
				   	cancel_Button.setVisibility(View.GONE);
				   	cancel_Button.setText("CANCEL");
				   	cancel_Button.setOnClickListener(new View.OnClickListener() {
		
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							}
						});
	Button ok_Button = dialog.findViewById(R.id.btnsmscancel);
				   	ok_Button.setText("OK");
				   	ok_Button.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			Intent intent= new Intent(PayoutActivity.this, NewHomeActivity.class);
			 startActivity(intent);	
			 finish();
		
		}
				});
				   	dialog.show();
				   }

	/**
	 * Does not return to the previous screen: it finishes this one and starts the home activity
	 * with a slide animation.
	 */
	@Override
	public void onBackPressed() {
		PayoutActivity.this.finish();
		Intent i = new Intent(PayoutActivity.this,NewHomeActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	
	}
	 /**
	  * Uses the same customdialog layout as getInfoDialog, with both buttons visible. CANCEL only
	  * dismisses the dialog, leaving this screen without a note. LOGIN finishes this screen and
	  * opens NewLoginActivity.
	  */
	 private void getLoginDialog(){
		   
		final Dialog dialog = new Dialog(PayoutActivity.this);
			   	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			   	dialog.setContentView(R.layout.customdialog);
			   	dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView title = dialog.findViewById(R.id.textViewtitle1);
			   	title.setText("Login !!!");
			   	
		TextView tvmsg = dialog.findViewById(R.id.textViewmsg1);
			
				   	tvmsg.setText("You are not Login. To see Commission List please Login first.");
			    tvmsg.setMovementMethod(new ScrollingMovementMethod());
					   	dialog.setCancelable(false);

		    Button cancel_Button = dialog.findViewById(R.id.btnsmssend);
					   	cancel_Button.setText("CANCEL");
					   	cancel_Button.setOnClickListener(new View.OnClickListener() {
			
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
		Button ok_Button = dialog.findViewById(R.id.btnsmscancel);
					   	ok_Button.setText("LOGIN");
					   	ok_Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				PayoutActivity.this.finish();
				Intent intent = new Intent(PayoutActivity.this,
						NewLoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
				}
					});
					   	dialog.show();
					   }
	
}
