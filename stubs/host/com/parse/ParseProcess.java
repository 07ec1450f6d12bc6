/*
 * Part of the device stand-in (see com.pelrator.mobile.stubs.Phone): ends Parse's process-wide
 * state, as the end of the app's process does on a phone.
 */
package com.parse;

public class ParseProcess {

	public static void end() {
		Parse.eventuallyQueue = null;
		ParseCorePlugins.getInstance().reset();
		ParsePlugins.reset();
	}
}
