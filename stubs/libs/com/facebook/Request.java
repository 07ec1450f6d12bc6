// Stand-in for the Facebook Android SDK 3.x (com.facebook), which cannot sign in here: own code
// with the SDK's names, only what the app's Facebook sign-in needs.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

/**
 * The "me" request: the signed-in user, whose id, name and e-mail are the system properties
 * facebook.user.id (default 1001), facebook.user.name (default "Usuario Facebook") and
 * facebook.user.email (default id@facebook.test: the e-mail permission the app asks for is granted).
 */
public class Request {

	/** Told of the user, or of null when the session is not open. */
	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final GraphUserCallback callback;

	private Request(Session session, GraphUserCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback);
	}

	/** Answers on the main thread, on its next pass. */
	public void executeAsync() {
		// Unlike the SDK, no request goes over the network; the user comes from system properties.
		final GraphUser user = !session.isOpened() ? null : new GraphUser() {
			private final String id = Session.userId();
			private final String name = System.getProperty("facebook.user.name", "Usuario Facebook");
			private final String email = System.getProperty("facebook.user.email", id + "@facebook.test");

			@Override
			public String getId() {
				return id;
			}

			@Override
			public String getName() {
				return name;
			}

			@Override
			public Object getProperty(String propertyName) {
				return "email".equals(propertyName) ? email : null;
			}
		};
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(user, new Response());
			}
		});
	}
}
