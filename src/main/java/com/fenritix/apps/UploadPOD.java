/*
 * Lets a user check a consignment number against a SOAP web service, photograph the delivery and
 * upload the photo as Base64 text. Tapping the details button sends GetCanDoPOD with the number;
 * when the reply's second '|' field is SUCCESS, the number is copied into tDRS and the camera
 * opens. The captured thumbnail is JPEG-encoded into IMGString, and the submit button sends
 * GetInsPOD only while the entered number still matches tDRS and a photo is held. Both requests
 * share one envelope, one transport and the METHOD_NAME, request and Relstr fields, which are set
 * on the UI thread, sent by LoginTask in the background and read back in onPostExecute.
 */
package com.fenritix.apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UploadPOD extends Activity {

	int mYear = 0, mMonth = 0, mDay = 0;
	private Object resultRequestSOAP = null;

	ConnectionDetector cd;
	EditText Ed;
	Button GetDetButton;
	Button HomeBut;
	Button ClrButton;
	EditText ed1,ed2,ed4,ed9,ed10,ed11,ed3,ed5,ed6,ed7,ed8,ed12,ed13;
	TableRow TR1,TR2,TR3,TR4,TR5,TR6,TR7;
	TextView tDRS;
	Button sharingButton;
	String Title="";
	/**
	 * Name of the web method for the pending request, appended to SOAP_ACTION in doLogin; it must
	 * have at least seven characters because chkField takes its first seven when checking a
	 * consignment field.
	 */
	String METHOD_NAME = "";
	
	private static final String SOAP_ACTION = "http://podservice.example/webservice/";
    private static final String NAMESPACE = "http://podservice.example/webservice";
    private static final String URL = "https://www.podservice.example/webservice/service.asmx";
    /**
     * Text of the last service reply, written by doLogin on the worker thread and read by
     * onPostExecute; it stays empty when the call fails.
     */
    String Relstr = "";
	int progress = 0;
	ProgressDialog pro_dialog;
	Handler pro_handler;
	 private static final int MAX_PROGRESS = 100;
	  private Uri fileUri;
	  String ba1 ="";
	  Uri selectedImage;
	  Bitmap photo;
	  SoapObject request;
	  Button btpic;
	  /**
	   * Base64 JPEG of the captured photo; empty means no photo, and submit sends nothing unless
	   * it holds more than one character.
	   */
	  String IMGString = "";
	  String picturePath;

    SoapSerializationEnvelope  envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
    Boolean isInternetPresent = false;
    Boolean close=false;
     
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uploadpod);       
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        getDeviceID(telephonyManager);


        cd = new ConnectionDetector(getApplicationContext());
        // Check for internet connection
        isInternetPresent = cd.isConnectingToInternet();
        // The OK button of this dialog calls finish(), because showAlertDialog clears the form
        // only for the two clear-form texts.
        if (!isInternetPresent)
        {           
        	showAlertDialog(UploadPOD.this, "Check the Internet Connection", "Connect to Internet.", "OK",false);
        }
        // Letters-and-spaces filter; created but never attached to a view
        InputFilter filter = new InputFilter() {
        	@Override
        	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        	    for (int i = start; i < end; i++) {
        	        // Any character that is neither a letter nor a space drops the whole inserted
        	        // chunk by returning an empty string; returning null keeps the input as typed.
        	        if (!Character.isLetter(source.charAt(i)) && source.charAt(i) !=' ') {
        	            return "";
        	        }
        	    }
        	    return null;
        	}
        };
        

      	sharingButton = (Button) findViewById(R.id.submitBtn);       
      	GetDetButton = (Button) findViewById(R.id.CustBtn);
      	ClrButton = (Button) findViewById(R.id.ClrBtn);
      	TR1 = (TableRow) findViewById(R.id.tr1);
      	TR2 = (TableRow) findViewById(R.id.tr2);
      	TR3 = (TableRow) findViewById(R.id.tr3);
      	TR4 = (TableRow) findViewById(R.id.tr4);
      	TR5 = (TableRow) findViewById(R.id.tr5);
      	TR6 = (TableRow) findViewById(R.id.tr6);
      	TR7 = (TableRow) findViewById(R.id.tr7);
        
      	ed9 = (EditText) findViewById(R.id.fCon);
        
        HomeBut = (Button) findViewById(R.id.HomeBut);
        
        tDRS = (TextView) findViewById(R.id.tDRS);
        
      	// Starts with an empty consignment field, no photo and the grey button colour that marks
      	// the no-photo state.
      	ClrEditViews();
        pro_dialog = new ProgressDialog(this);
  		pro_dialog.setTitle("Sending the request...");
  		pro_dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
  		pro_dialog.setMax(MAX_PROGRESS);
  		pro_dialog.setButton(DialogInterface.BUTTON_POSITIVE,"",new DialogInterface.OnClickListener() {
  								
  								public void onClick(DialogInterface dialog, int whichButton){
  								}
  								
  		});      
  		        
        sharingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {    
            	METHOD_NAME = "GetInsPOD";
            	String DelSta="ND";//Delivery Status;
            	// checkForm passes only when this button reads Send and the entered number equals
            	// the one the service approved; a missing photo then ends the click with no
            	// message.
            	if(checkForm(sharingButton.getText().toString(),DelSta)){
            		if(IMGString.length()>1){
            			request = new SoapObject(NAMESPACE, METHOD_NAME);
            			request.addProperty("Dockno", ed9.getText().toString());
            			request.addProperty("Base64StrConImg", IMGString);
                    	//Request for POD
                    	envelope.dotNet = true;
                    	envelope.setOutputSoapObject(request);                    	                
                    	new LoginTask().execute();	
            		}
            	}
            }
        });

        GetDetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	  progress = 0;              
            	  tDRS.setText("");
            	  METHOD_NAME = "GetCanDoPOD";
            	//Enter Consignment Number
            	  if(chkField(ed9,"Consignment#")){
                  	//Request for information
            		  GetDetButton.setEnabled(false);
            		  request = new SoapObject(NAMESPACE, METHOD_NAME);
                  	request.addProperty("Dockno", ed9.getText().toString());
                  	envelope.dotNet = true;
                  	envelope.setOutputSoapObject(request);                    	                
                  	new LoginTask().execute();	
            	  }
                    	          	
      	  }                
        });
        
        HomeBut.setOnClickListener(new View.OnClickListener() {

  			public void onClick(View v) {  				
  				
					Intent myIntent15 = new Intent(
							UploadPOD.this, MainScreen.class);
					// REORDER_TO_FRONT brings an existing MainScreen forward instead of stacking a
					// new one.
					myIntent15.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(myIntent15); 
  			}
  		});
        
        ClrButton .setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// The 'Clear the form?' message makes the Yes button call ClrEditViews rather than
            	// finish().
            	showAlertDialog(UploadPOD.this, "It will clear the form", "Clear the form?", "YesNo",false);
            	
            }
        });
       

 
    }

    /**
     * Request code 100 ties the camera result to the check in onActivityResult.
     */
    private void clickpic() {
    	Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    	    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,fileUri);
    	    startActivityForResult(cameraIntent, 100);
        }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Any other request code or a cancelled capture leaves IMGString and the button colour
    	// unchanged.
    	if (requestCode == 100 && resultCode == RESULT_OK) {
    		selectedImage = data.getData();
    		// The bitmap is read from the result's "data" extra, so the result intent must carry
    		// that extra.
    		photo = (Bitmap) data.getExtras().get("data");

    		ByteArrayOutputStream bao = new ByteArrayOutputStream();
    		// Quality 100 keeps the JPEG at full quality; its Base64 text is what GetInsPOD
    		// uploads, and the orange colour then marks that a photo is held.
    		photo.compress(Bitmap.CompressFormat.JPEG, 100, bao);
    	IMGString = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);
    	GetDetButton.setBackgroundColor(Color.rgb(255,155,45));
    	}
    	}
    
    /**
     * Drops any held photo and restores the grey colour; only clear equal to 1 also empties the
     * approved number in tDRS and the consignment field.
     */
    private void setResultVisible(int visibility,int clear,String DelvStat){
  	IMGString = "";
  	GetDetButton.setBackgroundColor(Color.rgb(99,99,99));
  	  
    	if (clear == 1){
    	  tDRS.setText(""); 
    	  ed9.setText("");	  
  	  }
    	
    	}  

   /**
    * Returns false after a toast and focusing the field when its text, with line breaks removed,
    * is empty; Mess needs at least three characters because its prefix selects the extra checks.
    */
   private boolean chkField(Object obj, String Mess){
    	if(((EditText)obj).getText() == null)
        	((EditText)obj).setText("");
    	    	
        String temp = ""+((EditText)obj).getText().toString();
        // Line breaks become '|' and every '|' is then removed, so text made only of line breaks
        // or pipes counts as empty.
        temp = temp.replace('\n', '|');
        temp = temp.replace("|", "");
  	 if(temp.length()==0 ){
  		 Toast.makeText(UploadPOD.this, "Enter the "+Mess, Toast.LENGTH_LONG).show();
  		 ((EditText)obj).requestFocus();
  		return false;		 
  	 }
  	if(Mess.substring(0, 3).equals("Con") ||
  			Mess.substring(0, 3).equals("Use")||
  			Mess.substring(0, 3).equals("Pas")){

  		if(METHOD_NAME.substring(0, 7).equals("GetUser")){
  			if (temp.length()==0){
  				Toast.makeText(UploadPOD.this, "Enter "+Mess, Toast.LENGTH_LONG).show();
  	   		 ((EditText)obj).requestFocus();
  	   		 return false;
  				 
  			 }	
  		}	
 	}
  	//check for the Mobile 
	if(Mess.substring(0, 3).equals("Tel") || Mess.substring(0, 3).equals("Mob")){	

  		if(temp.length() == 0 && Mess.substring(0, 3).equals("Mob")) {
  			Toast.makeText(UploadPOD.this, "Enter valid 10 digit Mobile number", Toast.LENGTH_LONG).show();
  			((EditText)obj).requestFocus();
  	  		return false;
  		}  		
  		// For Tel and Mob fields the text must be digits for parseLong; e.g. '12345' fails on
  		// length and '0000000000' fails because it parses to 0.
  		if (temp.length() != 0 && (temp.length() < 10 || (Long.parseLong(temp)) == 0)){
	 		 if (Mess.substring(0, 3).equals("Mob")) {
	 		 Toast.makeText(UploadPOD.this, "Enter valid 10 digit Mobile number", Toast.LENGTH_LONG).show();
	 		 } else  
	 		 Toast.makeText(UploadPOD.this, "Enter valid Phone number with STD code", Toast.LENGTH_LONG).show();  
	 		((EditText)obj).requestFocus();
	  		return false;
	  	}	
	}   	
   return true;
    }
	  
	  
   /**
    * Resets the consignment field, photo and button colour but leaves tDRS, so a previously
    * approved number still satisfies checkForm if typed again.
    */
   private String ClrEditViews(){
    	  ed9.setText("");

     	IMGString = "";
      	GetDetButton.setBackgroundColor(Color.rgb(99,99,99));
    	  
    	  ed9.requestFocus();
    	  return "";
    	  
    	  } 
    /**
     * Runs on LoginTask's worker thread; the SOAP action is SOAP_ACTION followed by METHOD_NAME,
     * e.g. the base ending in GetInsPOD, and any exception is logged and leaves Relstr empty.
     */
    private String doLogin() {
    	Relstr = "";
        try {
            androidHttpTransport.call(SOAP_ACTION+METHOD_NAME, envelope);
            // Get the response
            resultRequestSOAP = envelope.getResponse();
            Relstr = resultRequestSOAP.toString();
             
        } catch (Exception e) {
            Log.e("Error : ", "Error on soapData() " + e.getMessage());
            e.printStackTrace();
        }        
    	return Relstr;
    }
    
    
    
    /**
     * Builds a label from the phone type and device ID, using 'not available' when the ID is null,
     * e.g. 'GSM: IMEI=' followed by the ID.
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
     * Any button text other than Send gives false; for Send the consignment must be non-empty and
     * equal tDRS, which is set only after a SUCCESS lookup, or a toast asks to check it.
     */
    private boolean checkForm(String msg,String DelvStat){
     	boolean result=false;
      	 if(msg.equals("Send")){
      		 result=chkField(ed9,"Con");
      		 if(result)
   		    if(tDRS.getText().toString().equals(ed9.getText().toString())){
   		    	result=true;
   		    }else{
   		    	 result=false;
   		    	 Toast.makeText(UploadPOD.this, "Please check the Consignment Number;", Toast.LENGTH_LONG).show();   		    
   		    }
      	 }

    	return result;

 }
    
    
    /**
     * Shows a spinner, runs doLogin off the UI thread, then acts on Relstr back on the UI thread
     * using markers found in the reply.
     */
    private class LoginTask extends AsyncTask<Void,Void,Void>{
    	private final ProgressDialog dialog = new ProgressDialog(UploadPOD.this);
    	@Override
    	protected void onPreExecute()
    	{
        	 dialog.setMessage("Connecting to Server...");        	 
	         dialog.show();
    	}
    

    	@Override
    	protected Void doInBackground(Void... unused)
    	{
    		String authentication = doLogin();
    		System.out.println(authentication);
    		return null;
    	   
    	}     
		
    	
    	@Override
    	protected void onPostExecute(Void result)	
    	{        
    		Title="";  
    		GetDetButton.setEnabled(true);
            // A marker counts only after position 0, since indexOf returning 0 fails the test; S:S
            // marks a completed upload and S:GETDET a lookup reply.
            if (Relstr.indexOf("S:S")>0 ) {
            	Title = "Thank you for submiting..";
            	// The clear-form prompt is opened before the result dialog below, so the result
            	// dialog shows on top of it.
            	showAlertDialog(UploadPOD.this, "Clear the form", "Want to clear the form?", "YesNo",false);
                 	
            }else if (Relstr.indexOf("S:GETDET")>0 ) {
                	Title = "S:GETDET";                    
            }else {
                Title = "Message";
            }
            
            // Replies without a marker are shown only when longer than five characters; an empty
            // Relstr from a failed call shows nothing.
            if(Relstr.indexOf("S:S")>0 || Relstr.indexOf("S:GETDET")>0 || Relstr.length() >5){
            	// Only markers preceded by a space are removed from the text shown.
            	Relstr= Relstr.replace(" S:S","");
            	Relstr= Relstr.replace(" S:GETDET","");
            	pro_dialog.dismiss();
            	// Upload replies and plain messages take this branch: the photo and the approved
            	// number are discarded before the reply is shown.
            	if(Title != "S:GETDET"){
            		IMGString = "";
            	  	GetDetButton.setBackgroundColor(Color.rgb(99,99,99));
            	  	tDRS.setText("");

            		new AlertDialog.Builder(UploadPOD.this)
    				.setTitle(Title)
    				.setMessage(Relstr)
    				.setPositiveButton("OK",
    						new DialogInterface.OnClickListener() {
    							public void onClick(
    									DialogInterface dialog,
    									int which) {
    								if(Title.equals("Message")){
    									}
    								
    					}						
    				}).show();
            	} 
            	else {
            		
            			// The '|' is escaped because split takes a regex; e.g. 'X|SUCCESS' gives
            			// two parts and opens the camera, while 'X|FAIL|Not found' toasts 'Not
            			// found'.
            			String[] RetS = Relstr.split("\\|");
            			if (RetS.length > 1 && RetS[1].trim().equals("SUCCESS")){
            				
            				// Storing the number here is what later lets checkForm accept it for
            				// the upload.
            				tDRS.setText(ed9.getText().toString().trim());
            				clickpic();

            			}
            			else{
			            	Toast.makeText(UploadPOD.this, RetS.length > 2 ? RetS[2].trim() : Relstr.trim() , Toast.LENGTH_LONG).show();
            				}
            	}
            				
            }
        	// The spinner is closed whichever branch ran above.
        	if (dialog.isShowing()) {
	            dialog.dismiss();
	        }
    		
    	}

    }    

   	/**
   	 * Button 'YesNo' gives Yes and No, anything else a single OK with an empty negative label; the
   	 * positive button clears the form for the clear-form message or title and otherwise finishes
   	 * the activity, while No only closes the dialog.
   	 */
   	public void showAlertDialog(Context context, String title, String message, String button,Boolean status) {

    	String Btn1="";
    	String WhatToDo =message;
    	
     	 String Btn2=""; if(button == "YesNo"){Btn1="Yes";Btn2="No";}else Btn1="OK";

    	new AlertDialog.Builder(UploadPOD.this)
    	.setTitle(title)
    	.setMessage(message)
    	.setPositiveButton(Btn1,
    			new DialogInterface.OnClickListener() {
    		public void onClick(
    				DialogInterface dialog,
    				int which) {
    			//------- Finish//
    			if(WhatToDo.equals("Clear the form?") || title.equals("Clear the form")){
    				ClrEditViews();	
    			}
    			else
    				finish();
    		}						
    	})
    	.setNegativeButton(Btn2,
    			new DialogInterface.OnClickListener() {
    		public void onClick(
    				DialogInterface dialog,
    				int which) {
    			return;						
    		}						
    	}).show();

    }
    
    
}
