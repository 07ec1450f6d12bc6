// Stand-in for the Facebook Android SDK 3.x (com.facebook), which cannot sign in here: own code
// with the SDK's names, only what the app's Facebook sign-in needs.
package com.facebook;

import android.app.Activity;

/**
 * The signed-in Facebook session. Signing in always succeeds here, at once, as the user whose id
 * is the system property facebook.user.id (default 1001).
 */
public class Session {

	/** Told of the session's state when it opens. */
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;

	private SessionState state;
	private String accessToken;

	private Session() {
	}

	/** The last session opened, or null before the first sign-in. */
	public static Session getActiveSession() {
		return activeSession;
	}

	/** Opens a new active session and tells callback (if any) that it is OPENED. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		// Unlike the SDK, no login screen is shown, and opening never waits or fails.
		activeSession = new Session();
		activeSession.state = SessionState.OPENED;
		activeSession.accessToken = "token-" + userId();
		if (callback != null)
			callback.call(activeSession, activeSession.state, null);
		return activeSession;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void closeAndClearTokenInformation() {
		state = SessionState.CLOSED;
		accessToken = null;
	}

	static String userId() {
		return System.getProperty("facebook.user.id", "1001");
	}
}
