package com.fenritix.apps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import webservices.CourierServer;

// Opens screens as the menu does, and runs their calls against the web services' stand-in.
class Screens {

	static CourierServer server;
	static PausedExecutorService background;

	// Starts the stand-in once on a free loopback port and points the proxy properties at it.
	static CourierServer services() throws Exception {
		if (server == null) {
			server = CourierServer.start(0, new File("stubs/server"));
			for (String scheme : new String[] { "http", "https" }) {
				System.setProperty(scheme + ".proxyHost", "127.0.0.1");
				System.setProperty(scheme + ".proxyPort", String.valueOf(server.getPort()));
			}
		}
		background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		return server;
	}

	// Starts the app as the launcher does, from the manifest's MAIN/LAUNCHER activity.
	static MainScreen launch() {
		Intent start = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.fenritix.apps");
		assertEquals(MainScreen.class.getName(), start.getComponent().getClassName());
		return Robolectric.buildActivity(MainScreen.class, start).setup().get();
	}

	static <T extends Activity> T open(Class<T> screen, int menuEntry) {
		MainScreen menu = launch();
		menu.findViewById(menuEntry).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void type(Activity screen, int field, String text) {
		((TextView) screen.findViewById(field)).setText(text);
	}

	static String text(Activity screen, int view) {
		return ((TextView) screen.findViewById(view)).getText().toString();
	}

	// Presses a button of the latest dialog.
	static void answer(int button) {
		answer(ShadowAlertDialog.getLatestAlertDialog(), button);
	}

	// Presses a button of the dialog shown with this message, which may lie under another.
	static void answer(String message, int button) {
		answer((AlertDialog) ShadowDialog.getShownDialogs().stream()
				.filter(d -> shadowOf((AlertDialog) d).getMessage().toString().equals(message)).findFirst().get(), button);
	}

	static void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String dialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	// Clicks, then runs the background calls that the click started, and those they started.
	static void click(Activity screen, int button) {
		screen.findViewById(button).performClick();
		run();
	}

	static void run() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background != null && background.runAll() > 0);
	}

	// Answers the screen's camera request (code 100) as a camera app would: RESULT_OK and a small photo.
	static void takePhoto(Activity screen) {
		ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(100, camera.requestCode);
		Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
	}

	static int background(Activity screen, int view) {
		return ((ColorDrawable) screen.findViewById(view).getBackground()).getColor();
	}

	static String lastCall() {
		return server.calls.get(server.calls.size() - 1);
	}

	static boolean lastCallSecure() {
		return !server.secureCalls.isEmpty() && server.secureCalls.get(server.secureCalls.size() - 1).equals(lastCall());
	}
}
