/*
 * Looks up a six-digit pincode through a SOAP web service and fills six text views with the
 * returned details. A tap on the search button validates the field with chkField, then builds a
 * GetPincodeDetail request on the shared envelope. It disables the button and starts LoginTask.
 * The task calls doLogin on a worker thread, which writes the response or an error text into
 * Relstr. onPostExecute then re-enables the button and either splits a response carrying the
 * detail marker into the views or shows the text in a dialog.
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
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PincodeFinder extends Activity {

	Button GetDetButton,GetPaperWorkButton,HomeBut;
	TextView TV1,TV2,TV3,TV4,TV5,TV6;
	EditText ed1;
	EditText edummy;
	
    ProgressDialog pro_dialog; // variable for view the progress bar.
    Handler pro_handler; // variable for get the progress time gap.

    /**
     * Reused for every lookup; each tap replaces its output object with a new request before the
     * task runs.
     */
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
    SoapObject request;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    String Title = "";
    String METHOD_NAME = "";
    /**
     * Starts null, but doLogin always assigns it before onPostExecute reads it.
     */
    String Relstr;
    
    int progress = 0;  
	
	Boolean close = false;

    private Object resultRequestSOAP = null;
    
    private static final String URL = "http://www.courier-portal.example/webandr/service.asmx";
    private static final String SOAP_ACTION = "http://courier-portal.example/webandr/";
    private static final String NAMESPACE = "http://courier-portal.example/webandr";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pincodefinder);
		
		cd = new ConnectionDetector(getApplicationContext());
		
		// Checked once at creation; when offline, the alert is shown but the form stays usable.
		isInternetPresent = cd.isConnectingToInternet();
		// check for Internet status
		if (!isInternetPresent) {
			showAlertDialog(PincodeFinder.this, "Check the Internet Connection", 
                    "Connect to Internet.", "OK",false);
		}
		
		GetDetButton = (Button) findViewById(R.id.PinBtn);
		
		ed1 = (EditText) findViewById(R.id.fPinNumber);
		
		edummy = (EditText) findViewById(R.id.fdummy);
		
		TV1 = (TextView) findViewById(R.id.VServiceable);		
		TV2 = (TextView) findViewById(R.id.VAreaName);
		TV3 = (TextView) findViewById(R.id.VConPerName);
		TV4 = (TextView) findViewById(R.id.VMobileNo);
		TV5 = (TextView) findViewById(R.id.VCOD);
		TV6 = (TextView) findViewById(R.id.VTOPAY);
		HomeBut = (Button) findViewById(R.id.HomeBut);
		
		HomeBut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Goes back to the home menu, reusing its existing instance through
				// REORDER_TO_FRONT.
				Intent myIntent15 = new Intent(PincodeFinder.this, MainScreen.class);
		    	myIntent15.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		    	startActivity(myIntent15);
					
			}
		});
		
		GetDetButton.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				if (chkField(ed1,"Pincode"))
				{
					// Disabled until onPostExecute re-enables it, so a second tap cannot start
					// another request on the shared envelope and Relstr.
					GetDetButton.setEnabled(false);
					METHOD_NAME = "GetPincodeDetail";
					
					request = new SoapObject(NAMESPACE, METHOD_NAME);
					request.addProperty("Pincode", ed1.getText().toString());
					
					 // Makes ksoap2 format the request the way .NET ASMX services expect.
					 envelope.dotNet = true;
			            
			         envelope.setOutputSoapObject(request);
		
			         new LoginTask().execute();

				}
			}

			
		});	
	}
	
	private String doLogin()
    {
        // On failure Relstr becomes a readable error text longer than five characters, so
        // onPostExecute shows it in a "Message" dialog instead of dropping it.
        Relstr = "";
        try
        {
            androidHttpTransport.call(SOAP_ACTION + METHOD_NAME, envelope);
            resultRequestSOAP = envelope.getResponse(); // Get the service response and display as String.
            Relstr = resultRequestSOAP.toString();
        }
        catch (Exception ex)
        {
            Log.e("Error : ","Error on soapData() " + ex.getMessage());
            ex.printStackTrace();
            Relstr = "Unable to connect to the server: " + ex.getMessage();
        }
        return Relstr;
    }
	
	/**
	 * Checks run only when Mess starts with "Pin", so Mess needs at least three characters.
	 * Newlines are removed by first mapping them to '|' and then deleting every '|', so a typed
	 * '|' is dropped too. For example, "560001" passes, "012345" fails on its leading zero,
	 * "12345" fails for being too short, and an empty field asks for the pincode.
	 */
	private boolean chkField(Object obj, String Mess){
		String ObjVal;
		if (((EditText)obj).getText() == null) {
			 ((EditText)obj).setText("");
		 }
		ObjVal = ""+((EditText)obj).getText().toString();
		ObjVal = ObjVal.replace('\n', '|');
		ObjVal = ObjVal.replace("|", "");
		
		if (Mess.substring(0,3).equals("Pin"))
		{
		if (ObjVal.length()==0) {
		 		Toast.makeText(PincodeFinder.this,"Enter the "+Mess,Toast.LENGTH_LONG).show();
		 		((EditText)obj).requestFocus();
		 		return false;
		 	}
		// The value is parsed with Long.parseLong, so it is expected to hold digits only.
		if ((Long.parseLong(ObjVal)==0)||(ObjVal.substring(0, 1).equals("0"))||(ObjVal.length()<6))
		{	
		Toast.makeText(PincodeFinder.this,"Enter valid Pincode",Toast.LENGTH_LONG).show();
	 	((EditText)obj).requestFocus();
	 	return false;
		}
	  }
	return true;
	}
	
	private class LoginTask extends AsyncTask<Void, Void, Void> {
        private final ProgressDialog dialog = new ProgressDialog(PincodeFinder.this);

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Connecting to Server...");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... unused) {
            String auth = doLogin();
            System.out.println(auth);
            return null;
        }
        
        
        
        @Override
        protected void onPostExecute(Void result) {
        	GetDetButton.setEnabled(true);
            Title = "";
            
            // indexOf must be greater than 0, so the marker only counts when it appears after the
            // start of the text.
            if (Relstr.indexOf("S:GETDET")>0)  // Check whether the detail marker exists
            	{Title="S:GETDET";}
            else 
            	{Title="Message";}
            
        	// Responses without the marker that are five characters or shorter, such as "" or "0",
        	// produce no dialog and no update.
        	if ((Relstr.indexOf("S:GETDET")>0)||(Relstr.length()>5)){
        	// The leading space is part of the removed text, so " S:GETDET" is stripped and the
        	// fields end cleanly.
        	Relstr = Relstr.replace(" S:GETDET", "");                
        	
        	if (Title != "S:GETDET")
        	{
        	new AlertDialog.Builder(PincodeFinder.this).setTitle(Title).setMessage(Relstr)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    		if (Title.equals("Message")) {}				
                    		
                }
            })
           .show();
        	}
        	else
        	 {
               
                // Needs at least eight '|'-separated fields, since indexes 1–7 are read. For
                // "a|OK|Area|Name|98|Y|N|Yes", field 1 is "OK", fields 2–6 fill TV2–TV6, and field
                // 7 ("Yes") goes to TV1.
                String RetS[] = Relstr.split("\\|"); // Parsing the message and tracking strings on "|" character.
                // A FAIL status only adds a toast; the views below are still filled from the split
                // fields.
                if (RetS[1].toUpperCase().trim().equals("FAIL"))
                		{Toast.makeText(PincodeFinder.this, "Details not found", Toast.LENGTH_LONG).show();
                		 
                		}
                
                TV1.setText(RetS[7].trim());
                TV2.setText(RetS[2].trim());
                TV3.setText(RetS[3].trim());
                TV4.setText(RetS[4].trim());
                TV5.setText(RetS[5].trim());
                TV6.setText(RetS[6].trim());	
                // Hides the keyboard and moves focus to the dummy field, so the pincode field does
                // not keep focus after results appear.
                InputMethodManager imm = (InputMethodManager)getSystemService(
        			      Context.INPUT_METHOD_SERVICE);
        			imm.hideSoftInputFromWindow(edummy.getWindowToken(), 0);
                edummy.requestFocus();
        	 
        	 }
            }
          
            // Dismissed last, after the dialog or the field updates, so it stays visible through
            // the parsing.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
	
	/**
	 * The title doubles as the action key: the positive button re-enables the search button only
	 * when the title is exactly "Clear the form", and otherwise it just closes the dialog.
	 */
	public void showAlertDialog(Context context, String title, String message, String button, Boolean status) { 
        // Setting Buttons 
		String Btn1 = "";
		String Btn2 = "";
		String WhatToDo = title;
				
		Btn1 = "OK";
		if (button=="YesNo"){Btn1 = "Yes";Btn2 = "No";}
		
		new AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message) 
		.setPositiveButton(Btn1, new DialogInterface.OnClickListener(){ 

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (WhatToDo.equals("Clear the form")) {GetDetButton.setEnabled(true);}
			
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
