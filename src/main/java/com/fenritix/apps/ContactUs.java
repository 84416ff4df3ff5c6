/*
 * Runs a contact form screen that checks the fields, sends them with the device identifier as a
 * SOAP call and shows the server's reply. onCreate wires the views, an input filter and three
 * buttons. The Send handler sets METHOD_NAME, runs checkForm (which calls chkField once per field
 * in a fixed order), fills a new SoapObject and attaches it to the shared envelope. It then starts
 * LoginTask, whose background step runs doLogin. doLogin leaves the reply in the Relstr field, and
 * onPostExecute reads it to pick the dialogs. showAlertDialog and ClrEditViews handle the
 * clear-or-close prompts and reset the form.
 */
package com.fenritix.apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ContactUs extends Activity {
	
	private static final String URL ="https://www.courier.example/webservice/service.asmx";
	
	private static final String NAMESPACE = "http://courier.example/webservice" ;
	
	private static final String SOAP_ACTION = "http://courier.example/webservice/" ;
	
	/**
	 * Today's date as set by ClrEditViews, with the month 1-based. chkField compares typed dates
	 * against it.
	 */
	int mYear = 0, mMonth = 0, mDay = 0;
	

	Button sharingButton,ClrButton,GetDetButton;
	
	
	
	EditText ed1, ed2, ed3, ed4, ed5, ed6, ed7, edM, ed12,edY, ed8, ed9, ed10, ed11, ed13;
	EditText Ed;

	/**
	 * The envelope and transport are created once and reused for every send. Only the request
	 * object is replaced on each click.
	 */
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	SoapObject request ;
	
	private Object resultRequestSOAP = null;
	
	Button HomeBut;
	/**
	 * Relstr carries the server reply from the background thread to onPostExecute, because
	 * LoginTask returns nothing itself.
	 */
	String Title ="", METHOD_NAME="", Relstr ="";
	
	ProgressDialog pro_dialog; 
    Handler pro_handler;
    int progress = 0;
    private static final int MAX_PROGRESS = 100;
    TextView CoName;
    
    Boolean close = false;
    
    
    Boolean isInternetPresent = false;
    
    ConnectionDetector cd;
    
	 @SuppressWarnings("deprecation")
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.contactus);
	        
	        TelephonyManager tManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE); 
	    	// Read once here and captured as final, so the Send listener below can put it into
	    	// every request.
	    	final String uid = getDeviceID(tManager);
	    	
	        
	        cd = new ConnectionDetector(getApplicationContext());
			
			isInternetPresent = cd.isConnectingToInternet();
			
			// Connectivity is tested only when the screen is created. The alert's OK button ends
			// up in finish(), because its title is not "Clear the form".
			if (!isInternetPresent) {
				// Internet Connection is not present
				showAlertDialog(ContactUs.this,"Check the Internet Connection", "Connect to Internet.","OK", false);
			}	        
	        
	      sharingButton = (Button)findViewById(R.id.submitBtn);
	      ClrButton = (Button)findViewById(R.id.ClrBtn);
		     
		     	     
	       
	        ed2 = (EditText) findViewById(R.id.fName);
		    ed3 = (EditText) findViewById(R.id.fAddress);
		    ed5 = (EditText) findViewById(R.id.fCity);
		    ed7 = (EditText) findViewById(R.id.fMob);
		    ed8 = (EditText) findViewById(R.id.fEmail);
		    ed9 = (EditText) findViewById(R.id.fWeight);
		    ed10 = (EditText) findViewById(R.id.fOrgin);
		    ed13 = (EditText) findViewById(R.id.fpcs);
	        
	       
		    HomeBut = (Button)findViewById(R.id.HomeBut);
	        
				// Returning "" drops the whole inserted text as soon as one character is neither a
				// letter nor a space, so pasting "Ann2" inserts nothing. Returning null keeps the
				// input as typed.
				InputFilter filter = new InputFilter() { 
					public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
							int dstart, int dend)
					{
						for (int i = start; i < end; i++) {
							if (!Character.isLetter(source.charAt(i)) && !(source.charAt(i) == ' '))
								return "";
						}
						return null;
					}
				};
				
				
				ed2.setFilters(new InputFilter[] { filter });                    // Remove this two lines if you need special character
		        ed5.setFilters(new InputFilter[]{filter});               
		    	
				
		        // Must run after the findViewById calls, because it writes into those fields. It
		        // also records today's date for the date checks.
		        ClrEditViews();
		    	
		          //Progress bar
		        pro_dialog = new ProgressDialog(this);
		        pro_dialog.setTitle("Sending the request...");
		        pro_dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		        pro_dialog.setMax(MAX_PROGRESS);
		        pro_dialog.setButton(DialogInterface.BUTTON_POSITIVE, "", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton) {
		            	
		            }
		        });
		        
			     sharingButton.setOnClickListener(new View.OnClickListener() {

			        public void onClick(View v) {
			        	
			        	// Set before checkForm because chkField reads METHOD_NAME (the "Acc" rule)
			        	// and doLogin uses it to build the SOAP action.
			        	METHOD_NAME="ContactUsMail";
			        	
			        	if (checkForm(sharingButton.getText().toString())){
			        		
			        		
			        		request = new SoapObject(NAMESPACE, METHOD_NAME);
			        		
			        		request.addProperty("CustomerName",ed2.getText().toString());
							request.addProperty("Addr", ed3.getText().toString());
							request.addProperty("CityName", ed5.getText().toString());
							request.addProperty("pincode", (ed10.getText().toString()));
							
							request.addProperty("ShipWt", (ed9.getText().toString()));
							request.addProperty("Pcs", ed13.getText().toString());
							
							request.addProperty("MobNumber", ed7.getText().toString());

							request.addProperty("Email", ed8.getText().toString());
				    		
                            // The device string has any '|' replaced with '_' before it is sent.
                            request.addProperty("IMIE", uid.replace('|', '_'));
							
							// dotNet mode makes ksoap2 encode the call in the form ASP.NET
							// services expect, which suits the .asmx endpoint.
							envelope.dotNet=true;
							
							envelope.setOutputSoapObject(request);
							
				            // The network call runs off the UI thread. The reply is handled in
				            // LoginTask.onPostExecute.
				            new LoginTask().execute();
							
			        	}
			        }
			    });
			     
					      HomeBut.setOnClickListener(new View.OnClickListener() {
				      
				      public void onClick(View v) {
				    	  Intent myIntent15 = new Intent(ContactUs.this, MainScreen.class);
					    	// REORDER_TO_FRONT brings an existing MainScreen in this task to the
					    	// front instead of stacking a new copy.
					    	myIntent15.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					    	ContactUs.this.startActivity(myIntent15);
				     }	
			     });
			     
			     ClrButton.setOnClickListener(new View.OnClickListener() {
				    		
				      public void onClick(View v) {
				    	  
				    	  // The message "Clear the form?" is what makes the Yes button clear the
				    	  // fields in showAlertDialog instead of finishing.
				    	  showAlertDialog(ContactUs.this,"It will clear the form", "Clear the form?", "YesNo",false);
				    
				     }	
			     });
			     
				     	        
	    }
	 
	
	/**
	 * Checks one EditText using rules picked by the first three or four letters of Mess. On a
	 * failure it shows a toast, moves focus to the field and returns false. Mess must be at least
	 * four characters, because substring(0,4) is always evaluated.
	 */
	private boolean chkField(Object obj, String Mess)
	{
		String ObjVal = "";
		int year, month, day;
		
		if (((EditText)obj).getText() == null)
		{
			((EditText)obj).setText("");
		}
		
		// Line breaks are removed before checking, so a field holding only newlines counts as
		// empty.
		ObjVal = "" + ((EditText)obj).getText().toString();
		ObjVal = ObjVal.replace('\n', '|');
		ObjVal = ObjVal.replace("|", "");
		
		// Empty values are allowed only for labels starting with "Dest", "Tel" or "Acc". Every
		// other label requires text.
		if (ObjVal.length() == 0 && !Mess.substring(0,4).equals("Dest") && !Mess.substring(0,3).equals("Tel")
				 && !Mess.substring(0,3).equals("Acc") )
		{
			Toast.makeText(this, "Enter the " + Mess, Toast.LENGTH_LONG).show();
			((EditText)obj).requestFocus();
			return false;
		}
		else
		{
			
			
			if (Mess.substring(0,3).equals("Ori"))
			{
				// A pincode must have at least six digits, not start with 0 and not be zero. For
				// example "560001" passes, while "012345" and "12345" fail.
				if (Long.parseLong(ObjVal) == 0 || ObjVal.substring(0,1).equals("0") || ObjVal.length() < 6) {
					Toast.makeText(this, "Enter valid origin Pincode", Toast.LENGTH_LONG).show();
					((EditText)obj).requestFocus();
					return false;
				}
			}			
			
			
			if (Mess.substring(0,4).equals("Dest"))
			{
				// Same rule as the origin pincode, but it applies only when a value was entered.
				if (ObjVal.length() > 0 && (Long.parseLong(ObjVal) == 0 || ObjVal.substring(0,1).equals("0") || ObjVal.length() < 6) )
				{
					Toast.makeText(this, "Enter valid Destination Pincode", Toast.LENGTH_LONG).show();
					((EditText)obj).requestFocus();
					return false;
				}
			}
			
			
			// The account number is required only when METHOD_NAME starts with "GetLast". For the
			// "ContactUsMail" call this rule is skipped.
			if (Mess.substring(0,3).equals("Acc") && METHOD_NAME.substring(0,7).equals("GetLast"))
			{
					if (ObjVal.length() == 0 )
					{
						Toast.makeText(this, "Enter valid Account Number", Toast.LENGTH_LONG).show();
						((EditText)obj).requestFocus();
						return false;
	
					}
					else if (Long.parseLong(ObjVal) == 0 )
					{
						Toast.makeText(this, "Enter valid Account Number", Toast.LENGTH_LONG).show();
						((EditText)obj).requestFocus();
						return false;
	
					}
	
			}
						
				
				// A mobile number is required. Any entered number must have at least ten
				// characters, all digits with at least one non-zero digit: "0000000000" and
				// "98765" both fail.
				if  (Mess.substring(0,3).equals("Tel") || Mess.substring(0,3).equals("Mob"))
				{
					   if (ObjVal.length() == 0 && Mess.substring(0,3).equals("Mob"))
					   {
						   Toast.makeText(this, "Enter valid 10 digit Mobile number", Toast.LENGTH_LONG).show();
							((EditText)obj).requestFocus();
							return false;
					   }
					   else if ((ObjVal.length() != 0 && ObjVal.length() < 10) || 
							   (ObjVal.length() != 0 && !ObjVal.matches("\\d*[1-9]\\d*")))
					   {
						   if (Mess.substring(0,3).equals("Mob"))
							{
								Toast.makeText(this, "Enter valid 10 digit Mobile number", Toast.LENGTH_LONG).show();
							}
							else 
							{
								Toast.makeText(this, "Enter valid Phone number with STD code", Toast.LENGTH_LONG).show();
							}
								((EditText)obj).requestFocus();
								return false;
					   }
						
				}
				
				if  (Mess.substring(0,3).equals("Ema"))
				{
					
						// indexOf <= 0 rejects both a missing '@' or '.' and one in the first
						// position.
						if (ObjVal.indexOf("@") <= 0 || ObjVal.indexOf(".") <= 0)
						{
							Toast.makeText(this, "Enter valid email address", Toast.LENGTH_LONG).show();
							((EditText)obj).requestFocus();
							return false;
						}
	
						if (ObjVal.indexOf(" ") >= 0 || 
								ObjVal.indexOf(",") >= 0 ||
								ObjVal.indexOf("'") >= 0 ||
								ObjVal.indexOf("\"") >= 0)
						{
							
							Toast.makeText(this, "Enter valid email address", Toast.LENGTH_LONG).show();
							((EditText)obj).requestFocus();
							return false;
						}
						
						
						// The substring starts at '@', so a result <= 0 means there is no dot
						// after the '@', as in "a.b@host".
						if (ObjVal.substring(ObjVal.indexOf("@"),ObjVal.length()).indexOf(".") <= 0){
						
							Toast.makeText(this, "Enter valid email address", Toast.LENGTH_LONG).show();
							((EditText)obj).requestFocus();
							return false;
						}
	
						// Rejects a final dot right after the first '@', as in "a@.com". Here '@'
						// is at 1 and the last '.' is at 2.
						if (ObjVal.indexOf("@") + 1 == ObjVal.lastIndexOf(".")){
						
							Toast.makeText(this, "Enter valid email address", Toast.LENGTH_LONG).show();
							((EditText)obj).requestFocus();
							return false;
						}
	
						if (ObjVal.lastIndexOf(".") == ObjVal.length() - 2){
		
							Toast.makeText(this, "Enter valid email address", Toast.LENGTH_LONG).show();
							((EditText)obj).requestFocus();
							return false;					}
						
						// Looks for a second '@' in the text after the first one.
						if (ObjVal.substring(ObjVal.indexOf("@") + 1,ObjVal.length()).indexOf("@") >= 0){
		
							Toast.makeText(this, "Enter valid email address", Toast.LENGTH_LONG).show();
							((EditText)obj).requestFocus();
							return false;					}
	
					
				}
				
				// Weight and piece count must not parse to zero. "0.0" is rejected, while "0.5"
				// passes.
				if (Mess.substring(0,3).equals("Wei") && Double.parseDouble(ObjVal) == 0)
				{
					Toast.makeText(this, "Enter valid weight", Toast.LENGTH_LONG).show();
					((EditText)obj).requestFocus();
					return false;
				}
				else if (Mess.substring(0,3).equals("Num") && Double.parseDouble(ObjVal) == 0)
				{
					Toast.makeText(this, "Enter valid Number of Pieces", Toast.LENGTH_LONG).show();
					((EditText)obj).requestFocus();
					return false;
				}
			
				
				// Date checks for labels starting with "Pic" read the year, month and day fields.
				// Each field's content must parse as a number.
				if  (Mess.substring(0,3).equals("Pic"))
				{
					
					if  (Integer.parseInt(ObjVal) == 0 )
					{
						Toast.makeText(this, "Enter valid date", Toast.LENGTH_LONG).show();
						((EditText)obj).requestFocus();
						return false;
					}
					
					
					
					if (edY.getText().length() > 0 && edM.getText().length() > 0
							&& ed12.getText().length() > 0 ){
						
						year = Integer.parseInt(edY.getText().toString());
						month = Integer.parseInt(edM.getText().toString());
						day = Integer.parseInt(ed12.getText().toString());
						
						if (month > 12){
							Toast.makeText(this,"Enter valid Month", Toast.LENGTH_LONG).show();
							edM.requestFocus();
							return false;
						}
						
						 if ((month == 1 || month == 3 || month == 5 || month == 7 || month == 8
								|| month == 10 || month == 12) && (day > 31)){
								
								Toast.makeText(this,"Enter valid day", Toast.LENGTH_LONG).show();
								ed12.requestFocus();
								return false;
							}
							else if (month == 2)
							{
								// February allows 29 days when the year is divisible by 4, and 28
								// otherwise.
								if ((day > 28) && ((year % 4) != 0))
								{
									Toast.makeText(this,"Enter valid day", Toast.LENGTH_LONG).show();
									ed12.requestFocus();
									return false;
								}
								else if (day > 29 && ((year % 4) == 0))
								{
									Toast.makeText(this,"Enter valid day", Toast.LENGTH_LONG).show();
									ed12.requestFocus();
									return false;
								}
							}
							else if ((month == 4 || month == 6 || month == 9 || month == 11) && (day > 30))
							{
								Toast.makeText(this,"Enter valid day", Toast.LENGTH_LONG).show();
								ed12.requestFocus();
								return false;
							}
						
						 // The three tests compare year, then month, then day, against today's
						 // date stored by ClrEditViews. For example 2/5 in the current year is
						 // rejected when today is 3/1.
						 if  (year < mYear){
						    	Toast.makeText(this,  "Date can't be less then current date", Toast.LENGTH_LONG).show();
						    	((EditText)obj).requestFocus();
						    	return false; 
						    }
						    
						    if  (month < mMonth && year == mYear) {
						    	Toast.makeText(this,  "Date can't be less then current date", Toast.LENGTH_LONG).show();
						    	((EditText)obj).requestFocus();
						    	return false;
						    }
					    
						    if  (day < mDay && month == mMonth && year == mYear) {
						    	Toast.makeText(this,  "Date can't be less then current date", Toast.LENGTH_LONG).show();
						    	((EditText)obj).requestFocus();
						    	return false;
						    }
						
					
					}
					
				}
		
		}
		
		return true;
		
	}
	
	/**
	 * Empties the form fields and refreshes mYear, mMonth and mDay from the clock. It always
	 * returns "".
	 */
	private String ClrEditViews(  ) {
		
		 final Calendar c = Calendar.getInstance();
         mYear = c.get(Calendar.YEAR);
       
         // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12, matching what users type.
         mMonth = c.get(Calendar.MONTH);
         mMonth = mMonth  + 1;
         
         mDay = c.get(Calendar.DAY_OF_MONTH);
       
         if (mDay < 10)
         {
             
         }	
         
         if (mMonth < 10)
         {

         }
		 
	
		
	    ed2.setText("");
	    ed3.setText("");
	    ed5.setText("");
	    ed7.setText("");
	    ed8.setText("");
	    ed9.setText("");
	    ed10.setText("");
	    // The piece count starts at 1 instead of empty, so the "Number of Pieces" check passes
	    // unless the user changes it.
	    ed13.setText("1");
	   			
		
		ed2.requestFocus();
	
		
		return "";
	}
	 
	 /**
	  * Runs on LoginTask's background thread and sends the envelope prepared by the Send handler.
	  * It returns the reply and also leaves it in Relstr.
	  */
	 private String doLogin() {
			
		 
		 Relstr = "";
					 
		try
		{
			// The envelope must already hold the request; the Send listener sets it just before
			// starting the task.
			androidHttpTransport.call(SOAP_ACTION + METHOD_NAME, envelope);
			resultRequestSOAP = envelope.getResponse();
					    	

		    Relstr = resultRequestSOAP.toString();
            
		 }
		 catch ( Exception ex)
		 {
		 Log.e("Error : ", "Error on soapData() " + ex.getMessage());
		 
		 ex.printStackTrace();
		 // Any failure turns into a readable message that is longer than five characters, so
		 // onPostExecute shows it under the title "Message".
		 Relstr = "Unable to connect to the server: " + ex.getMessage();
		 	
		 }
		 
		
		
		return Relstr;
		 
	 }
	 /**
	  * Prefixes the identifier with the phone type, for example "GSM: IMEI=" plus the ID. A null
	  * ID becomes "not available".
	  */
	 String getDeviceID(TelephonyManager phonyManager){
	   	 
	     String id = phonyManager.getDeviceId(); 
	     if (id == null){
	      id = "not available"; 
	     } 
	       
	     int phoneType = phonyManager.getPhoneType(); 
	     switch(phoneType){ 
	         case TelephonyManager.PHONE_TYPE_NONE: 
	             return "NONE: " + id; 
	       
	         case TelephonyManager.PHONE_TYPE_GSM: 
	             return "GSM: IMEI=" + id; 
	               
	         case TelephonyManager.PHONE_TYPE_CDMA: 
	             return "CDMA: MEID/ESN=" + id; 
	           
	         default: 
	             return "UNKNOWN: ID=" + id; 
	     } 
	      
	 }
	   
	   /**
	    * Shows its own progress dialog from before the call until the reply has been handled.
	    */
	   private class LoginTask extends AsyncTask<Void, Void, Void> {
		   private final ProgressDialog dialog = new ProgressDialog(ContactUs.this);
		    // can use UI thread here
			 protected void onPreExecute() {
			   this.dialog.setMessage("Connecting to Server...");
			      this.dialog.show();
			    }
		 protected Void doInBackground(Void... unused) {
	        	            
         	String auth = doLogin();
         	  System.out.println(auth);
            return null;

		 }
		 // can use UI thread here
		 protected void onPostExecute(final Void unused) {
			 
			    Title = "";
			 
			    // The check uses > 0, so a marker is recognised only when it is not at the very
			    // start of the reply.
			    if (Relstr.indexOf("S:S") > 0)
			    {
			    	Title = "Thank you for submiting..";
			    	
			    	showAlertDialog(ContactUs.this,"Clear the form", "Want to clear the form?", "YesNo",false);
			    	

			    }
			    else if (Relstr.indexOf("S:GETDET") > 0)
			    {
			    	Title = "S:GETDET";	
			    }
			    else
			    {
			    	Title = "Message";
			    }
			    
			    // Replies longer than five characters are shown even without a marker, which
			    // covers the connection error text.
			    if (Relstr.indexOf("S:S") > 0 || Relstr.indexOf("S:GETDET") > 0 || Relstr.length() > 5)
			    {
					
					// The markers are removed together with their leading space before the text is
					// shown.
					Relstr = Relstr.replace(" S:S","");
					 Relstr = Relstr.replace(" S:GETDET","");
					
					pro_dialog.dismiss();					    
				    
				 // Showing Alert Message
					 if (Title != "S:GETDET")
					 {
						 // Title only ever holds string literals, so the reference test above
						 // skips this dialog exactly when Title was set to the "S:GETDET" literal.
						 new AlertDialog.Builder(ContactUs.this)
						 .setTitle(Title)
						 .setMessage(Relstr)
					     .setPositiveButton("OK", 
					     new DialogInterface.OnClickListener()
					     {
						     public void onClick(DialogInterface dialog, int which)
						     {
						    	 if (Title.equals("Message")){

						    	 }
						     }
						  }) 
						  .show(); 
					 }  
	
			    }
			    
			    // Closes the task's own dialog last, after any reply dialogs have been opened.
			    if (dialog.isShowing()) {
			        dialog.dismiss();
			    }
	   
		 }

	   }
	   
	   
	   
	    /**
	     * Runs only when the button label is "Send", and returns false otherwise. Fields are
	     * checked in order, and the first failure stops the check, so the origin pincode is
	     * checked last.
	     */
	    private boolean checkForm(String msg)
		{
			boolean Retval = false;
			
			if (msg.equals("Send"))
			{
				 
				 if (!chkField(ed2, "Name")) return false;
				 if (!chkField(ed3, "Address")) return false;
				 if (!chkField(ed5, "City")) return false;
				 if (!chkField(ed7, "Mobile")) return false;
				 if (!chkField(ed8, "Email")) return false;
				 if (!chkField(ed9, "Weight")) return false;
				 if (!chkField(ed13, "Number of Pieces")) return false;
				 if (!chkField(ed10, "Origin Pincode")) return false;
				 
				 Retval = true;
			}
			
			return Retval;
		}
	    
	    /**
	     * With "YesNo" it shows Yes and No buttons, and any other value gives OK. The positive
	     * button clears the form for the clear prompts and calls finish() in every other case. The
	     * status parameter is not read.
	     */
	    public void showAlertDialog(Context context, String title, String message,String button, Boolean status) {
	        
	    	String Btn1,Btn2 = "";
	    	final String WhatToDo = title;

	        // The == compares references. Callers pass the literal "YesNo", which is interned and
	        // so matches.
	        if (button == "YesNo")
	        {
	        	Btn1 = "Yes";
	        	Btn2 = "No";
	        }
	        else
	        {
	        	Btn1 = "OK";
	        }
	        		
	        
	            new AlertDialog.Builder(this)
	            .setTitle(title)
	            .setMessage(message)
	            .setPositiveButton(Btn1, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                
	                	
	                	// Both clear prompts match here: the one after a successful send by its
	                	// title, and the Clear button's by its message.
	                	if (WhatToDo.equals("Clear the form") || message.equals("Clear the form?"))
	            		{
	                		ClrEditViews();
	            		}
	            		else
	            		{
	            			finish();
	            		}				
	                        
	                }
	            })
	            .setNegativeButton(Btn2, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				})
	            .show();
	    }
}
