/*
 * Opens a team page from the home team's shield in a match header and checks its follower count.
 * The follow menu entry toggles: the first use follows and the second unfollows, each with its
 * toast. isFan confirms each state with the server, using the session stored by the login.
 */
package com.pelrator.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.servicios.equipo.ServiciosDeFansDeEquipo;
import com.pelrator.mobile.stubs.Device;
import com.pelrator.mobile.stubs.Phone;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The team page, opened from a match's header, with its streaks, follow and unfollow. */
@RunWith(Phone.class)
public class TeamActivityTest {

	private static boolean isFan(String idEquipo) throws Exception {
		String idSesion = RuntimeEnvironment.getApplication().getSharedPreferences("pelrator", Context.MODE_PRIVATE)
				.getString("idSesion", "");
		return new ServiciosDeFansDeEquipo(Locale.getDefault(), idSesion, idEquipo, LigaDTO.TiposLigaConstantesDTO.MODESTO)
				.eresFan().getFan();
	}

	@Test
	public void theTeamPageShowsItsProfileAndFollowsAndUnfollows() throws Exception {
		// openMatch is reused so the team page is reached from the same match MatchActivityTest
		// opens.
		Device device = MatchActivityTest.openMatch("ana@pelrator.test", "pelota123");
		device.tap("localHomeShield");

		assertTrue(device.current() instanceof TeamActivity);
		assertNotNull(device.find("1 seguidores"));

		device.menu("menu_follow_team");
		assertEquals("Ahora sigues a Atlético Ribera.", ShadowToast.getTextOfLatestToast());
		// Team 1 is the home team named in the toast; following is confirmed on the server and not
		// only by the toast.
		assertTrue(isFan("1"));

		device.menu("menu_follow_team");
		assertEquals("Has dejado de seguir a Atlético Ribera.", ShadowToast.getTextOfLatestToast());
		assertTrue(!isFan("1"));
	}
}
