/*
 * Exercises profiles, with title reading the name in the profile header to tell whose profile is
 * open. Tests search for another user from one's own profile and follow the links to their leagues
 * and teams lists. They also open a profile after the stored session id has been overwritten. For
 * a user freshly registered through the service, they pick a gallery photo and change the nick.
 */
package com.pelrator.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.pelrator.mobile.servicios.usuario.ServicioDeRegistro;
import com.pelrator.mobile.stubs.ApiServer;
import com.pelrator.mobile.stubs.Device;
import com.pelrator.mobile.stubs.Phone;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** One's own profile and another user's, found by the search; change the photo; edit. */
@RunWith(Phone.class)
public class ProfileActivityTest {

	private static String title(Device device) {
		return ((TextView) device.find("tv_title")).getText().toString();
	}

	@Test
	public void searchAUserAndSeeTheirLeaguesAndTeams() throws Exception {
		Device device = LoginActivityTest.logIn("ana@pelrator.test", "pelota123");
		device.tap("home");
		// Tapping one's own nick in the side menu opens one's own profile, whose action bar holds
		// the user search.
		device.tap("anagarcia");
		device.tap("action_search");
		device.type("CustomAutoCompleteTextView", "luca");
		device.tap("lucasp");
		assertEquals("lucasp", title(device));

		device.tap("btnVerTodasLigas");
		assertTrue(device.current() instanceof UserLeaguesActivity);
		assertNotNull(device.find("Liga Veteranos del Miño"));
		device.back();
		device.tap("btnVerTodosEquipos");
		assertTrue(device.current() instanceof UserTeamsActivity);
		assertNotNull(device.find("Celta Baixo"));
	}

	@Test
	public void anotherUsersProfileOpensAfterTheSessionHasExpired() throws Exception {
		Device device = LoginActivityTest.logIn("ana@pelrator.test", "pelota123");
		// Overwrites the stored session id after login, so the profile request is sent with an id
		// other than the one login returned.
		RuntimeEnvironment.getApplication().getSharedPreferences("pelrator", Context.MODE_PRIVATE).edit()
				.putString("idSesion", "caducada").commit();
		device.tap("lucasp");
		assertEquals("lucasp", title(device));
	}

	@Test
	public void changeThePhotoThenEditTheNick() throws Exception {
		ApiServer.shared();
		// A new user is registered, so the photo and nick changes leave the accounts other tests
		// log in with as they were.
		new ServicioDeRegistro(Locale.getDefault(), "rosa", "Rosa", "Gil", "rosa@pelrator.test",
				"rosa@pelrator.test", "rosa1234", "rosa1234", true).registrarUsuario();
		Device device = LoginActivityTest.logIn("rosa@pelrator.test", "rosa1234");
		device.tap("home");
		device.tap("rosa");

		device.tap("profile_layout_image");
		device.tap("Galería");
		// Choosing the gallery option sets an image on the profile that the activity holds.
		assertNotNull(((ProfileActivity) device.current()).profile.getUsuario().getImagen());

		device.tap("profile_fragment_edit_btn");
		device.type("nickName", "rosagil");
		device.tap("editprofile");
		// Back from the edit screen returns to the profile, whose title must show the new nick.
		device.back();
		assertEquals("rosagil", title(device));
	}
}
