/*
 * Drives the Facebook sign-in paths. Before each launch, a test chooses the Facebook id through a
 * system property. It then compares what the screens do with what the server returns for that id:
 * loginFace asks the server directly, and idUser reads the user id the app stored in its
 * preferences, so the two can be matched. The property is cleared after every test so that one
 * test's id does not leak into the next.
 */
package com.pelrator.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.pelrator.mobile.model.base.LoginDTO;
import com.pelrator.mobile.servicios.usuario.ServicioDeLoginFacebookTwitter;
import com.pelrator.mobile.stubs.Device;
import com.pelrator.mobile.stubs.Phone;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in, register and link with Facebook (the stand-in signs in facebook.user.id). */
@RunWith(Phone.class)
public class FacebookTest {

	private static Device signedInAs(String facebookId) throws Exception {
		// Set before the launch so the id is already in place when the Facebook button is tapped.
		System.setProperty("facebook.user.id", facebookId);
		return Device.launch();
	}

	/** The server's answer to logging in with that Facebook id. */
	private static LoginDTO loginFace(String facebookId) throws Exception {
		return new ServicioDeLoginFacebookTwitter(Locale.getDefault(), facebookId, true, "imei").obtenerMisDatos();
	}

	private static Integer idUser() {
		// Returns 0 when no user id has been stored yet.
		return RuntimeEnvironment.getApplication().getSharedPreferences("pelrator", Context.MODE_PRIVATE).getInt("idUser", 0);
	}

	private static Device settingsOfAna(String facebookId) throws Exception {
		Device device = signedInAs(facebookId);
		device.type("login_email_input", "ana@pelrator.test");
		device.type("login_password_input", "pelota123");
		device.tap("login_button");
		device.menu("home");
		device.tap("Ajustes");
		return device;
	}

	@After
	public void signOut() {
		System.clearProperty("facebook.user.id");
	}

	@Test
	public void aKnownUserLandsOnTheTimeline() throws Exception {
		Device device = signedInAs("100000000000002");
		device.tap("facebook_button");

		assertTrue(device.current() instanceof MainActivity);
		// Both sides are asked about the same Facebook id, so equality shows that the stored user
		// is the one the server ties to that id.
		assertEquals(loginFace("100000000000002").getPerfil().getUsuario().getIduser(), idUser());
	}

	@Test
	public void anUnknownUserIsToldToRegisterThenRegistersAndLogsIn() throws Exception {
		Device device = signedInAs("100000000000901");
		device.tap("facebook_button");
		assertTrue(device.current() instanceof LoginActivity);
		assertEquals("No hay ninguna cuenta vinculada a ese usuario. Regístrate primero.", ShadowToast.getTextOfLatestToast());

		device.tap("register_button");
		device.tap("fbLoginButton");

		assertTrue(device.current() instanceof MainActivity);
		assertEquals(loginFace("100000000000901").getPerfil().getUsuario().getIduser(), idUser());
	}

	@Test
	public void linkingShowsInTheStoredProfileAndUnlinkingRemovesIt() throws Exception {
		Device device = settingsOfAna("100000000000902");
		device.tap("relativeFacebook");
		// After linking, the server's login for this id must give back the user who is signed in
		// on the device.
		assertEquals(idUser(), loginFace("100000000000902").getPerfil().getUsuario().getIduser());

		device.tap("relativeFacebook");
		// The second tap asks to unlink and Aceptar confirms it. After that, the server's login
		// for the id answers with error 9.
		device.tap("Aceptar");
		assertEquals(Integer.valueOf(9), loginFace("100000000000902").getError());
	}

	@Test
	public void anAccountLinkedToAnotherUserIsRefused() throws Exception {
		// This id already logs in another account, as aKnownUserLandsOnTheTimeline shows, so
		// linking it here is refused and the subtitle stays at Sin vincular.
		Device device = settingsOfAna("100000000000002");
		device.tap("relativeFacebook");

		assertEquals("Esa cuenta ya está vinculada a otro usuario.", ShadowToast.getTextOfLatestToast());
		assertEquals("Sin vincular", ((TextView) device.find("subtitleFacebook")).getText().toString());
	}
}
