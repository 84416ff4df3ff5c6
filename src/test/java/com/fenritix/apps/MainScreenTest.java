/*
 * Robolectric tests of the main menu started the way the launcher starts it: menu entries and
 * touches, Home buttons, the website link, exit, and the offline warning. Screens.open clicks an
 * entry on a fresh menu and builds the activity from the intent it started, so that intent's
 * extras reach the screen.
 */
package com.fenritix.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	// Each menu entry opens its screen, which starts on its own layout.
	@Test
	public void menuOpensEachScreen() {
		// Each check finds, by id, a view from the opened screen's own layout.
		assertNotNull(Screens.open(ContactUs.class, R.id.PRequest).findViewById(R.id.fOrgin));
		PincodeFinder finder = Screens.open(PincodeFinder.class, R.id.PFinder);
		// The menu passes the pincode screen an EXITCODE extra of "4".
		assertEquals("4", finder.getIntent().getStringExtra("EXITCODE"));
		assertNotNull(finder.findViewById(R.id.VTOPAY));
		assertNotNull(Screens.open(TrackCon.class, R.id.Tracking).findViewById(R.id.TPOD));
		assertNotNull(Screens.open(DeliveryUpdate.class, R.id.PDUpdate).findViewById(R.id.RBbyND));
		assertNotNull(Screens.open(UploadPOD.class, R.id.TvUpPOD1).findViewById(R.id.fCon));
	}

	@Test
	public void homeReturnsToTheMenu() {
		// entries and screens are parallel arrays, so index i of one must match index i of the
		// other.
		int[] entries = { R.id.PRequest, R.id.PFinder, R.id.Tracking, R.id.PDUpdate, R.id.TvUpPOD1 };
		Class<?>[] screens = { ContactUs.class, PincodeFinder.class, TrackCon.class, DeliveryUpdate.class, UploadPOD.class };
		for (int i = 0; i < entries.length; i++) {
			Activity screen = Screens.open(screens[i].asSubclass(Activity.class), entries[i]);
			screen.findViewById(R.id.HomeBut).performClick();
			// Home must start MainScreen. The started intent is read from the screen's shadow.
			assertEquals(MainScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void touchUpOpensTheScreenToo() {
		MainScreen menu = Screens.launch();
		long now = SystemClock.uptimeMillis();
		// ACTION_DOWN alone starts nothing. Only the matching ACTION_UP at point (1,1), inside the
		// entry, starts UploadPOD.
		menu.findViewById(R.id.TvUpPOD1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertNull(shadowOf(menu).getNextStartedActivity());
		menu.findViewById(R.id.TvUpPOD1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(UploadPOD.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		// A finger that slides off the entry before it lifts opens nothing.
		menu.findViewById(R.id.Tracking).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// The up event at y = -40 lies above the view's top edge, so it counts as outside the
		// entry.
		menu.findViewById(R.id.Tracking).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, -40, 0));
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void websiteLinkOpensBrowser() {
		MainScreen menu = Screens.launch();
		menu.findViewById(R.id.bWebsitev).performClick();
		Intent browser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://" + ((TextView) menu.findViewById(R.id.bWebsitev)).getText(), browser.getDataString());
	}

	// Yes leaves the app through Test; No keeps the menu.
	@Test
	public void exitAsksThenLeavesTheApp() {
		MainScreen menu = Screens.launch();
		menu.findViewById(R.id.Exit).performClick();
		assertEquals("Want to exit?", Screens.dialogMessage());
		Screens.answer(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());

		menu.findViewById(R.id.Exit).performClick();
		// getFlags must equal exactly NEW_TASK | CLEAR_TASK, so any extra flag fails the test.
		// Test then finishes during its own setup.
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		Intent exit = shadowOf(menu).getNextStartedActivity();
		assertEquals(com.fenritix.apps.Test.class.getName(), exit.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, exit.getFlags());
		assertTrue(Robolectric.buildActivity(com.fenritix.apps.Test.class, exit).setup().get().isFinishing());
	}

	// Offline, every screen opens with its warning; online, none does.
	@Test
	public void offlineWarningOnEveryScreen() {
		Screens.launch();
		// On the first launch Robolectric's default network counts as connected, so no dialog
		// appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes each screen built afterwards open its warning dialog.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		for (Class<? extends Activity> screen : new Class[] { MainScreen.class, ContactUs.class, PincodeFinder.class, TrackCon.class, DeliveryUpdate.class, UploadPOD.class }) {
			Robolectric.setupActivity(screen);
			assertEquals(screen.getName(), "Check the Internet Connection", Screens.dialogTitle());
		}
		// The rate card popup needs its detail extra to open, and its warning carries a
		// differently worded title.
		Robolectric.buildActivity(PopUpResultRateFinder.class, RateCardTest.rateCard()).setup();
		assertEquals("No Internet Connection", Screens.dialogTitle());
	}
}
