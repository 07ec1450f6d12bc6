/*
 * Covers the start of the app: where the splash leads with and without a stored session, logging
 * in by e-mail, refusals for a wrong password or an empty field, browsing as a visitor, and
 * password recovery. logIn is also used by the other activity tests to get a logged-in device.
 * prefs reads the same preferences file the app keeps its session in, so tests can seed a session
 * or check what was saved.
 */
package com.pelrator.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrator.mobile.activities.situacion.SeleccionActivity;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.global.PreferencesData;
import com.pelrator.mobile.model.base.LoginDTO;
import com.pelrator.mobile.servicios.usuario.ServiciosDeUsuario;
import com.pelrator.mobile.stubs.ApiServer;
import com.pelrator.mobile.stubs.Device;
import com.pelrator.mobile.stubs.Phone;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start and the first jobs: splash, log in, browse without an account, recover a password. */
@RunWith(Phone.class)
public class LoginActivityTest {

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("pelrator", Context.MODE_PRIVATE);
	}

	/** Launches the app and logs in by e-mail, as a user does on the login page. */
	public static Device logIn(String mail, String password) throws Exception {
		Device device = Device.launch();
		device.type("login_email_input", mail);
		device.type("login_password_input", password);
		device.tap("login_button");
		return device;
	}

	@Test
	public void withoutASessionTheSplashLeadsToTheLoginPage() throws Exception {
		Device device = Device.launch();

		assertTrue(device.current() instanceof LoginActivity);
		assertNotNull(device.find("login_button"));
	}

	@Test
	public void aStoredSessionGoesStraightToTheTimeline() throws Exception {
		ApiServer.shared();
		// The session is fetched from the server and saved into prefs before the launch, so the
		// app finds it already stored when it starts.
		LoginDTO login = new ServiciosDeUsuario(Locale.getDefault(), "ana@pelrator.test", "pelota123", "imei").obtenerMisDatos();
		PreferencesData.saveUserInfoComplete(prefs(), login);

		Device device = Device.launch();

		assertTrue(device.current() instanceof MainActivity);
	}

	@Test
	public void logInByEmailOpensTheTimeline() throws Exception {
		Device device = logIn("ana@pelrator.test", "pelota123");

		assertTrue(device.current() instanceof MainActivity);
		// A successful login stores the e-mail under emailUser.
		assertEquals("ana@pelrator.test", prefs().getString("emailUser", null));
	}

	@Test
	public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
		Device device = logIn("ana@pelrator.test", "mala");

		assertTrue(device.current() instanceof LoginActivity);
		assertEquals("Usuario o contraseña incorrectos.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyFieldsAreRefused() throws Exception {
		// An empty password alone is enough for the refusal; the request never leaves the login
		// page.
		Device device = logIn("ana@pelrator.test", "");

		assertTrue(device.current() instanceof LoginActivity);
		assertEquals("Rellena todos los campos", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerTomorrowBrowsesWithoutASession() throws Exception {
		Device device = Device.launch();
		// user_forgot_password2 is the browse-without-account link; the test expects
		// GlobalValues.NO_SESSION stored as the session id.
		device.tap("user_forgot_password2");

		assertTrue(device.current() instanceof SeleccionActivity);
		assertEquals(GlobalValues.NO_SESSION, prefs().getString("idSesion", null));
	}

	@Test
	public void aVisitorIsAskedToLogInForWhatNeedsAnAccount() throws Exception {
		Device device = Device.launch();
		device.tap("user_forgot_password2");
		// As a visitor, the search leads to a league and then a team; what follows needs an
		// account, and Entrar ahora sends the visitor back to the login page.
		device.type("search_edit", "ribera");
		device.tap("Liga de la Ribera");
		device.tap("Atlético Ribera");
		device.tap("Entrar ahora");

		assertTrue(device.current() instanceof LoginActivity);
		assertNotNull(device.find("login_button"));
	}

	@Test
	public void recoverAPasswordThroughTheDialog() throws Exception {
		Device device = Device.launch();
		device.tap("user_forgot_password");
		// The recovery dialog's field is looked up as EditText.
		device.type("EditText", "ana@pelrator.test");
		device.tap("Enviar");

		assertEquals("Te hemos enviado un correo para recuperar tu contraseña.", ShadowToast.getTextOfLatestToast());
	}
}
