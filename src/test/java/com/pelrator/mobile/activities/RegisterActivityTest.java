/*
 * Covers registration by e-mail, with register filling the whole first-step form, ticking the
 * policy box and submitting. A new account is accepted and can then log in on the login page. A
 * nick already in use is refused with a toast. The form's own checks refuse a malformed e-mail and
 * mismatched passwords while the screen stays on RegisterActivity.
 */
package com.pelrator.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrator.mobile.stubs.Device;
import com.pelrator.mobile.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Register by e-mail, then log in as the new user. */
@RunWith(Phone.class)
public class RegisterActivityTest {

	private static Device register(String nick, String mail, String password, String repeated) throws Exception {
		Device device = Device.launch();
		device.tap("register_button");
		device.type("nick", nick);
		device.type("email", mail);
		device.type("pass", password);
		device.type("repass", repeated);
		device.tap("check_politics");
		device.tap("registerStep1");
		return device;
	}

	@Test
	public void aNewUserRegistersThenLogsIn() throws Exception {
		Device device = register("carlos", "carlos@pelrator.test", "carlos123", "carlos123");
		assertTrue(device.current() instanceof RegisterActivity);
		// Accepting the confirmation dialog and going back lands on the login page, where the new
		// account logs in.
		device.tap("Aceptar");
		device.back();

		device.type("login_email_input", "carlos@pelrator.test");
		device.type("login_password_input", "carlos123");
		device.tap("login_button");

		assertTrue(device.current() instanceof MainActivity);
	}

	@Test
	public void aTakenNickIsRefused() throws Exception {
		Device device = register("anagarcia", "otra@pelrator.test", "clave123", "clave123");

		assertTrue(device.current() instanceof RegisterActivity);
		assertEquals("Ese nick ya está en uso.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFormIsCheckedBeforeSending() throws Exception {
		Device device = register("luis", "luis-pelrator.test", "clave123", "clave123");
		assertEquals("El e-mail no es válido", ShadowToast.getTextOfLatestToast());

		// Only the wrong fields are retyped; the e-mail is corrected first so the password check
		// is the one that fails.
		device.type("email", "luis@pelrator.test");
		device.type("repass", "clave124");
		device.tap("registerStep1");
		assertEquals("Las contraseñas no coinciden", ShadowToast.getTextOfLatestToast());
		assertTrue(device.current() instanceof RegisterActivity);
	}
}
