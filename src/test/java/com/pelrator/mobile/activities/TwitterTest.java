/*
 * Runs the Twitter sign-in flows in the app. signedInAs sets system properties naming the Twitter
 * account to sign in as and launches the app. signOut clears them after each test, together with
 * the property that cancels authorisation, so no identity carries into the next test. idUser reads
 * the user id the app stored, and loginTwitter asks the server which user a Twitter id logs in as,
 * so the two can be compared.
 */
package com.pelrator.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelrator.mobile.model.base.LoginDTO;
import com.pelrator.mobile.servicios.usuario.ServicioDeLoginFacebookTwitter;
import com.pelrator.mobile.stubs.Device;
import com.pelrator.mobile.stubs.Phone;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Log in, register and link with Twitter: twitter4j against the API stand-in, whose
 * authorisation page signs in twitter.user.id and goes back to the app through its web view.
 */
@RunWith(Phone.class)
public class TwitterTest {

	private static Device signedInAs(String twitterId, String screenName) throws Exception {
		// Set before launch so they are in place when the sign-in runs.
		System.setProperty("twitter.user.id", twitterId);
		System.setProperty("twitter.user.screen_name", screenName);
		return Device.launch();
	}

	/** The server's answer to logging in with that Twitter id. */
	private static LoginDTO loginTwitter(String twitterId) throws Exception {
		return new ServicioDeLoginFacebookTwitter(Locale.getDefault(), twitterId, false, "imei").obtenerMisDatos();
	}

	private static Integer idUser() {
		// 0 is the default when no user id is stored, which the cancelled case relies on.
		return RuntimeEnvironment.getApplication().getSharedPreferences("pelrator", Context.MODE_PRIVATE).getInt("idUser", 0);
	}

	@After
	public void signOut() {
		System.clearProperty("twitter.user.id");
		System.clearProperty("twitter.user.screen_name");
		System.clearProperty("twitter.authorize");
	}

	@Test
	public void aKnownUserLandsOnTheTimeline() throws Exception {
		Device device = signedInAs("2000000002", "lucas_p");
		device.tap("twitter_button");

		assertTrue(device.current() instanceof MainActivity);
		assertEquals(loginTwitter("2000000002").getPerfil().getUsuario().getIduser(), idUser());
	}

	@Test
	public void aCancelledAuthorisationStaysOnTheLoginPage() throws Exception {
		// With authorisation refused, the app stays on the login page and stores no user id.
		System.setProperty("twitter.authorize", "false");
		Device device = signedInAs("2000000002", "lucas_p");
		device.tap("twitter_button");

		assertTrue(device.current() instanceof LoginActivity);
		assertEquals(Integer.valueOf(0), idUser());
	}

	@Test
	public void anUnknownUserRegistersThenLogsIn() throws Exception {
		// A Twitter id not yet known signs up from the register page, after which the server maps
		// it to the user the app stored.
		Device device = signedInAs("3000000901", "nuevo_tw");
		device.tap("register_button");
		device.tap("btn_share_twitter");

		assertTrue(device.current() instanceof MainActivity);
		assertEquals(loginTwitter("3000000901").getPerfil().getUsuario().getIduser(), idUser());
	}

	@Test
	public void linkingShowsInTheStoredProfileAndUnlinkingRemovesIt() throws Exception {
		// Logs in by e-mail, then links the Twitter account from settings; once linked, a login
		// with that Twitter id yields the same user.
		Device device = signedInAs("3000000902", "ana_tw");
		device.type("login_email_input", "ana@pelrator.test");
		device.type("login_password_input", "pelota123");
		device.tap("login_button");
		device.menu("home");
		device.tap("Ajustes");
		device.tap("relativeTwitter");
		assertEquals(idUser(), loginTwitter("3000000902").getPerfil().getUsuario().getIduser());

		// A second tap on the settings row unlinks after the dialog is accepted, and the result is
		// checked by the error code the server gives for that Twitter id.
		device.tap("relativeTwitter");
		device.tap("Aceptar");
		assertEquals(Integer.valueOf(9), loginTwitter("3000000902").getError());
	}
}
