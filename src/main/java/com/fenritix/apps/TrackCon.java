/*
 * Looks up a consignment by number through a SOAP web service, shows the returned fields, and can
 * mail that result to an address. Both server buttons follow the same order: validate the field
 * with chkField, set METHOD_NAME, build a new request, attach it to the shared envelope, then
 * start a LoginTask. The task runs doLogin off the UI thread, which leaves the raw reply in
 * Relstr, and onPostExecute then parses Relstr on the UI thread. The mail request sends
 * EmailFormat, which only a successful lookup fills, so a mail carries an empty result unless a
 * lookup succeeded first.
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
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class TrackCon extends Activity {

	Button GetDetButton,okBtn2,emailBtn2,HomeBut,emailBtnPOD;
	EditText ed1,edummy,TraRfEmail;
	TextView TraemailId,
	TT1,TV1,TT2,TV2,TT3,TV3,TT4,TV4,TT5,TV5,TT6,TV6,
	TT7,TV7,TT8,TV8,TT9,TV9,TT10,TV10,TT11,TV11;
	ImageView TPOD;
	RadioButton RB1,RB2;
	/**
	 * Pipe-delimited copy of the last lookup's fields 3 to 8, sent as TrackResult by the mail
	 * request; reset to empty whenever the results are hidden.
	 */
	String EmailFormat="";
	String getConNumber="";
	ProgressDialog pro_dialog;			
	Handler pro_handler;
	
	private Object resultRequestSOAP = null;
	/**
	 * Relstr holds the reply text, or an error text, written by doLogin on the background thread
	 * and then read and rewritten by onPostExecute; Title records which kind of reply was
	 * detected.
	 */
	String Relstr,Title="";
	/**
	 * Appended to SOAP_ACTION in doLogin as well as naming the request, so it must be set before
	 * each LoginTask starts.
	 */
	String METHOD_NAME="";
    int progress = 0;
    Boolean close=false;
	
	private static final String NAMESPACE = "http://service.example/tracking";
    private static final String URL = "http://www.service.example/tracking/service.asmx";
    private static final String SOAP_ACTION = "http://service.example/tracking/";
    SoapObject request=null;
    
    /**
     * One envelope and one transport serve every call; each click replaces the envelope's outgoing
     * request.
     */
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	ConnectionDetector cd;
	Boolean isInternetPresent = false;	

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.track);
		//--------------------------------------   
    	 cd = new ConnectionDetector(getApplicationContext());
         // A missing connection only raises a warning; the screen still loads and the buttons
         // still send requests.
         isInternetPresent = cd.isConnectingToInternet();
    	// Check for internet connection
      if (!isInternetPresent) {
            // Internet Connection is not present
            showAlertDialog(TrackCon.this, "Check the Internet Connection",
                    "Connect to Internet.", "OK", false);
            }
      //-------------------------------------------
      TPOD=(ImageView)findViewById(R.id.TPOD);
      TPOD.setVisibility(View.GONE);
     edummy=(EditText)findViewById(R.id.fdummy);
     GetDetButton=(Button)findViewById(R.id.TrkBtn);
     ed1=(EditText)findViewById(R.id.fConRefNumber);
     TT1=(TextView)findViewById(R.id.TraT5Status);
	 TV1=(TextView)findViewById(R.id.TraV5Status);
	 TT2=(TextView)findViewById(R.id.TraT61BookingDate);
	 TV2=(TextView)findViewById(R.id.TraV61BookingDate);
	 TT3=(TextView)findViewById(R.id.TraT71BookingPincode);
	 TV3=(TextView)findViewById(R.id.TraV71BookingPincode);
	 TT4=(TextView)findViewById(R.id.TraT81DestCity);
	 TV4=(TextView)findViewById(R.id.TraV81DestCity);
	 TT5=(TextView)findViewById(R.id.TraT93ReceiverName);
	 TV5=(TextView)findViewById(R.id.TraV93ReceiverName);
	 TT6=(TextView)findViewById(R.id.TraT94DeliveryDateTime);
	 TV6=(TextView)findViewById(R.id.TraV94DeliveryDateTime);
	 TraemailId=(TextView)findViewById(R.id.TraemailId);
	 TraRfEmail=(EditText)findViewById(R.id.TraRfEmail);
	 emailBtn2=(Button)findViewById(R.id.emailBtn2);
	 okBtn2=(Button)findViewById(R.id.OkBtn2);
	 HomeBut=(Button)findViewById(R.id.HomeBut);
	 ed1.requestFocus();
	 ed1.setInputType(InputType.TYPE_CLASS_NUMBER);
     // The 25-character limit and numeric keyboard only shape input; chkField applies the stricter
     // rule on click.
     int  maxLength1 = 25;//Set max length
     ed1.setText("");
     InputFilter[] fArray1 = new InputFilter[1];//limit text length
     fArray1[0] = new InputFilter.LengthFilter(maxLength1);
     ed1.setFilters(fArray1);
   
	 // Result rows, mail controls and the OK button stay hidden until a lookup succeeds.
	 setResultVisible(View.INVISIBLE);
	 GetDetButton.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			
			if(chkField(ed1,"Consignment Number"))
			{
				// Re-enabled only in onPostExecute, so a second lookup cannot start while one is
				// running.
				GetDetButton.setEnabled(false);
				setResultVisible(View.INVISIBLE);
                METHOD_NAME="GetTrackDetail";
				
				request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("ConOrRefNo", ed1.getText().toString());
				request.addProperty("Mode","C");
								
								
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				
				new LoginTask().execute();
			}		 
			}
		});
	 HomeBut.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
				Intent myIntent15 = new Intent(TrackCon.this, MainScreen.class);
				myIntent15.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(myIntent15);
			}
		});
	 emailBtn2.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			if(chkField(TraRfEmail,"Email ID"))
			{	emailBtn2.setEnabled(false);				
			    METHOD_NAME="AndIntTrackMail";
				
				request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("Email", TraRfEmail.getText().toString());
				request.addProperty("TrackResult",EmailFormat);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				
				new LoginTask().execute();
				}
			}
		});
	 okBtn2.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
				// Clears the shown result and the number field, ready for the next lookup.
				setResultVisible(View.INVISIBLE);
				ed1.requestFocus();
	        	ed1.setText("");
			}
		});
	
	}
	
	/**
	 * Runs on the LoginTask background thread. On any exception the reply becomes an "Unable to
	 * connect" text, which carries neither header, so onPostExecute shows it as a plain Message
	 * dialog.
	 */
	private String doLogin() {
		Relstr="";
		try{
			androidHttpTransport.call(SOAP_ACTION+METHOD_NAME, envelope);
			resultRequestSOAP = envelope.getResponse();
			Relstr=resultRequestSOAP.toString();
			}catch(Exception ex) {
				Log.e("Error : ", "Error on soapData() " + ex.getMessage());
				ex.printStackTrace();
				Relstr="Unable to connect to the server: " + ex.getMessage();
				}
			return Relstr;
    }
	
	@SuppressWarnings("deprecation")
	private class LoginTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Created with the task, shown in onPreExecute and dismissed at the end of onPostExecute.
		 */
		private final ProgressDialog dialog = new ProgressDialog(TrackCon.this);    
		    protected void onPreExecute() {
		        // NOTE: You can call UI Element here.
		    	dialog.setMessage("Connecting to Server...");
		        dialog.show();
		    	}
		 
		    // Call after onPreExecute method
		    protected Void doInBackground(Void... unused) {
		    	// The returned text is only printed; onPostExecute reads the same text from
		    	// Relstr.
		    	String auth = doLogin();
		    	System.out.println(auth); 
		        return null;
		    	}
	 
		    protected void onPostExecute(Void result) {
		    	Title="";
		    	GetDetButton.setEnabled(true);
		    	// A header counts only when found past index 0. Any reply with neither header, a
		    	// connection error included, becomes a plain Message.
		    	if(Relstr.indexOf("S:GETDET") > 0){
		    		Title="S:GETDET";
		    	}else if(Relstr.indexOf(":SMAIL") > 0) {
		    		Title="S:SMAIL";
		    	}else{
		    		Title="Message";		    	
		    	}	    
		    	//Remove header
			    if(Relstr.indexOf("S:GETDET") > 0){
			    	Relstr=Relstr.replace("SS:GETDET", "");
			    }else if(Relstr.indexOf(":SMAIL") > 0) {
			    	Relstr=Relstr.replace("S:SMAIL", "");
			    }			    
			    if(Title=="Message"){ 
			    	emailBtn2.setEnabled(true);
					new AlertDialog.Builder(TrackCon.this)
		            .setTitle(Title)
		            .setMessage(Relstr)
		            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                	if(Title.equals("Message")){
		                		
		                		}
		                	}
		            	})
		            .show();  
			    }else{
			    	// Reply fields are split on '|'; field 1 holds the status or mail message, and
			    	// for a found lookup fields 3 to 8 hold the details.
			    	String [] RetS = Relstr.split("\\|");
			    	if(Title=="S:GETDET"){
			    		// A not-found lookup shows only a toast; the result rows stay hidden
			    		// because the click hid them before sending.
			    		if(RetS[1].trim().toUpperCase().equals("DETAILS NOT FOUND")){
			    			Toast.makeText(TrackCon.this,RetS[1].trim(),Toast.LENGTH_LONG).show();
			    		}else{
							setResultVisible(View.VISIBLE);
							emailBtn2.setEnabled(true);
							// For fields 3 to 8 of "123","d","p","c","r","t" this builds
							// "|123|d|p|c|r|t||".
							EmailFormat="|"+RetS[3].trim()+"|"+RetS[4].trim()+"|"+RetS[5].trim()+
								"|"+RetS[6].trim()+"|"+RetS[7].trim()+"|"+RetS[8].trim()+"||";
							getConNumber=RetS[3].trim();
							// Needs both a non-empty field 4 and "Delivered" somewhere past the
							// start of the reply. The image is made visible here, after
							// setResultVisible, because that call always hides it.
							if(RetS[4].trim().length() > 0 && Relstr.indexOf("Delivered") > 0){
								TV1.setText("Delivered");
								TPOD.setVisibility(View.VISIBLE);
								// The image address is built from the number typed in ed1, not
								// from the number in the reply.
								new DownloadImageTask(TrackCon.this,
										TPOD,"http://images.example/pod_image/"+ed1.getText()+".jpeg")
								.execute();	
								}else{
									TV1.setText("InTransist");
									 TPOD.setVisibility(View.GONE);
								}
								TV2.setText(RetS[4].trim());
								TV3.setText(RetS[5].trim());
								TV4.setText(RetS[6].trim());
								TV5.setText(RetS[7].trim());
								TV6.setText(RetS[8].trim());
								
							}    			
			    		}else{
			    		// Mail reply: field 1 is shown as the mail status.
			    		emailBtn2.setEnabled(true);
			    		new AlertDialog.Builder(TrackCon.this)
			            .setTitle("Email status")
			            .setMessage(RetS[1].trim())
			            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int which) {
			                	}
			            	})
			            .show();	       			    		
			    		}
				}						
				// After every reply the keyboard is hidden and focus moves to the dummy field, so
				// the number field loses its cursor.
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		    	imm.hideSoftInputFromWindow(edummy.getWindowToken(), 0);
				edummy.requestFocus();	
		        if (dialog.isShowing()) {
		            dialog.dismiss();
		        }}}
	
	/**
	 * Shows or hides every result row and the mail and OK controls together; hiding also empties
	 * the values and EmailFormat.
	 */
	private void setResultVisible(int set) {
				TT1.setVisibility(set);
				TV1.setVisibility(set);
				TT2.setVisibility(set);
				TV2.setVisibility(set);
				TT3.setVisibility(set);
				TV3.setVisibility(set);
				TT4.setVisibility(set);
				TV4.setVisibility(set);
				TT5.setVisibility(set);
				TV5.setVisibility(set);
				TT6.setVisibility(set);
				TV6.setVisibility(set);
     
  
				
				TraemailId.setVisibility(set);
				TraRfEmail.setVisibility(set);
				emailBtn2.setVisibility(set);
     
				okBtn2.setVisibility(set);
				if(set==View.INVISIBLE)
				{TV1.setText("");
				TV2.setText("");
				TV3.setText("");
				TV4.setText("");
				TV5.setText("");
				TV6.setText("");
				EmailFormat="";}
				// Runs for both settings, so any caller that wants the image shown must set it
				// after this call.
				TPOD.setVisibility(View.GONE);
	}
	
	private boolean chkField(Object obj,String Mess){
		if(((EditText) obj).getText()==null)
			((EditText) obj).setText("");
		String ObjVal=""+((EditText) obj).getText().toString();
		// Newlines and pipes are removed before checking, so "12\n34" is checked as "1234"; the
		// request later reads the field text again, unstripped.
		ObjVal=ObjVal.replace('\n','|');
		ObjVal=ObjVal.replace("|", "");
		// Mess needs at least three characters. Labels starting "Con" or "Ref" are treated as a
		// consignment number; the empty check sits only in this branch, so an empty address fails
		// at the '@' test below.
		if(Mess.substring(0, 3).equals("Con") ||
			Mess.substring(0, 3).equals("Ref")){
			Mess="Consignment Number";
		if(ObjVal.length()==0){
			Toast.makeText(TrackCon.this,"Enter the "+Mess,Toast.LENGTH_LONG).show();
			((EditText) obj).requestFocus();	
			return(false);
		}
		boolean Err=false;
		if(Mess.equals("Consignment Number")){
			// Digits only, at least one non-zero, length at least 4: "0012" passes, "0000" and
			// "123" fail.
			if(!ObjVal.matches("\\d*[1-9]\\d*") || ObjVal.length()<4) Err=true;
		}
			if(Err){
				Toast.makeText(TrackCon.this,"Enter valid "+Mess,Toast.LENGTH_LONG).show();
				((EditText) obj).requestFocus();	
				 return(false);
				}		
		} 
		if(Mess.substring(0, 3).equals("Ema")){
			// Both '@' and some '.' must be present and neither may be the first character.
			if(ObjVal.indexOf("@") > 0 && ObjVal.indexOf(".") > 0){
				//alow
			}else{
				 Toast.makeText(TrackCon.this,"Enter valid email address",Toast.LENGTH_LONG).show();
				 ((EditText) obj).requestFocus();	
				 return(false);
				}
			if(ObjVal.indexOf(" ") >= 0 ||ObjVal.indexOf(",") >= 0
				||ObjVal.indexOf("'") >= 0 ||ObjVal.indexOf("\"") >= 0){
				Toast.makeText(TrackCon.this,"Enter valid email address",Toast.LENGTH_LONG).show();
				((EditText) obj).requestFocus();
				return(false);
				}
			// The substring starts at '@', so its index 0 is never '.'; this rejects addresses
			// with no dot after '@', such as "a.b@c".
			if(ObjVal.substring(ObjVal.indexOf("@"),ObjVal.length()).indexOf(".") <= 0){
				Toast.makeText(TrackCon.this,"Enter valid email address",Toast.LENGTH_LONG).show();
				((EditText) obj).requestFocus();
				return(false);
				}
			// Rejects a last dot directly after '@', as in "a@.com" (2 equals 2).
			if(ObjVal.indexOf("@")+1==ObjVal.lastIndexOf(".")){
				Toast.makeText(TrackCon.this,"Enter valid email address",Toast.LENGTH_LONG).show();
				((EditText) obj).requestFocus();
				return(false);
				}
			if(ObjVal.lastIndexOf(".")==(ObjVal.length()-2)){
				Toast.makeText(TrackCon.this,"Enter valid email address",Toast.LENGTH_LONG).show();
				((EditText) obj).requestFocus();
				return(false);
				}
			// Rejects a second '@' after the first.
			if(ObjVal.substring(ObjVal.indexOf("@")+1,ObjVal.length()).indexOf("@") >= 0){
				Toast.makeText(TrackCon.this,"Enter valid email address",Toast.LENGTH_LONG).show();
				((EditText) obj).requestFocus();
				return(false);
				}		
		}	
		return(true);
	}
	
	public void showAlertDialog(Context context, String title, String message,
            String button,Boolean status) {
		String WhatToDo=title; //to colect title before its gets references
		String Btn1="",Btn2="";
		// "YesNo" gives Yes and No buttons; any other value gives OK plus a negative button with
		// an empty label.
		if(button=="YesNo"){	Btn1="Yes"; Btn2="No";}
		else{Btn1="OK";}
		
		new AlertDialog.Builder(TrackCon.this)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(Btn1, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	// The title is copied to WhatToDo at entry; confirming a dialog titled "Clear
		        	// the form" disables the lookup button.
		        	if(WhatToDo.equals("Clear the form")){
		        		GetDetButton.setEnabled(false);
		        		}
		        	}
		        	})
		        .setNegativeButton(Btn2, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	}
		        	
		         }).show();
 		
	}

 
}
