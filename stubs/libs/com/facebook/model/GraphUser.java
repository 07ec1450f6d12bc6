// Stand-in for the Facebook Android SDK 3.x (com.facebook), which cannot sign in here: own code
// with the SDK's names, only what the app's Facebook sign-in needs.
package com.facebook.model;

/** A Facebook user: getProperty("email") gives the e-mail, null when not shared. */
public interface GraphUser {
	/**
	 * The SDK's GraphUser has many more getters than these three.
	 */
	String getId();

	String getName();

	Object getProperty(String propertyName);
}
