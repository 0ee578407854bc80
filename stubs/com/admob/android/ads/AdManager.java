package com.admob.android.ads;

/**
 * Stand-in for the old AdMob ad SDK, which no registry serves. It shows no ads and talks to no
 * server; it only takes the call that GameActivity makes.
 */
public class AdManager {

	public static void setTestDevices(String[] devices) {
	}
}
