/*
 * Serves as the app's home menu: each navigation view opens another screen, a website link opens
 * the browser, and an Exit view asks for confirmation. The same views carry both a click listener
 * and a touch listener, and each dispatches on the view id to an identical set of screen launches.
 * A shared alert helper builds OK or Yes/No dialogs. Its positive button always restarts the app
 * into the Test screen. The SOAP members and the nested LoginTask share the Relstr field: the call
 * runs on a worker thread, and the result is read back on the UI thread.
 */
package com.fenritix.apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MainScreen extends Activity {
	/**
	 * Upper bound for the progress dialog's horizontal bar; the progress counter below starts at 0
	 * on this 0–100 scale.
	 */
	private static final int MAX_PROGRESS = 100; 
	
	Button btnPRequest, PDUpdate,btnPFinder, btnTrack, btnDocVer,btnRate,btnVolCal;
	TextView btUpPOD;
	
	
	Intent myIntent1,myIntent2,myIntent3,myIntent4,myIntent5,myIntent6,myIntent7;
	
    ProgressDialog pro_dialog; // variable for view the progress bar.
    Handler pro_handler; // variable for get the progress time gap.

    
	
	int progress = 0;  
	
	Boolean close = false;
	
	/**
	 * One envelope and one transport are shared by every call from this screen; doLogin reads the
	 * response out of this same envelope, so only one call should be in flight at a time.
	 */
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	HttpTransportSE androidHttpTransport = new HttpTransportSE("http://www.courier-portal.example/webandr/service.asmx"); 
    
	SoapObject request;
	ConnectionDetector cd;
	
	Boolean isInternetPresent = false;
	
	String Title = "";
	
    /**
     * Appended to SOAP_ACTION to form the SOAPAction header, for example the base action followed
     * by GetConDet once onCreate sets it.
     */
    String METHOD_NAME = "";
    /**
     * Holds the text of the last service response; doLogin resets it to "" first, so it stays ""
     * when a call fails.
     */
    String Relstr = "";
    
    
    private static final String URL = "http://www.courier-portal.example/webandr/service.asmx";
    private static final String SOAP_ACTION = "http://courier-portal.example/webandr/";
    private static final String NAMESPACE = "http://courier-portal.example/webandr";
    
    private Object resultRequestSOAP = null;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainscreen);
		
		cd = new ConnectionDetector(getApplicationContext());
		
		// Connectivity is checked only once, at creation; when offline the alert is shown but the
		// rest of the screen is still built.
		isInternetPresent = cd.isConnectingToInternet();
		if (!isInternetPresent){
			showAlertDialog(MainScreen.this, "Check the Internet Connection", 
                    "Connect to Internet.", "OK",false);
			
		}
		
		pro_dialog = new ProgressDialog(this);        
        pro_dialog.setTitle("Sending the request...");
        pro_dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pro_dialog.setMax(MAX_PROGRESS);
        // Positive button with an empty label and a handler that does nothing.
        pro_dialog.setButton(DialogInterface.BUTTON_POSITIVE, "", new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) { 
                 
            } 
        }); 

        
        
		METHOD_NAME = "GetConDet";
		// One listener is shared by all navigation views and picks the target screen by view id;
		// each case builds a fresh Intent into its own field.
		View.OnClickListener listnr = new View.OnClickListener() { 
            public void onClick(View v) { 
                    
                    // here are multiple button id's that's why use the switch case to distinguish the using with it's corresponding id.
                    switch (v.getId()) { 
                            case R.id.PFinder: 
                            	myIntent2 = new Intent(getApplicationContext(), PincodeFinder.class);
                    			// REORDER_TO_FRONT brings an existing instance of the target
                    			// activity in this task to the front instead of stacking a new
                    			// copy, so repeated taps do not pile up screens.
                    			myIntent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        						// Only the PincodeFinder launch carries this EXITCODE extra with
        						// value "4".
        						myIntent2.putExtra("EXITCODE", "4");
        						startActivity(myIntent2);

                    			
                                    break; 
                            case R.id.Tracking: 
                            	myIntent4 = new Intent(MainScreen.this, TrackCon.class);
		    					myIntent4.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		    					MainScreen.this.startActivity(myIntent4);
                                    break; 
                            case R.id.PRequest: 
                            	myIntent1 = new Intent(MainScreen.this, ContactUs.class);
            					myIntent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    			MainScreen.this.startActivity(myIntent1);
                                    break;
                            case R.id.PDUpdate: 
                            	myIntent5 = new Intent(MainScreen.this, DeliveryUpdate.class);
            					myIntent5.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    			MainScreen.this.startActivity(myIntent5);
                                    break;
                            case R.id.TvUpPOD1: 
                            	myIntent7 = new Intent(MainScreen.this, UploadPOD.class);
            					myIntent7.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    			MainScreen.this.startActivity(myIntent7);
                                    			
                                    break; 
                          
                            case R.id.Exit: 
                            	// Passing "YesNo" makes showAlertDialog label the buttons Yes and
                            	// No; Yes runs that method's positive handler.
                            	showAlertDialog(MainScreen.this, "Exit?", 
                                        "Want to exit?", "YesNo",false);
                            	break;
                    } 
            } 
        }; 
        btnPRequest = (Button) findViewById(R.id.PRequest);
        btnPRequest.setOnClickListener(listnr);
        
        btnPFinder = (Button) findViewById(R.id.PFinder);
        btnPFinder.setOnClickListener(listnr);
        
        
        PDUpdate = (Button)findViewById(R.id.PDUpdate);
    	PDUpdate.setOnClickListener(listnr);
        
        
    	// A TextView made clickable so it works like the buttons.
    	btUpPOD = (TextView)findViewById(R.id.TvUpPOD1);
    	btUpPOD.setOnClickListener(listnr);
        
        Button btnExit = (Button) findViewById(R.id.Exit);
        
        btnExit.setOnClickListener(listnr);
        
        btnTrack = (Button) findViewById(R.id.Tracking);    	
		btnTrack.setOnClickListener(listnr);
		
		final TextView web = (TextView) findViewById(R.id.bWebsitev); 
		web.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Uri uriUrl = Uri.parse("http://" + web.getText());
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				startActivity(launchBrowser);
			}
		});
        // onTouch returns true for every event, which consumes it, so a view's own click handling
        // never runs on touch. Navigation from a finger therefore comes from the ACTION_UP branch
        // here. The click listener still serves clicks raised without touch, such as performClick.
        View.OnTouchListener onto = new View.OnTouchListener() { 
    		
    		public boolean onTouch(View v, MotionEvent event) { 
				  
				  // here are multiple button id's that's why use the switch case to distinguish the using with it's corresponding id.
				  if ((event.getAction() == MotionEvent.ACTION_DOWN) ||
				 
				       (event.getAction() == MotionEvent.ACTION_HOVER_ENTER)) {
	    			   
				       switch (v.getId()) { 
				            default:
				            	break;
				       } 
				  } 
				  // Only a release inside the view's bounds counts as a tap. For example, on a
				  // 200-pixel-wide button, lifting at x=150 navigates, while lifting at x=250
				  // after dragging off does nothing.
				  if ((event.getAction() == MotionEvent.ACTION_UP) && (event.getX() >= 0) && (event.getX() < v.getWidth())
				       && (event.getY() >= 0) && (event.getY() < v.getHeight())) {
	                   // here are multiple button id's that's why use the switch case to distinguish the using with it's corresponding id.
	                   switch (v.getId()) { 
	                           case R.id.PFinder:
	                        	   myIntent2 = new Intent(getApplicationContext(), PincodeFinder.class);
		                    			myIntent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		        						myIntent2.putExtra("EXITCODE", "4");
		        						startActivity(myIntent2);

		                    			
	                                   break;
	                           case R.id.Tracking: 
		                            	myIntent4 = new Intent(MainScreen.this, TrackCon.class);
				    					myIntent4.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				    					MainScreen.this.startActivity(myIntent4);
		                                    break;
	                           case R.id.PRequest: 
	                        	   myIntent1 = new Intent(MainScreen.this, ContactUs.class);
		            					myIntent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		                    			MainScreen.this.startActivity(myIntent1);
	                                   break; 
	                           case R.id.PDUpdate: 
	                        	   myIntent5 = new Intent(MainScreen.this, DeliveryUpdate.class);
		            					myIntent5.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		                    			MainScreen.this.startActivity(myIntent5);
	                                   break;
	                           case R.id.TvUpPOD1: 
	                        	   myIntent7 = new Intent(MainScreen.this, UploadPOD.class);
		            					myIntent7.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		                    			MainScreen.this.startActivity(myIntent7);
		                                    			
	                                    break; 
	                         
	                           case R.id.Exit: 
	                           	showAlertDialog(MainScreen.this, "Exit?", 
	                                       "Want to exit?", "YesNo",false);
	                           	break;
	                   } 
	            
				  }
	           return true; 
           } 
       }; 
	   // Attached to the same six views as the click listener, so both paths lead to the same
	   // screens.
	   btnPFinder.setOnTouchListener(onto); 
	   btnPRequest.setOnTouchListener(onto);         
	   PDUpdate.setOnTouchListener(onto);
	   btnExit.setOnTouchListener(onto);
	   btUpPOD.setOnTouchListener(onto);
	   btnTrack.setOnTouchListener(onto);
       
	}
	

	/**
	 * Any button value other than "YesNo" gives a single OK button, with an empty label for the
	 * negative button. The positive handler always starts Test with NEW_TASK|CLEAR_TASK, which
	 * removes every activity in the current task, including this one. So both the offline alert's
	 * OK and Exit's Yes land in Test, while No only dismisses the dialog.
	 */
	public void showAlertDialog(Context context, String title, String message, String button, Boolean status) { 
        // Setting Buttons 
		String Btn1 = "";
		String Btn2 = "";
		
		Btn1 = "OK";
		if (button=="YesNo"){Btn1 = "Yes";Btn2 = "No";}
		
		new AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message) 
		.setPositiveButton(Btn1, new DialogInterface.OnClickListener(){ 

			@Override
			public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(getApplicationContext(), Test.class); 
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); 
                startActivity(i); 
			}
			
		})

        .setNegativeButton(Btn2, new DialogInterface.OnClickListener() { 


			@Override 
            public void onClick(DialogInterface dialog, int which) { 
				} 
				}) 
        
                 
        .show(); 
 } 
	/**
	 * Margins are in pixels and apply only when the view's layout params are MarginLayoutParams;
	 * otherwise nothing changes. requestLayout makes the new margins take effect on the next
	 * layout pass.
	 */
	public static void setMargins (View v, int l, int t, int r, int b) {
	    if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
	        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
	        p.setMargins(l, t, r, b);
	        v.requestLayout();
	    }
	}
    @Override
    public void onResume() {  // After a pause OR at startup
        super.onResume();

	}
    
	//doLogin Method which will execute on background and will have the code to connect Webservice.
    private String doLogin()
    {
        // Blocks on the network, so it must run off the UI thread, as LoginTask.doInBackground
        // does. On any exception the error is logged and "" is returned.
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
        }
        return Relstr;
    }
    //LoginTask class which has all the display code.
    private class LoginTask extends AsyncTask<Void, Void, Void> {
        /**
         * A ProgressDialog is created with the task and shown from onPreExecute to onPostExecute
         * around the background call. A new LoginTask must be created for each run, since an
         * AsyncTask executes only once.
         */
        private final ProgressDialog dialog = new ProgressDialog(MainScreen.this);

        @Override
        //initialize and show the dialog while the webservice is running on background
        protected void onPreExecute() {
            dialog.setMessage("Connecting to Server...");
            dialog.show();
        }

        //Do webservice call
        @Override
        protected Void doInBackground(Void... unused) {
            // Runs on a worker thread; the returned string is only printed, and onPostExecute
            // reads the result from Relstr instead.
            String auth = doLogin();
            System.out.println(auth);
            return null;
        }
        

        // Can access UI thread and show results and dismiss the dialog.
        @Override
        protected void onPostExecute(Void result) {
            Title = "";
            
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            
            // Shows whatever text came back, an empty toast when the call failed.
            Toast.makeText(MainScreen.this, Relstr, Toast.LENGTH_LONG).show();
            
            // Only the exact response "0" closes this screen; any other text, including "", leaves
            // it open.
            if ("0".equals(Relstr)) // When Status is success, this finish the current activity
            	{
            	finish();
            	}
           
         
           
        }
    }
    
}
