// Stand-in for the Facebook Android SDK 3.x (com.facebook), which cannot sign in here: own code
// with the SDK's names, only what the app's Facebook sign-in needs.
package com.facebook;

/** The answer to a Request; the stand-in's answers carry nothing more than the user. */
public class Response {

	/**
	 * Unlike the SDK's Response, this carries no error and no graph object.
	 */
	Response() {
	}
}
