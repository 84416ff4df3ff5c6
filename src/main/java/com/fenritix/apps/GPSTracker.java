/*
 * Takes a one-off position at construction from the last known fix, trying GPS before the network
 * provider. It registers no listener, so the public fields keep what the constructor found.
 */
package com.fenritix.apps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class GPSTracker {

	/**
	 * Both stay 0 when no enabled provider has a last known location.
	 */
	public double latitude = 0;
	public double longitude = 0;
	boolean isGPSTrackingEnabled = false;

	// Takes the last known position of the first location provider that is on.
	public GPSTracker(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (locationManager.isProviderEnabled(provider)) {
				// The flag is set as soon as any provider is on, even if that provider then has no
				// location and the loop moves on to the next.
				isGPSTrackingEnabled = true;
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					break;
				}
			}
		}
	}

	public boolean getIsGPSTrackingEnabled() {
		return isGPSTrackingEnabled;
	}
}
