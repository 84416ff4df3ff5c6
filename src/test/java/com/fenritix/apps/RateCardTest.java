/*
 * Robolectric tests of the rate card popup, which is built straight from an intent carrying a
 * pipe-separated RATECARDDETAIL string rather than through the menu. They check how the shown
 * fields are formatted and that Send records a mail in the server's outbox. They also check how a
 * send that cannot connect, or an invalid address, is handled.
 */
package com.fenritix.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import webservices.CourierServer;

@RunWith(RobolectricTestRunner.class)
public class RateCardTest {

	CourierServer services;
	PopUpResultRateFinder card;

	/**
	 * Also used by MainScreenTest. The True and False flags show as Yes and No, and the amounts
	 * gain two decimals, so 150 shows as 150.00.
	 */
	static Intent rateCard() {
		return new Intent(RuntimeEnvironment.getApplication(), PopUpResultRateFinder.class).putExtra("RATECARDDETAIL",
				"1|SUCCESS|RATE|True|False|150|18.5|168.5|Asha Traders|400001|110001|2.5|Surface|1|Mumbai|New Delhi");
	}

	@Before
	public void openRateCard() throws Exception {
		services = Screens.services();
		card = Robolectric.buildActivity(PopUpResultRateFinder.class, rateCard()).setup().get();
	}

	// The card shows the detail; Send mails it; ClrBtn2 closes.
	@Test
	public void showsAndMailsTheRateCard() {
		assertEquals("Yes", Screens.text(card, R.id.RCRePDATV));
		assertEquals("No", Screens.text(card, R.id.RCReODAV));
		assertEquals("150.00", Screens.text(card, R.id.RCReGATV));
		assertEquals("18.50", Screens.text(card, R.id.RCReSTV));
		assertEquals("168.50", Screens.text(card, R.id.RCReNAV));
		assertEquals("Asha Traders", Screens.text(card, R.id.CustName));

		Screens.type(card, R.id.RCRfEmail, "asha@traders.example");
		Screens.click(card, R.id.submitBtn2);
		assertEquals("Rate Details", Screens.dialogTitle());
		assertEquals("Rate card sent to asha@traders.example", Screens.dialogMessage().trim());
		String mail = services.outbox.get(services.outbox.size() - 1);
		// The mail record repeats the same formatted values after the address and subject.
		assertTrue(mail, mail.startsWith("asha@traders.example|Rate card|True|False|150.00|18.50|168.50|Asha Traders|400001|"));
		assertTrue(card.findViewById(R.id.submitBtn2).isEnabled());

		Screens.click(card, R.id.ClrBtn2);
		assertTrue(card.isFinishing());
	}

	// A mail call that can't reach the service says so.
	@Test
	public void unreachableServiceIsReported() throws Exception {
		int closed;
		// Binding port 0 and then closing the socket gives a local port with nothing listening, so
		// the proxy connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		System.setProperty("http.proxyPort", String.valueOf(closed));
		try {
			Screens.type(card, R.id.RCRfEmail, "asha@traders.example");
			Screens.click(card, R.id.submitBtn2);
		} finally {
			// Restoring the proxy port in finally keeps a failed click from leaving later tests
			// pointed at the closed port.
			System.setProperty("http.proxyPort", String.valueOf(services.getPort()));
		}
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Unable to send the email: "));
		assertTrue(card.findViewById(R.id.submitBtn2).isEnabled());
	}

	@Test
	public void invalidEmailSendsNothing() {
		int mails = services.outbox.size();
		// One address lacks an @ and the other contains a space. Neither adds to the outbox.
		for (String email : new String[] { "asha.traders.example", "asha @traders.example" }) {
			Screens.type(card, R.id.RCRfEmail, email);
			Screens.click(card, R.id.submitBtn2);
			assertEquals("Please enter valid email address", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(mails, services.outbox.size());
	}
}
