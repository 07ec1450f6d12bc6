// Stand-in for the Facebook Android SDK 3.x (com.facebook), which cannot sign in here: own code
// with the SDK's names, only what the app's Facebook sign-in needs.
package com.facebook;

/** The state a Session is in. */
public enum SessionState {
	/**
	 * The SDK has more states, such as OPENING and CLOSED_LOGIN_FAILED.
	 */
	OPENED, CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}
}
