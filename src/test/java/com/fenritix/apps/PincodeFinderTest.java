/*
 * Robolectric tests of the pincode lookup screen opened from the menu. A known pincode fills the
 * detail fields, an unknown one empties them, and malformed input never reaches the server.
 */
package com.fenritix.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import webservices.CourierServer;

@RunWith(RobolectricTestRunner.class)
public class PincodeFinderTest {

	CourierServer services;
	PincodeFinder finder;

	@Before
	public void openFinder() throws Exception {
		services = Screens.services();
		finder = Screens.open(PincodeFinder.class, R.id.PFinder);
	}

	// A known pincode fills its details; the button waits for the call.
	@Test
	public void findsPincodeDetails() {
		Screens.type(finder, R.id.fPinNumber, "600001");
		// performClick alone leaves the background call queued, so the button can be seen disabled
		// until Screens.run completes the call.
		finder.findViewById(R.id.PinBtn).performClick();
		assertFalse(finder.findViewById(R.id.PinBtn).isEnabled());
		Screens.run();
		assertTrue(finder.findViewById(R.id.PinBtn).isEnabled());
		assertEquals("GetPincodeDetail {Pincode=600001}", Screens.lastCall());
		assertEquals("Yes", Screens.text(finder, R.id.VServiceable));
		assertEquals("Parrys, Chennai", Screens.text(finder, R.id.VAreaName));
		assertEquals("Suresh Kumar", Screens.text(finder, R.id.VConPerName));
		assertEquals("9840033445", Screens.text(finder, R.id.VMobileNo));
		assertEquals("Yes", Screens.text(finder, R.id.VCOD));
		assertEquals("No", Screens.text(finder, R.id.VTOPAY));
	}

	@Test
	public void unknownPincodeIsNotFound() {
		Screens.type(finder, R.id.fPinNumber, "400001");
		// A found pincode first fills the fields, so the later miss can be shown to clear them and
		// set Serviceable back to No.
		Screens.click(finder, R.id.PinBtn);
		Screens.type(finder, R.id.fPinNumber, "999999");
		Screens.click(finder, R.id.PinBtn);
		assertEquals("Details not found", ShadowToast.getTextOfLatestToast());
		assertEquals("", Screens.text(finder, R.id.VAreaName));
		assertEquals("No", Screens.text(finder, R.id.VServiceable));
	}

	@Test
	public void invalidPincodeIsNotSent() {
		int calls = services.calls.size();
		// Empty input, a six-digit code starting with 0, and a five-digit code are each refused
		// with a toast.
		String[][] cases = { { "", "Enter the Pincode" }, { "040001", "Enter valid Pincode" }, { "40001", "Enter valid Pincode" } };
		for (String[] c : cases) {
			Screens.type(finder, R.id.fPinNumber, c[0]);
			Screens.click(finder, R.id.PinBtn);
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
		// The count taken before the loop must not change, so no case reached the server.
		assertEquals(calls, services.calls.size());
	}
}
