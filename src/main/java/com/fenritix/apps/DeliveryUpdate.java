/*
 * Lets a user look up a delivery run sheet (DRS) number for a consignment and then post a
 * delivered or not-delivered update for it to a SOAP web service. Each of the two buttons builds a
 * new SoapObject in the shared request field, puts it in the shared envelope and starts LoginTask.
 * LoginTask calls the service off the UI thread through doLogin and reads the reply from the
 * Relstr field in onPostExecute. METHOD_NAME is set by each button before validation, and chkField
 * and the SOAP action both read it. A successful lookup fills tDRS, which the submit path requires
 * to be non-empty, while the radio buttons switch which table rows show and a camera capture
 * becomes a Base64 JPEG sent with the update.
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
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DeliveryUpdate extends Activity  {
	/**
	 * Upper bound given to the horizontal progress dialog built in onCreate.
	 */
	private static final int MAX_PROGRESS = 100;
    private static final String NAMESPACE = "http://service.example/webservice";
    private static final String URL = "https://service.example/webservice/service.asmx";
    /**
     * Prefix of the SOAP action, to which doLogin appends METHOD_NAME, so a lookup calls the
     * action ending in GetUserValidDRS.
     */
    private static final String SOAP_ACTION = "http://service.example/webservice/";
	private Object resultRequestSOAP = null;
    ProgressDialog pro_dialog;
    Button sharingButton,GetDetButton,ClrButton;
    TextView tDRS;
    EditText ed2,ed3,Ed,ed5,ed7,ed9,ed10,ed1,ed4,ed6,ed8,ed11,ed12,ed13;
    TableRow TR1,TR2,TR3,TR4,TR5,TR6,TR7;
    /**
     * One envelope is reused for every call, and each button replaces its output object before
     * starting a task, so a task sends whichever request was set last.
     */
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    SoapObject request;
    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
    String Title = "";
    /**
     * Set by the clicked button to GetUpdateDelvDtls or GetUserValidDRS. It names the SOAP
     * operation, and its first seven characters pick which rules chkField applies.
     */
    String METHOD_NAME = "";
	/**
	 * Reply text or error message of the latest call, written by doLogin on the worker thread and
	 * read by LoginTask.onPostExecute.
	 */
	String Relstr = "";
    int progress = 0;
    Handler pro_handler;
    RadioButton  Rb1,Rb2;
    Button btpic, HomeBut;
    Bitmap photo;
    //  Picture is Captured from Camera and this is converted to string.
    String ba1="";
    /**
     * Base64 JPEG of the captured photo, sent as Base64StrConImg. It is empty until a photo is
     * taken and again after clearing or switching to not delivered.
     */
    String IMGString ="";
    ConnectionDetector cd;
    Boolean isInternetPresent = false; 
    Boolean close=false;

	private Uri fileUri;
	Uri selectedImage;
	String picturePath;
	
	  int mYear=0;
	  int mMonth=0;
	  int mDay=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deliveryupdate);
    	TelephonyManager phonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
    	getDeviceID(phonyManager);
    	// The connection is checked once at creation. If it is missing, the alert's OK button
    	// finishes the activity, because showAlertDialog finishes on any positive click other than
    	// the clear prompts.
    	cd = new ConnectionDetector(getApplicationContext());
    	isInternetPresent = cd.isConnectingToInternet(); 
        if (!isInternetPresent) {
         // Internet Connection is not present
         showAlertDialog(DeliveryUpdate.this, "Check the Internet Connection",
           "Connect to Internet.", "OK", false);
        }
    	
        sharingButton = (Button) findViewById( R.id.submitBtn );
        GetDetButton = (Button) findViewById( R.id.CustBtn );
        ClrButton = (Button) findViewById( R.id.ClrBtn );
        TR1 = (TableRow) findViewById(R.id.tr1);
        TR2 = (TableRow) findViewById(R.id.tr2);
        TR3 = (TableRow) findViewById(R.id.tr3);
        TR4 = (TableRow) findViewById(R.id.tr4);
        TR5 = (TableRow) findViewById(R.id.tr5);
        TR6 = (TableRow) findViewById(R.id.tr6);
        TR7 = (TableRow) findViewById(R.id.tr7);
        ed2 = (EditText) findViewById(R.id.fName);
        ed3 = (EditText) findViewById(R.id.fNonDelRea);
        ed5 = (EditText) findViewById(R.id.fUserid);
        ed7 = (EditText) findViewById(R.id.fMob);
        ed9 = (EditText) findViewById(R.id.fCon);
        ed10 = (EditText) findViewById(R.id.fPwd);
        HomeBut = (Button) findViewById(R.id.HomeBut);
        Rb1 = (RadioButton) findViewById(R.id.RBbyD);
        Rb2 = (RadioButton) findViewById(R.id.RBbyND);
        tDRS = (TextView) findViewById(R.id.tDRS);
        btpic = (Button) findViewById(R.id.BtDUImgCap);

 	   // Only letters and spaces
        InputFilter filter = new InputFilter() { 
            @Override 
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If any inserted character is not a letter or space, the whole inserted chunk is
                // replaced by an empty string, while null keeps the source unchanged. Pasting "Ann
                // 2" therefore inserts nothing.
                for (int i = start; i < end; i++) {
                    if (!Character.isLetter(source.charAt(i)) && source.charAt(i) != ' ') {
                        return "";
                    }
                }
                return null;
            }
        };
        ed2.setFilters(new InputFilter[]{filter});
       // Hides the rows the default radio choice doesn't use and empties the fields before any
       // listener is attached.
       CheckRadioOption();
       ClrEditViews();
       
       pro_dialog = new ProgressDialog(DeliveryUpdate.this);
       pro_dialog.setTitle("Sending the request...");
       pro_dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
       pro_dialog.setMax(MAX_PROGRESS);
       pro_dialog.setButton(DialogInterface.BUTTON_POSITIVE, "",
       new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
        	    }
			});
       
       btpic.setOnClickListener(new View.OnClickListener() {
           public void onClick(View view) {
	   		clickpic();
           }
       });

       Rb1.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
        		CheckRadioOption();	    
           }
       });       
       
       Rb2.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
        		CheckRadioOption();	    
           }
       });       

        sharingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {       	 
         		  METHOD_NAME="GetUpdateDelvDtls";

         		  // DV when the delivered radio is checked, otherwise ND. This code decides which
         		  // fields checkForm requires.
         		  String DelSta = "ND";
         		  if (Rb1.isChecked())
         			  DelSta= "DV";
         		  if(checkForm(sharingButton.getText().toString(),DelSta))
         			{
         			request = new SoapObject(NAMESPACE, METHOD_NAME);
         			
         			request.addProperty("DRSNO",tDRS.getText().toString());
         			request.addProperty("USERID",ed5.getText().toString());
         			request.addProperty("AWBNO",ed9.getText().toString());
         			request.addProperty("DELIVERYSTATUS",DelSta);
         			request.addProperty("ReceiverName",ed2.getText().toString());
         			request.addProperty("PhoneNumber",ed7.getText().toString());
         			
         			GPSTracker gps = new GPSTracker(DeliveryUpdate.this);
         			
         		    // LA and LG are added only while GPS tracking is enabled, so the request can
         		    // go out without coordinates.
         		    if(gps.getIsGPSTrackingEnabled()){
         		    	// check if GPS enabled     		        
         		        String stringLatitude = String.valueOf(gps.latitude);
         		        String stringLongitude = String.valueOf(gps.longitude);
         		        request.addProperty("LA",stringLatitude);
             			request.addProperty("LG",stringLongitude);
         		    }
         			request.addProperty("NonDelvReason",ed3.getText().toString());
         			// Empty string when no photo was taken.
         			request.addProperty("Base64StrConImg",IMGString);

              			// dotNet makes ksoap2 serialize the request in the form a .NET ASMX
              			// service expects.
              			envelope.dotNet = true;
         			envelope.setOutputSoapObject(request);
         			new LoginTask().execute();
         			
         		 }
         	}
         });
        
       
       GetDetButton.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {       	 
        		  METHOD_NAME="GetUserValidDRS";
        		  // The DRS number is cleared before the lookup, so a failed lookup leaves submit
        		  // blocked by checkForm's DRS check.
        		  progress=0;
        		  tDRS.setText("");
        		  // The checks run in order and stop at the first empty field, which gets a toast
        		  // and the focus.
        		  if (chkField(ed5,"User ID"))
        		  {     			  
        	        if (chkField(ed10,"Password"))
 		        	  {
        	       	 if(chkField(ed9,"Consignment#"))
        	       	 {      		 		   
	       	    	// Disabled to prevent repeat lookups while the call runs. onPostExecute
	       	    	// re-enables it whatever the reply.
	       	    	GetDetButton.setEnabled(false);
        	    	request = new SoapObject(NAMESPACE, METHOD_NAME);
        			request.addProperty("UserID",ed5.getText().toString());
        			request.addProperty("PWD",ed10.getText().toString());
        			request.addProperty("AwbNo",ed9.getText().toString());
              			envelope.dotNet = true;
        			envelope.setOutputSoapObject(request);
        			new LoginTask().execute();
        	       	 }
        		  }
        		 }        	
        }
       });

       HomeBut.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) { 
    				Intent myIntent15 = new Intent(DeliveryUpdate.this, MainScreen.class);
    				// Brings an existing MainScreen instance forward instead of stacking a new
    				// one.
    				myIntent15.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    				startActivity(myIntent15);
        	}
         });

       ClrButton.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) { 
        	   // Yes clears the form here because the message is "Clear the form?", which
        	   // showAlertDialog's listener matches.
        	   showAlertDialog(DeliveryUpdate.this, "It will clear the form", "Clear the form?", "YesNo", false);        	   
        	}
         });               
       
}
    private void clickpic() {
		 Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		 
		// Open default camera
         cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
         // Request code 100 is the one onActivityResult matches.
         startActivityForResult(cameraIntent, 100);
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100 && resultCode == RESULT_OK) {
			selectedImage = data.getData();
			// The bitmap comes from the result's "data" extra. It is compressed as JPEG at quality
			// 100 and Base64 encoded, and the orange background marks that a photo is attached.
			photo = (Bitmap) data.getExtras().get("data");
			
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bao);
            IMGString = Base64.encodeToString(bao.toByteArray(),Base64.DEFAULT);            			
            btpic.setBackgroundColor(Color.rgb(255,155,45));
 			
		}}
    
    /**
     * Maps the radio state to DV or ND and hides the other status's rows without clearing any
     * field.
     */
    private void CheckRadioOption()
    {
    		  String DelSta = "ND";
    		  if (Rb1.isChecked())
    			  DelSta= "DV";
    		 setResultVisible(View.GONE, 0,DelSta);      	    		    
    }
    
    /**
     * For ND or AL, hides TR1–TR4 and TR7 and shows TR5 and TR6. For DV or AL, hides TR5 and TR6
     * and shows the others. With AL both blocks run and the second wins, so only TR5 and TR6 end
     * hidden. clear == 1 also empties the DRS and the entry fields.
     */
    private void setResultVisible(int visibility,int clear,String DelvStat) {
    	  if ((DelvStat == "AL") || (DelvStat == "ND"))
    	  {
          TR1.setVisibility(visibility);
          TR2.setVisibility(visibility);
          TR3.setVisibility(visibility);
          TR4.setVisibility(visibility);
          TR7.setVisibility(visibility);
          // A not-delivered update drops any captured photo and resets the button to grey.
          IMGString="";
     	  btpic.setBackgroundColor(Color.rgb(99,99,99));
          TR5.setVisibility(View.VISIBLE);
          TR6.setVisibility(View.VISIBLE);
    	  }
          if ((DelvStat == "AL") || (DelvStat == "DV"))
          {
          TR5.setVisibility(visibility);
          TR6.setVisibility(visibility);
          TR1.setVisibility(View.VISIBLE);
          TR2.setVisibility(View.VISIBLE);
          TR3.setVisibility(View.VISIBLE);
          TR4.setVisibility(View.VISIBLE);
          TR7.setVisibility(View.VISIBLE);
          }          
          if (clear == 1){
        		  tDRS.setText("");
        		  ed2.setText("");
        		  ed3.setText("");
        		  ed7.setText("");
        		  ed9.setText("");       	    	    
          }
      }    

    /**
     * Returns false, with a toast and focus on the field, when the trimmed value is empty or fails
     * the number check. Labels are matched by their first three characters, so Mess needs at least
     * three characters and METHOD_NAME at least seven.
     */
    private boolean chkField(Object obj, String Mess)
    {
    	boolean b=true; 
    	if (((EditText) obj).getText() == null)
    		((EditText) obj).setText("");
    	String ObjVal=""+((EditText) obj).getText().toString();            	
    	// Newlines become '|' and then every '|' is removed, so a value made only of newlines or
    	// bars counts as empty.
    	ObjVal = ObjVal.replace('\n', '|');
    	ObjVal = ObjVal.replace("|", "");            	
    	
        if (ObjVal.length()==0)
	    {Toast.makeText(DeliveryUpdate.this, "Enter the " + Mess, Toast.LENGTH_LONG).show();
	    	((EditText) obj).requestFocus();
	    	b = false;}
        else {
             if (((Mess.substring(0,3).equals("Con")) || (Mess.substring(0,3).equals("Use")) || (Mess.substring(0,3).equals("Pas"))) && (METHOD_NAME.substring(0,7).equals("GetUser"))) {
        	 if (ObjVal.length()==0){
        	    Toast.makeText(DeliveryUpdate.this, "Enter " + Mess, Toast.LENGTH_LONG).show();
    	    	((EditText) obj).requestFocus();
    	    	b = false;}
             }
             else
             {
            	 // Only labels starting with Tel or Mob get the digit check below. For example,
            	 // "Mobile" with "98765" fails the length test.
            	 if ((Mess.substring(0,3).equals("Tel")) || (Mess.substring(0,3).equals("Mob"))) {
            		 if (ObjVal.length()==0){ 
            	       if (Mess.substring(0,3).equals("Mob")) {
            		     Toast.makeText(DeliveryUpdate.this, "Enter valid 10 digit Mobile number", Toast.LENGTH_LONG).show();
    	    	         ((EditText) obj).requestFocus();
            	         return false;}
            		 }
    	                 // A phone or mobile value needs at least 10 characters, all digits and not
    	                 // all zeros, so "0000000000" and "98765 0123" are rejected.
    	                 if ((ObjVal.length() != 0) && ((ObjVal.length() < 10) || !ObjVal.matches("\\d*[1-9]\\d*"))) {
    	                	 if (Mess.substring(0,3).equals("Mob")) 
    	                            Toast.makeText(DeliveryUpdate.this, "Enter valid 10 digit Mobile number", Toast.LENGTH_LONG).show();
    	                	 else
    	                		    Toast.makeText(DeliveryUpdate.this, "Enter valid Phone number with STD code", Toast.LENGTH_LONG).show();
    	                		 ((EditText) obj).requestFocus();
        	    	             return false;
    	                 }
            	 }
             }
        }
    	return b;
    }        
    	
    /**
     * Empties the delivery fields and the photo but keeps user ID and password. It then focuses
     * the user ID if that is empty, or the consignment field otherwise. Callers ignore the empty
     * string it returns.
     */
    private String ClrEditViews()
       {
    		  ed2.setText("");
    		  ed3.setText("");
    		  ed7.setText("");
    		  ed9.setText("");
    		  IMGString="";
     	      btpic.setBackgroundColor(Color.rgb(99,99,99));
    		  if (ed5.getText() == null)
    		       ed5.setText("");
    		  if (ed5.getText().toString().equals("")) 
    			  ed5.requestFocus();
    		  else
   			   ed9.requestFocus();
    	      return "";
        }
    
  private String doLogin() {
	  // Reset first so a reply can't be taken for the previous one; a failed call yields the
	  // error. onPostExecute reads this field, not the value returned here.
	  Relstr = "";
	try {
		// A blocking network call, made only from LoginTask.doInBackground so it stays off the
		// main thread.
		androidHttpTransport.call(SOAP_ACTION+METHOD_NAME, envelope);

		resultRequestSOAP = envelope.getResponse();

		// The markers S:S and S:GETDET are searched for in this string form of the response.
		Relstr = resultRequestSOAP.toString();

		} catch (Exception ex) {
		Log.e("Error : ", "Error on soapData() " + ex.getMessage());
		ex.printStackTrace();
		Relstr = "Unable to connect to the server: " + ex.getMessage();
		}

	  return Relstr;
	  }
	
	/**
	 * Shows a spinner, runs doLogin on a worker thread and turns Relstr into UI on the main
	 * thread. A new instance is made for each call, since an AsyncTask runs only once.
	 */
	private class LoginTask extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog dialog = new ProgressDialog(DeliveryUpdate.this);
		
		@Override
		protected void onPreExecute() {
			dialog.setMessage("Connecting to Server...");
			dialog.show();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			String auth = doLogin();
			// The reply is also written to standard output.
			System.out.println(auth);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			Title = "";
			GetDetButton.setEnabled(true);
			// indexOf > 0 needs the marker after at least one character, so a reply that starts
			// with "S:S" is not taken as success.
			if (Relstr.indexOf("S:S") > 0) 
				{
				   // The follow-up prompt is titled "Clear the form", which makes its Yes button
				   // clear the fields.
				   Title = "Thank you for submiting..";
				   showAlertDialog(DeliveryUpdate.this, "Clear the form", "Want to clear the form?", "YesNo", false);				   
				}
			else if (Relstr.indexOf("S:GETDET") > 0) 
			{
				   Title = "S:GETDET";
			}			
			     else Title = "Message";
			  
				// A reply is shown only if it carries a marker or is longer than 5 characters. A
				// failed call shows its error as a message.
				if ((Relstr.indexOf("S:S") > 0) || (Relstr.indexOf("S:GETDET") > 0) || (Relstr.length() > 5))
				{
				// The markers are removed with their leading space before display, so "Saved S:S"
				// shows as "Saved".
				Relstr = Relstr.replace(" S:S", "");
				Relstr = Relstr.replace(" S:GETDET", "");
				    
				// pro_dialog is closed only when the reply is displayed.
				pro_dialog.dismiss();
				if (Title != "S:GETDET")
				new AlertDialog.Builder(DeliveryUpdate.this).setTitle(Title).setMessage(Relstr).setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
								if (Title.equals("Message"))
								{ 
								}
								}
								}).show();
				else {
					// The lookup reply is split on '|'. Index 1 must be SUCCESS and index 2 holds the
					// DRS number, so "x|SUCCESS|1234" sets 1234. Any other result shows field 2 as a
					// toast, or the whole reply when it has fewer than three fields.
					String[] RetS=Relstr.split("\\|");
					if ((RetS.length > 2) && (RetS[1].trim().equals("SUCCESS")) && (!RetS[2].trim().equals("")) )
					       tDRS.setText(RetS[2].trim());
					else Toast.makeText(DeliveryUpdate.this, RetS.length > 2 ? RetS[2].trim() : Relstr.trim(),Toast.LENGTH_LONG).show();
				}
			}
			// The spinner is closed last, after the reply is handled, and only if it is still
			// showing.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		
	}

	/**
	 * Prefixes the device ID with the phone type and uses "not available" when the ID is null. A
	 * GSM phone, for instance, gives "GSM: IMEI=" followed by the ID.
	 */
	String getDeviceID(TelephonyManager phonyManager){
		
	     String id = phonyManager.getDeviceId();
	      if (id == null){
	         id = "not available";
	      }
	      
	      int phoneType = phonyManager.getPhoneType();
	      switch(phoneType){
	          case TelephonyManager.PHONE_TYPE_NONE:
	             return "NONE: "+id;

	          case TelephonyManager.PHONE_TYPE_GSM:
	             return "GSM: IMEI="+id;

	          case TelephonyManager.PHONE_TYPE_CDMA:
	             return "CDMA: MEID/ESN="+id;

	          default:
	         return "UNKNOWN: ID="+id;
	      }
	}	
	
   /**
    * Passes only when the submit button reads "Send" and a DRS number is present. User ID and
    * consignment must then be filled. DV also needs a name and a valid 10-digit mobile, and other
    * statuses need a non-delivery reason. Any failed check falls through to false.
    */
   private boolean checkForm(String msg,String DelvStat){
		if(msg.equals("Send")){
			if (tDRS.getText().toString().equals(""))
			 {Toast.makeText(DeliveryUpdate.this, "Please check the DRS Number;", Toast.LENGTH_LONG).show();
			   return false;
			}
			if(chkField(ed5,"UserID"))
			if(chkField(ed9,"Con"))
				if (DelvStat == "DV")
				{
			if(chkField(ed2,"Name"))
			if(chkField(ed7,"Mobile"))
			return true;
				}
				else {
				if(chkField(ed3,"Non Delivery Reason"))
				return true;	
				}
		}
		return false;		
	}  

    public void showAlertDialog(Context context, String title, String message, String button, Boolean status){
        // The message is kept so the click listener can tell the clear prompts apart from other
        // alerts.
        String WhatToDo=message;
    	String Btn1="OK",Btn2="";
    	// "YesNo" gives Yes and No labels; any other value gives a single OK with an empty
    	// negative label.
    	if (button == "YesNo")
    	  {
    		Btn1="Yes";Btn2="No";
    	  }
    	new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(Btn1, new
		 DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
					int whichButton) {
		    		 // The clear button's "Clear the form?" and the post-submit prompt titled "Clear the
		    		 // form" clear the form. Any other dialog, such as the connection alert, closes the
		    		 // activity on the positive button.
		    		 if (WhatToDo.equals("Clear the form?") || title.equals("Clear the form"))
	 			       ClrEditViews();
	 		             else
	 		    		 finish();	 		
					}}).setNegativeButton(Btn2, new DialogInterface.OnClickListener() {

					// The negative button does nothing, so the dialog just closes.
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
					}).show();
	 	}	    



}
