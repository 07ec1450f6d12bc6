/*
 * Part of the device stand-in (see com.pelrator.mobile.stubs.Phone): points Parse at the API
 * stand-in on this machine before the app's process starts, and ends Parse's process-wide state as
 * the end of the app's process does on a phone.
 */
package com.parse;

import com.pelrator.mobile.stubs.ApiServer;

public class ParseProcess {

	public static void start() throws Exception {
		ParseObject.server = ApiServer.baseUrl(ApiServer.shared().getPort()) + "parse";
	}

	public static void end() {
		Parse.eventuallyQueue = null;
		ParseCorePlugins.getInstance().reset();
		ParsePlugins.reset();
	}
}
