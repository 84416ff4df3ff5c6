/*
 * Drives the POD upload screen under Robolectric: a consignment number is checked with the courier
 * server, a photo is taken and then submitted. Each test asserts on the server's call log, on
 * toasts and dialogs, and on the screen's fields.
 */
package com.fenritix.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import webservices.CourierServer;

@RunWith(RobolectricTestRunner.class)
public class UploadPODTest {

	CourierServer services;
	UploadPOD upload;

	@Before
	public void openUpload() throws Exception {
		services = Screens.services();
		upload = Screens.open(UploadPOD.class, R.id.TvUpPOD1);
	}

	// A delivered consignment's photo is uploaded, and tracking then loads it.
	@Test
	public void uploadsThePod() {
		Screens.type(upload, R.id.fCon, "50012351");
		Screens.click(upload, R.id.CustBtn);
		// The server logs each call as its method name followed by the properties map, so this
		// equality proves the check carried exactly one property, the typed number.
		assertEquals("GetCanDoPOD {Dockno=50012351}", Screens.lastCall());
		assertEquals("50012351", Screens.text(upload, R.id.tDRS));
		Screens.takePhoto(upload);
		assertEquals(Color.rgb(255, 155, 45), Screens.background(upload, R.id.CustBtn));
		Screens.click(upload, R.id.submitBtn);
		// The pattern allows newlines, so line-wrapped Base64 passes, and it needs at least eight
		// characters, so an empty photo fails. The call itself is the failure message.
		assertTrue(Screens.lastCall(), Screens.lastCall().matches("GetInsPOD \\{Dockno=50012351, Base64StrConImg=[A-Za-z0-9+/=\\n]{8,}\\}"));
		assertTrue("the photo goes over TLS", Screens.lastCallSecure());
		assertEquals("POD of consignment 50012351 uploaded", Screens.dialogMessage());
		// Accepting the dialog must clear the number field while leaving the screen open.
		Screens.answer("Want to clear the form?", DialogInterface.BUTTON_POSITIVE);
		assertEquals("", Screens.text(upload, R.id.fCon));
		assertFalse(upload.isFinishing());

		// Tracking the same number afterwards must show a picture, which checks the upload end to
		// end.
		TrackCon track = TrackConTest.track(Robolectric.setupActivity(TrackCon.class), "50012351");
		ImageView pod = track.findViewById(R.id.TPOD);
		assertNotNull(pod.getDrawable());
	}

	@Test
	public void refusedConsignmentOpensNoCamera() {
		// Each pair holds a number and its expected toast: one consignment is not yet delivered,
		// the other is unknown.
		for (String[] c : new String[][] { { "50012346", "Consignment 50012346 is not delivered yet" }, { "70000001", "Consignment 70000001 not found" } }) {
			Screens.type(upload, R.id.fCon, c[0]);
			Screens.click(upload, R.id.CustBtn);
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
			assertEquals("", Screens.text(upload, R.id.tDRS));
		}
		// Neither refusal may start another activity, so no camera screen opens.
		assertNull(shadowOf(upload).getNextStartedActivity());
	}

	@Test
	public void sendNeedsTheCheckedNumber() {
		Screens.type(upload, R.id.fCon, "50012350");
		Screens.click(upload, R.id.CustBtn);
		Screens.takePhoto(upload);
		// Changing the number after the check must make the submit refuse on the device.
		Screens.type(upload, R.id.fCon, "50012351");
		int calls = services.calls.size();
		Screens.click(upload, R.id.submitBtn);
		assertEquals("Please check the Consignment Number;", ShadowToast.getTextOfLatestToast());
		// An unchanged call count shows that no SOAP request reached the server.
		assertEquals(calls, services.calls.size());
	}
}
