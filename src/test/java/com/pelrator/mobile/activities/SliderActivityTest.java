/*
 * Tests the side menu. open pulls the menu out from the home button, taps an entry and asserts the
 * exact class of the resulting activity, so each call starts from the screen the previous one
 * left. Entries that hand a web page to the host are checked through the device's screen text. The
 * search bar's right-hand drawable is tested for searching and for clearing. Logging out is
 * checked in the stored preferences, on screen, against the server and after a relaunch.
 */
package com.pelrator.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrator.mobile.activities.situacion.SeleccionActivity;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.servicios.usuario.ServicioDeComprobarUsuario;
import com.pelrator.mobile.stubs.Device;
import com.pelrator.mobile.stubs.Phone;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The side menu: every entry for a user and for a visitor, its search bar, and logging out. */
@RunWith(Phone.class)
public class SliderActivityTest {

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("pelrator", Context.MODE_PRIVATE);
	}

	private static void open(Device device, String entry, Class<?> screen) throws Exception {
		device.menu("home");
		device.tap(entry);
		// Class equality rather than instanceof, so a subclass of the expected screen would fail.
		assertEquals(screen, device.current().getClass());
	}

	@Test
	public void everyEntryOpensItsScreenForAUser() throws Exception {
		Device device = LoginActivityTest.logIn("ana@pelrator.test", "pelota123");
		// Each entry is opened from the screen the previous one left; ending with Inicio returns
		// to MainActivity.
		open(device, "anagarcia", ProfileActivity.class);
		open(device, "Mensajes", MyMessagesActivity.class);
		open(device, "Mis ligas", MyLeaguesActivity.class);
		open(device, "Mis equipos", MyTeamsActivity.class);
		open(device, "Todas las ligas", SeleccionActivity.class);
		open(device, "Ajustes", SettingsActivity.class);
		open(device, "Inicio", MainActivity.class);

		device.menu("home");
		// The legal notice sits below the visible part of the menu list, so the list is scrolled
		// first.
		device.scroll("expandableListViewSlide");
		device.tap("Aviso legal");
		assertTrue(device.screen().contains("handed to the host: http://www.leagueapp.example/legal"));
	}

	@Test
	public void everyEntryOpensItsScreenForAVisitor() throws Exception {
		Device device = Device.launch();
		// The visitor button on the login page enters without a session, so the menu offers
		// register and login entries.
		device.tap("user_forgot_password2");
		open(device, "Registrarse", RegisterActivity.class);
		// Back returns to the visitor's screen before the menu is opened again.
		device.back();
		open(device, "Entrar", LoginActivity.class);
		device.back();
		open(device, "Inicio", SeleccionActivity.class);
		device.menu("home");
		device.scroll("expandableListViewSlide");
		device.tap("Encuestas");
		assertTrue(device.screen().contains("handed to the host: http://www.leagueapp.example/quiniela"));
	}

	@Test
	public void theSearchBarsDrawableSearchesOrClears() throws Exception {
		Device device = LoginActivityTest.logIn("ana@pelrator.test", "pelota123");
		device.menu("home");
		device.type("searchbar", "rib");
		// With text in the bar, tapping the drawable runs the search and stores the query under
		// lastSearch.
		device.tap("searchbar right");
		assertEquals("rib", prefs().getString("lastSearch", null));

		device.type("searchbar", "ribera");
		// After a search the same drawable clears the bar instead of searching again, and the menu
		// stays open, as the logout entry shows.
		device.tap("searchbar right");
		assertEquals("", ((android.widget.TextView) device.find("searchbar")).getText().toString());
		assertNotNull(device.find("Cerrar sesión"));
	}

	@Test
	public void loggingOutEndsTheSessionAndShowsTheLoginPageAgainOnTheNextLaunch() throws Exception {
		Device device = LoginActivityTest.logIn("ana@pelrator.test", "pelota123");
		// The session id is kept before logging out so the server can be asked about it
		// afterwards.
		String idSesion = prefs().getString("idSesion", null);
		device.menu("home");
		device.tap("Cerrar sesión");

		assertEquals(GlobalValues.NO_SESSION, prefs().getString("idSesion", null));
		assertNotNull(device.find("open_session_login_btn"));
		// Queries the server with the session saved before logout, so the logout is checked there
		// and not only in the app.
		assertEquals(Integer.valueOf(0), new ServicioDeComprobarUsuario(Locale.getDefault(), idSesion).comprobarLogin().getError());

		// After a relaunch the login page still shows and the timeline title is absent.
		device.relaunch();
		assertNotNull(device.find("open_session_login_btn"));
		assertNull(device.find("fragment_timeline_title_text"));
	}
}
