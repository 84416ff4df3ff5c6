/*
 * Robolectric tests of consignment tracking. track types a number and clicks Track, then returns
 * the screen, so DeliveryUpdateTest can reuse it on a screen it builds itself. The tests cover an
 * in-transit and a delivered result, unknown and malformed numbers, clearing with OK, and mailing
 * the shown result.
 */
package com.fenritix.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import webservices.CourierServer;

@RunWith(RobolectricTestRunner.class)
public class TrackConTest {

	CourierServer services;
	TrackCon track;

	@Before
	public void openTracking() throws Exception {
		services = Screens.services();
		track = Screens.open(TrackCon.class, R.id.Tracking);
	}

	/**
	 * Uses Screens.click, so the track call's background work, and anything that work starts, is
	 * done on return.
	 */
	static TrackCon track(TrackCon track, String consignment) {
		Screens.type(track, R.id.fConRefNumber, consignment);
		Screens.click(track, R.id.TrkBtn);
		return track;
	}

	// A consignment in transit, then a delivered one with its POD image.
	@Test
	public void tracksConsignments() {
		track(track, "50012347");
		assertEquals("GetTrackDetail {ConOrRefNo=50012347, Mode=C}", Screens.lastCall());
		assertEquals("InTransist", Screens.text(track, R.id.TraV5Status));
		assertEquals("2026-12-12", Screens.text(track, R.id.TraV61BookingDate));
		assertEquals("110001", Screens.text(track, R.id.TraV71BookingPincode));
		assertEquals("Mumbai", Screens.text(track, R.id.TraV81DestCity));
		// A consignment that is not yet delivered leaves the POD image hidden.
		assertEquals(View.GONE, track.findViewById(R.id.TPOD).getVisibility());

		track(track, "50012350");
		assertEquals("Delivered", Screens.text(track, R.id.TraV5Status));
		assertEquals("Priya Nair", Screens.text(track, R.id.TraV93ReceiverName));
		assertEquals("2026-12-04 11:30", Screens.text(track, R.id.TraV94DeliveryDateTime));
		ImageView pod = track.findViewById(R.id.TPOD);
		assertEquals(View.VISIBLE, pod.getVisibility());
		// For a delivered consignment the POD image is visible and holds a drawable once the calls
		// finish.
		assertNotNull(pod.getDrawable());
	}

	@Test
	public void unknownConsignmentShowsNoResult() {
		track(track, "70000001");
		assertEquals("DETAILS NOT FOUND", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, track.findViewById(R.id.TraV5Status).getVisibility());
		// A 23-digit number is still sent, in mode C, and answered as not found, so length alone
		// does not block it.
		track(track, "12345678901234567890123");
		assertEquals("GetTrackDetail {ConOrRefNo=12345678901234567890123, Mode=C}", Screens.lastCall());
		assertEquals("DETAILS NOT FOUND", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void invalidNumberIsNotSent() {
		int calls = services.calls.size();
		// Empty input, all zeros and a three-digit number are refused before any call.
		String[][] cases = { { "", "Enter the Consignment Number" }, { "0000", "Enter valid Consignment Number" }, { "123", "Enter valid Consignment Number" } };
		for (String[] c : cases) {
			track(track, c[0]);
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
		assertEquals(calls, services.calls.size());
	}

	@Test
	public void okHidesAndEmptiesTheResult() {
		track(track, "50012350");
		// OK hides the status and empties both the shown result and the entered number.
		Screens.click(track, R.id.OkBtn2);
		assertEquals(View.INVISIBLE, track.findViewById(R.id.TraV5Status).getVisibility());
		assertEquals("", Screens.text(track, R.id.TraV93ReceiverName));
		assertEquals("", Screens.text(track, R.id.fConRefNumber));
	}

	// The result shown is mailed to a valid address.
	@Test
	public void emailsTheTrackingResult() {
		track(track, "50012347");
		Screens.type(track, R.id.TraRfEmail, "ops@shop.example");
		Screens.click(track, R.id.emailBtn2);
		// The shown result is mailed as one |-separated string, and the whole recorded call is
		// compared exactly.
		assertEquals("AndIntTrackMail {Email=ops@shop.example, TrackResult=|50012347|2026-12-12|110001|Mumbai|-|-||}", Screens.lastCall());
		assertEquals("Email status", Screens.dialogTitle());
		assertEquals("Tracking result sent to ops@shop.example", Screens.dialogMessage());
	}

	@Test
	public void invalidEmailIsNotSent() {
		track(track, "50012347");
		int calls = services.calls.size();
		// The three addresses lack an @, contain a space, or end in a one-letter domain. After all
		// three, no call has been made and the button stays enabled.
		for (String email : new String[] { "ops.shop.example", "ops @shop.example", "ops@shop.e" }) {
			Screens.type(track, R.id.TraRfEmail, email);
			Screens.click(track, R.id.emailBtn2);
			assertEquals(email, "Enter valid email address", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(calls, services.calls.size());
		assertTrue(track.findViewById(R.id.emailBtn2).isEnabled());
	}
}
