/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope, which no registry reachable here serves.
 * Only the members that the app calls.
 */
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
