package com.fenritix.apps;

import android.app.Activity;
import android.os.Bundle;

// Started with NEW_TASK and CLEAR_TASK to leave the app: it finishes at once, so no screen is left.
public class Test extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
