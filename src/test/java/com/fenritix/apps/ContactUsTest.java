/*
 * Robolectric tests of the pickup request form. Each test starts from a form opened through the
 * menu and filled with valid values, then submits it, breaks one field or clears it. It checks the
 * calls recorded by the local CourierServer, the toasts and the dialogs. Screens.click runs the
 * background tasks a click starts, so the assertions see the finished call.
 */
package com.fenritix.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import webservices.CourierServer;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

	CourierServer services;
	ContactUs form;

	/**
	 * Runs before each test and gives every field a valid value, so a test that changes one field
	 * sees only that field's rule.
	 */
	@Before
	public void fillTheForm() throws Exception {
		services = Screens.services();
		form = Screens.open(ContactUs.class, R.id.PRequest);
		Screens.type(form, R.id.fName, "Meera Iyer");
		Screens.type(form, R.id.fAddress, "12 Hill Road\nBandra");
		Screens.type(form, R.id.fCity, "Mumbai");
		Screens.type(form, R.id.fMob, "9876543210");
		Screens.type(form, R.id.fEmail, "meera@mail.example");
		Screens.type(form, R.id.fWeight, "2.5");
		Screens.type(form, R.id.fpcs, "3");
		Screens.type(form, R.id.fOrgin, "400050");
	}

	// The request goes out with the form's values, the reply's number is shown, and Yes clears.
	@Test
	public void pickupRequestIsSentAndNumbered() {
		Screens.click(form, R.id.submitBtn);
		String call = Screens.lastCall();
		// The call record lists the fields in the service's order, not the form's order. Nothing
		// after IMIE= is checked, so only the prefix is compared.
		assertTrue(call, call.startsWith("ContactUsMail {CustomerName=Meera Iyer, Addr=12 Hill Road\nBandra, CityName=Mumbai, pincode=400050, ShipWt=2.5, Pcs=3, MobNumber=9876543210, Email=meera@mail.example, IMIE="));
		assertTrue("personal data goes over TLS", Screens.lastCallSecure());
		assertEquals("Thank you for submiting..", Screens.dialogTitle());
		assertTrue(Screens.dialogMessage(), Screens.dialogMessage().matches("Your pickup request number is PR\\d+; we will call you on 9876543210"));

		// The clear question may lie under the thank-you dialog, so it is found by its message
		// rather than taken as the latest. After Yes the pieces field resets to 1 rather than
		// empty, and the screen stays open.
		Screens.answer("Want to clear the form?", DialogInterface.BUTTON_POSITIVE);
		assertEquals("", Screens.text(form, R.id.fName));
		assertEquals("", Screens.text(form, R.id.fOrgin));
		assertEquals("1", Screens.text(form, R.id.fpcs));
		assertFalse(form.isFinishing());
	}

	@Test
	public void eachRuleStopsTheRequest() {
		// Each case sets one field to a bad value, submits, expects its toast, then restores the
		// kept value before the next case. The recorded call count must not grow across all eight
		// cases.
		int calls = services.calls.size();
		String[][] cases = { { "" + R.id.fName, "", "Enter the Name" }, { "" + R.id.fMob, "987654321", "Enter valid 10 digit Mobile number" },
				{ "" + R.id.fMob, "98765-4321", "Enter valid 10 digit Mobile number" }, { "" + R.id.fEmail, "meera@mail", "Enter valid email address" }, { "" + R.id.fEmail, "meera@mail.e", "Enter valid email address" },
				{ "" + R.id.fWeight, "0", "Enter valid weight" }, { "" + R.id.fOrgin, "040005", "Enter valid origin Pincode" },
				{ "" + R.id.fOrgin, "40005", "Enter valid origin Pincode" } };
		for (String[] c : cases) {
			int field = Integer.parseInt(c[0]);
			String kept = Screens.text(form, field);
			Screens.type(form, field, c[1]);
			Screens.click(form, R.id.submitBtn);
			assertEquals(c[1], c[2], ShadowToast.getTextOfLatestToast());
			Screens.type(form, field, kept);
		}
		assertEquals(calls, services.calls.size());
	}

	@Test
	public void nameAndCityDropDigits() {
		for (int field : new int[] { R.id.fName, R.id.fCity }) {
			EditText edit = form.findViewById(field);
			edit.setText("");
			// Characters are appended one at a time so per-keystroke input handling sees each one.
			// The digits 2 and 4 are dropped, leaving "Navi Mumbai" in both fields.
			for (char c : "Navi 2Mumbai4".toCharArray()) edit.append(String.valueOf(c));
			assertEquals("Navi Mumbai", edit.getText().toString());
		}
	}

	@Test
	public void clearAsksFirst() {
		Screens.click(form, R.id.ClrBtn);
		assertEquals("Clear the form?", Screens.dialogMessage());
		Screens.answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Meera Iyer", Screens.text(form, R.id.fName));
		Screens.click(form, R.id.ClrBtn);
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("", Screens.text(form, R.id.fName));
		assertFalse(form.isFinishing());
	}
}
