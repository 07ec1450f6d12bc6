/*
 * Logs in, opens the all-leagues screen directly by intent, and checks three things: a league is
 * listed with its teams, following it shows a confirmation toast, and its see button opens the
 * league page.
 */
package com.pelrator.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.pelrator.mobile.stubs.Device;
import com.pelrator.mobile.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** All the leagues of a region and category, with their teams; follow one from there. */
@RunWith(Phone.class)
public class AllLeaguesActivityTest {

	@Test
	public void theLeaguesOfARegionShowWithTheirTeamsAndCanBeFollowed() throws Exception {
		Device device = LoginActivityTest.logIn("pepe@pelrator.test", "pepe1234");
		device.current().startActivity(new Intent(device.current(), AllLeaguesActivity.class));
		device.settle();

		assertEquals("Liga de la Ribera", ((TextView) device.find("leagueName")).getText().toString());
		assertNotNull(device.find("Atlético Ribera"));
		assertNotNull(device.find("Unión Sella"));

		// The toast is read right after the tap, so the follow request must already have answered
		// by then.
		device.tap("leagueFollow");
		assertEquals("Ahora sigues la Liga de la Ribera.", ShadowToast.getTextOfLatestToast());
		device.tap("leagueSee");
		assertTrue(device.current() instanceof LeaguesActivity);
	}
}
