/*
 * Shows a rate card passed in through the "RATECARDDETAIL" intent extra and lets the user email it
 * through a SOAP call. onCreate splits the pipe-delimited extra, fills the text views and rebuilds
 * a shorter pipe string into RateCardValue. The send button checks the address with chkField, puts
 * a request on the shared envelope and starts LoginTask. LoginTask's background step runs doLogin,
 * which writes the reply into the Relstr field, and onPostExecute then reads Relstr to choose a
 * dialog or a toast.
 */
package com.fenritix.apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PopUpResultRateFinder extends Activity {
		
	private final static String NAMESPACE = "http://rates.example/ws";
    private final static String URL = "http://rates.example/ws/service.asmx";
    private final static String SOAP_ACTION = "http://rates.example/ws/";
    SoapObject request;
    EditText RCEmail;
    Button GetDetButton;
    Button GetDetClr;
	private Object resultRequestSOAP = null;
	TextView RCPDA;
	TextView RCODA;
	TextView RCGA;
	TextView RCST;
	TextView RCNA;
	TextView CustName;
	String Title="";
	String Relstr="";
	String RateCardValue="";
	String METHOD_NAME = "";
	ProgressDialog pro_dialog;
	Handler pro_handler;
	int progress = 0;
	EditText edummy;
	Boolean close = false; 
	/**
	 * The envelope and transport live for the whole activity; each send replaces the outgoing
	 * request on this same envelope.
	 */
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	HttpTransportSE androidHttpTransport= new HttpTransportSE(URL);

	// Connection detector
	ConnectionDetector cd;
	// flag for Internet connection status
	Boolean isInternetPresent = false; 
	
@Override
protected void onCreate(Bundle savedInstanceState) 
{	
	super.onCreate(savedInstanceState);
	setContentView(R.layout.popupresultratefinder);

	cd = new ConnectionDetector(getApplicationContext());// creating connection detector class instance
	isInternetPresent = cd.isConnectingToInternet();
	// A missing connection only raises a dialog; the rest of setup still runs.
	if (!isInternetPresent) 
	{
		showAlertDialog(PopUpResultRateFinder.this, "No Internet Connection", "You don't have internet connection.", "OK", false); // ask user to connect to Internet
	}	
	
	GetDetButton = (Button) findViewById(R.id.submitBtn2);
	GetDetClr = (Button) findViewById(R.id.ClrBtn2);
	RCEmail  =  (EditText) findViewById(R.id.RCRfEmail); 

	RCPDA = (TextView) findViewById(R.id.RCRePDATV);
	RCODA = (TextView) findViewById(R.id.RCReODAV);
	RCGA = (TextView) findViewById(R.id.RCReGATV);
	RCST = (TextView) findViewById(R.id.RCReSTV);
	RCNA = (TextView) findViewById(R.id.RCReNAV);
	CustName = (TextView) findViewById(R.id.CustName);
	
	Bundle extras = getIntent().getExtras(); 
	if(extras !=null)
	{
        RateCardValue= extras.getString("RATECARDDETAIL");	        
	}
	
	// The extra must hold at least 16 pipe-separated fields, because indices 3 to 15 are read
	// below; the pipe is escaped since split takes a regex.
	String[] RetS = RateCardValue.split("\\|");
	
	// Only the exact text "True" shows Yes; "true", "False" or anything else shows No.
	if(RetS[3].trim().equals("True"))
		RCPDA.setText("Yes");
	else
		RCPDA.setText("No");	
	
	if(RetS[4].trim().equals("True"))
		RCODA.setText("Yes");
	else
		RCODA.setText("No");	
	
	
	// Amounts are padded to two decimals: "12" becomes "12.00", "12.5" has its dot at 2, 2+3=5
	// differs from length 4, so it becomes "12.50", and "12.50" stays as it is.
	if(RetS[5].trim().indexOf('.') <0) RetS[5] = RetS[5] + ".00";
	if(RetS[5].trim().indexOf('.') + 3 != RetS[5].trim().length()) RetS[5] = RetS[5]+"0";		
	RCGA.setText(RetS[5]);
	
	if(RetS[6].trim().indexOf('.') <0) RetS[6] = RetS[6] + ".00";
	if(RetS[6].trim().indexOf('.') + 3 != RetS[6].trim().length()) RetS[6] = RetS[6] +"0";		
	RCST.setText(RetS[6]);
	
	if(RetS[7].trim().indexOf('.') <0) RetS[7] = RetS[7] + ".00";
	if(RetS[7].trim().indexOf('.') + 3 != RetS[7].trim().length()) RetS[7] = RetS[7] +"0";	
	RCNA.setText(RetS[7]);
	
	CustName.setText(RetS[8]);
	
	// Fields 0 to 2 are dropped; fields 3 to 15, with the padded amounts, are each followed by "|"
	// and sent as RateCardResult.
	RateCardValue = RetS[3] + "|" + RetS[4] + "|" + RetS[5] + "|" + RetS[6] + "|" + RetS[7] + "|" 
			        + RetS[8] + "|" + RetS[9] + "|";
	RateCardValue = RateCardValue + RetS[10] + "|" + RetS[11] + "|";
	RateCardValue = RateCardValue + RetS[12] + "|" + RetS[13] + "|" + RetS[14] + "|" + RetS[15] + "|"; 
	
	GetDetClr.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) 
		{		
			finish();
			
		}
	});
	
	GetDetButton.setOnClickListener(new View.OnClickListener() 
	{		
		@Override
		public void onClick(View v) 
		{		
			if (chkField(RCEmail, "Email"))
			{		
				// Stays disabled until onPostExecute, so a second request cannot reuse the shared
				// envelope while one is in flight.
				GetDetButton.setEnabled(false);
				
		 		METHOD_NAME = "AndIntRateCardMail";
		        request = new SoapObject(NAMESPACE,METHOD_NAME);	
		        request.addProperty("Email",RCEmail.getText().toString());
				request.addProperty("RateCardResult",RateCardValue);
				// Turns on ksoap2's .NET-style encoding of the request.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				new LoginTask().execute();				
			}	
		}		
	});	
}

	private String doLogin() 
	{	
		// Runs on the background thread. Relstr is cleared first so a reply from an earlier send
		// never carries over.
		Relstr = "";
		try 
		{			
			androidHttpTransport.call(SOAP_ACTION+METHOD_NAME, envelope);
		    resultRequestSOAP =  envelope.getResponse();
		    Relstr = resultRequestSOAP.toString();
		} 
		catch (Exception ex) 
		{
		    Log.e("Error : ", "Error on soapData() " + ex.getMessage());
		    ex.printStackTrace();
		    // Any failure leaves this text in Relstr, which lacks the ":SMAIL" marker and so is
		    // shown as a plain toast.
		    Relstr = "Unable to send the email: " + ex.getMessage();
		}		
		return Relstr;	
	}
	
	private class LoginTask extends AsyncTask<Void, Void, Void>
	{
		private final ProgressDialog dialog = new ProgressDialog(PopUpResultRateFinder.this);		
		@Override
		protected void onPreExecute() 
		{
			this.dialog.setMessage("Connecting to Server...");
			this.dialog.show();			
		}
	    @Override
		protected Void doInBackground(Void... unused)
	    {
	    	String auth = doLogin();
			System.out.println(auth);	
			return null;
		}
	    @Override
		protected void onPostExecute(Void result)
	    {	
	    	Title="";
	    	GetDetButton.setEnabled(true);
	    	// The marker must appear after index 0. For example, "S:SMAIL1|Sent" has ":SMAIL" at
	    	// 1; removing "S:SMAIL" leaves "1|Sent", status "1" means success, and "Sent" plus a
	    	// newline is shown.
	    	if (Relstr.indexOf(":SMAIL") > 0)					
	    	{
	    		Title = "Rate Details";
	    		Relstr = Relstr.replace("S:SMAIL", "");
	    	
				String[] RetS = Relstr.split("\\|");
				Relstr = "";
				if(RetS[0].trim().equals("1")) 
				{												
					Relstr = RetS[1];								
					Relstr = Relstr + "\n";
				}
				else
				{
					Relstr = "Unable to send the email: " + RetS[1];								
				}
			}
	    	else	
	    	{
	    		// Replies without the marker, including doLogin's error text, are shown unchanged.
	    		Title = "Message";	
	    	}					
			// Empty or one-character messages show nothing.
			if (Relstr.length() > 1)
			{
				// Compares references; this matches only because Title was set from the same
				// interned literal above.
				if (Title == "Rate Details")
					new AlertDialog.Builder(PopUpResultRateFinder.this)
					.setTitle(Title)
					.setMessage(Relstr)			
					.setPositiveButton("OK", new DialogInterface.OnClickListener() 
					{			
						@Override
						public void onClick(DialogInterface dialog,int which) 
						{
							if(Title.equals("Message"))
							{
							}						
						}
	
					}).show();
				else
				{
					Toast.makeText(PopUpResultRateFinder.this,Relstr, Toast.LENGTH_LONG).show();	
				}
			}
			// The progress dialog is closed only after the result has been shown.
			if (dialog.isShowing()) 
			{
				dialog.dismiss();
		    }	
		}
	}
	
	/* Function To Check the Correct entry of data by user */				
	private boolean chkField(Object obj, String Mess) 
	{
		// A null text is replaced by "" so that the toString below always has a value.
		if (((EditText) obj).getText() == null) 
		{
			((EditText) obj).setText("");						
		}			
		String ObjVal = "" + ((EditText) obj).getText().toString();
		// Newlines become "|" and then every "|" is removed, so a typed pipe cannot break the
		// pipe-delimited data sent later.
		ObjVal = ObjVal.replace('\n', '|');
		ObjVal = ObjVal.replace("|", "");
		// Only labels starting with "Ema" are checked as emails; any other label returns true. The
		// label needs at least three characters.
		if (Mess.substring(0,3).equals("Ema")) 
		{
			// Both "@" and "." must be present, and neither may be the first character.
			if (ObjVal.indexOf("@") <= 0 || ObjVal.indexOf(".") <= 0 ) 
			{
				Toast.makeText(PopUpResultRateFinder.this,"Please enter valid email address",Toast.LENGTH_LONG).show();						
				((EditText) obj).requestFocus();												
				return false; 
			}
			if (ObjVal.indexOf(" ") >= 0 || ObjVal.indexOf(",") >= 0 || ObjVal.indexOf("'") >= 0 || ObjVal.indexOf("\"") >= 0)
			{
				Toast.makeText(PopUpResultRateFinder.this,"Please enter valid email address",Toast.LENGTH_LONG).show();						
				((EditText) obj).requestFocus();												
				return false; 
			}
			// The substring starts at "@", so this needs a dot somewhere after the "@".
			if (ObjVal.substring(ObjVal.indexOf("@"), ObjVal.length()).indexOf(".") <= 0 ) 
			{
				Toast.makeText(PopUpResultRateFinder.this,"Please enter valid email address",Toast.LENGTH_LONG).show();						
				((EditText) obj).requestFocus();												
				return false; 
			}
			// Rejects a dot right after the "@", as in "a@.com".
			if (ObjVal.indexOf("@") + 1 == ObjVal.lastIndexOf("."))
			{
				Toast.makeText(PopUpResultRateFinder.this,"Please enter valid email address",Toast.LENGTH_LONG).show();						
				((EditText) obj).requestFocus();												
				return false; 
			}
			if (ObjVal.lastIndexOf(".") == ObjVal.length() - 2)
			{
				Toast.makeText(PopUpResultRateFinder.this,"Please enter valid email address",Toast.LENGTH_LONG).show();						
				((EditText) obj).requestFocus();												
				return false; 
			}
			// Rejects a second "@" anywhere after the first.
			if (ObjVal.substring(ObjVal.indexOf("@") + 1, ObjVal.length()).indexOf("@") >= 0)
			{
				Toast.makeText(PopUpResultRateFinder.this,"Please enter valid email address",Toast.LENGTH_LONG).show();						
				((EditText) obj).requestFocus();												
				return false; 
			}
		}
		return true;
	}		
	
	
	  public void showAlertDialog(Context context, String title, String message,String button, Boolean status) 
	  {
		  final String WhatToDo = title; 
          String Btn1 = ""; 
          String Btn2 = "";
          // "YesNo" is compared by reference, so only an interned literal gives Yes/No; any other
          // value shows OK, and the negative button keeps an empty label.
          if (button == "YesNo") { Btn1 = "Yes"; Btn2 = "No"; } else { Btn1 = "OK"; }
          
          new AlertDialog.Builder(PopUpResultRateFinder.this)
            .setTitle(title)
            .setMessage(message)     
            .setPositiveButton(Btn1, new DialogInterface.OnClickListener()
            {               
               @Override
               public void onClick(DialogInterface dialog,int which)
               {
                  if (WhatToDo.equals("Are you Sure?"))
                  {                 
                  }
               }
            })
            .setNegativeButton(Btn2, new DialogInterface.OnClickListener() 
            {            
               @Override
               public void onClick(DialogInterface dialog, int which) 
               {               
               }
            })
            .show();
      }
}
