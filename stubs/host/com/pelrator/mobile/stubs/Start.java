/*
 * The start command's entry (scripts/start.sh): launches the app on the device stand-in under
 * Robolectric and reads the typed commands from standard input.
 */
package com.pelrator.mobile.stubs;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(Phone.class)
public class Start {

	@Test
	public void run() throws Exception {
		Device.launch().run(System.in, System.out);
	}
}
