/*
 * Robolectric tests of the delivery update screen. A user looks up the DRS number for a
 * consignment with a user ID and password, then submits the consignment as delivered or not
 * delivered. Later steps depend on the DRS number the lookup leaves in tDRS. Calls recorded by the
 * local CourierServer show what was sent, and updatesDelivery checks the outcome again through a
 * separate tracking screen.
 */
package com.fenritix.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import webservices.CourierServer;

@RunWith(RobolectricTestRunner.class)
public class DeliveryUpdateTest {

	CourierServer services;
	DeliveryUpdate update;

	@Before
	public void openDeliveryUpdate() throws Exception {
		services = Screens.services();
		update = Screens.open(DeliveryUpdate.class, R.id.PDUpdate);
	}

	/**
	 * Types user, password and consignment, then clicks through Screens.click, so the lookup's
	 * background call has finished when this returns.
	 */
	void lookUp(String user, String password, String consignment) {
		Screens.type(update, R.id.fUserid, user);
		Screens.type(update, R.id.fPwd, password);
		Screens.type(update, R.id.fCon, consignment);
		Screens.click(update, R.id.CustBtn);
	}

	// The user's DRS number for a consignment on it.
	@Test
	public void looksUpTheDrsNumber() {
		lookUp("ravi", "ravi@123", "50012346");
		assertEquals("GetUserValidDRS {UserID=ravi, PWD=ravi@123, AwbNo=50012346}", Screens.lastCall());
		assertEquals("DRS7001", Screens.text(update, R.id.tDRS));
		assertTrue(update.findViewById(R.id.CustBtn).isEnabled());
	}

	@Test
	public void refusedLookupLeavesNoDrsNumber() {
		// The first lookup fills tDRS, so the later refusals can be seen to empty it again. Both a
		// wrong password and a consignment not on the user's DRS clear it.
		lookUp("ravi", "ravi@123", "50012346");
		lookUp("ravi", "wrong", "50012346");
		assertEquals("Invalid user id or password", ShadowToast.getTextOfLatestToast());
		assertEquals("", Screens.text(update, R.id.tDRS));
		lookUp("ravi", "ravi@123", "50012347");
		assertEquals("Consignment 50012347 is not on DRS DRS7001", ShadowToast.getTextOfLatestToast());
		assertEquals("", Screens.text(update, R.id.tDRS));

		int calls = services.calls.size();
		// An empty user ID, password or consignment stops the lookup before any call. The count
		// taken after the three server lookups must not change.
		String[][] cases = { { "", "ravi@123", "50012346", "Enter the User ID" }, { "ravi", "", "50012346", "Enter the Password" },
				{ "ravi", "ravi@123", "", "Enter the Consignment#" } };
		for (String[] c : cases) {
			lookUp(c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		assertEquals(calls, services.calls.size());
	}

	// Delivered with receiver, mobile, photo and position; tracking then shows it.
	@Test
	public void updatesDelivery() {
		LocationManager locations = (LocationManager) update.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(19.0544);
		here.setLongitude(72.8402);
		// Gives the shadow LocationManager a GPS fix so the submitted LA and LG values can be
		// matched exactly.
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		lookUp("ravi", "ravi@123", "50012345");
		// Choosing delivered shows row tr2 and hides tr6, the reverse of what not delivered does.
		Screens.click(update, R.id.RBbyD);
		assertEquals(View.VISIBLE, update.findViewById(R.id.tr2).getVisibility());
		assertEquals(View.GONE, update.findViewById(R.id.tr6).getVisibility());
		Screens.click(update, R.id.BtDUImgCap);
		// The camera request is answered with a small blue bitmap, after which the capture
		// button's background becomes rgb(255,155,45).
		Screens.takePhoto(update);
		assertEquals(Color.rgb(255, 155, 45), Screens.background(update, R.id.BtDUImgCap));
		Screens.type(update, R.id.fName, "Kiran Shah");
		Screens.type(update, R.id.fMob, "9876501234");
		Screens.click(update, R.id.submitBtn);

		String call = Screens.lastCall();
		// DV marks delivered. The photo goes as Base64 text of at least 8 characters drawn from
		// letters, digits, +, /, = and line breaks.
		assertTrue(call, call.matches("GetUpdateDelvDtls \\{DRSNO=DRS7001, USERID=ravi, AWBNO=50012345, DELIVERYSTATUS=DV, ReceiverName=Kiran Shah, "
				+ "PhoneNumber=9876501234, LA=19.0544, LG=72.8402, NonDelvReason=, Base64StrConImg=[A-Za-z0-9+/=\\n]{8,}\\}"));
		assertEquals("Thank you for submiting..", Screens.dialogTitle());
		assertEquals("Consignment 50012345 updated as delivered to Kiran Shah", Screens.dialogMessage());

		// A tracking screen built directly, not through the menu, must show the consignment as
		// delivered to the receiver just entered.
		TrackCon track = TrackConTest.track(Robolectric.setupActivity(TrackCon.class), "50012345");
		assertEquals("Delivered", Screens.text(track, R.id.TraV5Status));
		assertEquals("Kiran Shah", Screens.text(track, R.id.TraV93ReceiverName));
	}

	@Test
	public void notDeliveredNeedsAReason() {
		LocationManager locations = (LocationManager) update.getSystemService(Context.LOCATION_SERVICE);
		// Both providers are switched off to show that a not-delivered submit still goes through
		// without a position.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		lookUp("ravi", "ravi@123", "50012346");
		Screens.click(update, R.id.RBbyND);
		assertEquals(View.GONE, update.findViewById(R.id.tr2).getVisibility());
		assertEquals(View.VISIBLE, update.findViewById(R.id.tr6).getVisibility());
		int calls = services.calls.size();
		Screens.click(update, R.id.submitBtn);
		assertEquals("Enter the Non Delivery Reason", ShadowToast.getTextOfLatestToast());
		assertEquals(calls, services.calls.size());

		Screens.type(update, R.id.fNonDelRea, "Door locked");
		Screens.click(update, R.id.submitBtn);
		// Not delivered sends ND with an empty receiver, phone and photo. The reason is required
		// first, and the attempt without it made no call.
		assertTrue(Screens.lastCall(), Screens.lastCall().contains("DELIVERYSTATUS=ND, ReceiverName=, PhoneNumber=, NonDelvReason=Door locked, Base64StrConImg=}"));
		assertEquals("Consignment 50012346 updated as not delivered", Screens.dialogMessage());
	}

	@Test
	public void sendChecksTheForm() {
		int calls = services.calls.size();
		Screens.type(update, R.id.fUserid, "ravi");
		Screens.type(update, R.id.fCon, "50012346");
		Screens.click(update, R.id.submitBtn);
		// Submitting before any lookup is refused because tDRS is still empty, and no call is
		// made.
		assertEquals("Please check the DRS Number;", ShadowToast.getTextOfLatestToast());
		assertEquals(calls, services.calls.size());

		lookUp("ravi", "ravi@123", "50012346");
		calls = services.calls.size();
		Screens.click(update, R.id.RBbyD);
		Screens.type(update, R.id.fName, "Kiran Shah");
		// A nine-digit number and a number containing a space both fail the ten-digit rule.
		for (String mobile : new String[] { "987650123", "98765 0123" }) {
			Screens.type(update, R.id.fMob, mobile);
			Screens.click(update, R.id.submitBtn);
			assertEquals(mobile, "Enter valid 10 digit Mobile number", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(calls, services.calls.size());
	}

	@Test
	public void clearEmptiesTheForm() {
		Screens.type(update, R.id.fCon, "50012345");
		Screens.type(update, R.id.fName, "Kiran Shah");
		Screens.click(update, R.id.RBbyD);
		Screens.click(update, R.id.BtDUImgCap);
		Screens.takePhoto(update);
		Screens.click(update, R.id.ClrBtn);
		assertEquals("Clear the form?", Screens.dialogMessage());
		// Yes empties the fields, returns the capture button to rgb(99,99,99) and sets IMGString
		// back to empty.
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("", Screens.text(update, R.id.fCon));
		assertEquals("", Screens.text(update, R.id.fName));
		assertEquals(Color.rgb(99, 99, 99), Screens.background(update, R.id.BtDUImgCap));
		assertEquals("", update.IMGString);
	}
}
