package com.pelrator.mobile.classes;

import com.pelrator.mobile.global.GlobalValues;

/**
 * Clase que espera activamente hasta que pase GlobalValues.sleepTime
 * desde la llamada a startDirty
 * 
 * 
 */
public class DirtySleep {

	private Long iniTime;

	/**
	 * Blocks until sleepTime has passed since startDirty, spinning the CPU instead of sleeping;
	 * calling it before startDirty throws on the null iniTime.
	 */
	public void endDirty() {
		Long actTime = System.currentTimeMillis();

		// With sleepTime 500 and 200 ms elapsed, it spins about 300 ms more; if the time has
		// already passed it returns at once.
		if (actTime < (iniTime + GlobalValues.sleepTime)) {

			do {
				actTime = System.currentTimeMillis();
			} while (actTime < (iniTime + GlobalValues.sleepTime));

		}
	}

	public void startDirty() {
		iniTime = System.currentTimeMillis();
	}

}
