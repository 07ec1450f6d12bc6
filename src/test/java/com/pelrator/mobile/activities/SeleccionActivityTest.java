/*
 * Checks the league selection open to visitors, entered through a button on the login page.
 * Drilling through continent, country, sport, region and category reaches a league page. The
 * league search shows a toast when nothing matches and otherwise opens the chosen league. Both
 * tests check the league id passed in the intent.
 */
package com.pelrator.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelrator.mobile.stubs.Device;
import com.pelrator.mobile.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The selection of a league, as a visitor, and the search of leagues. */
@RunWith(Phone.class)
public class SeleccionActivityTest {

	private static Device visitor() throws Exception {
		Device device = Device.launch();
		device.tap("user_forgot_password2");
		return device;
	}

	@Test
	public void continentCountrySportRegionCategoryLeadToTheLeaguePage() throws Exception {
		Device device = visitor();
		device.tap("América");
		device.tap("México");
		device.tap("Fútbol");
		device.tap("Jalisco");
		device.tap("Libre");
		device.tap("Liga Libre de Zapopan");

		assertTrue(device.current() instanceof LeaguesActivity);
		// getIntExtra returns the default 0 if idLiga is missing, which would fail this check.
		assertEquals(5, device.current().getIntent().getIntExtra("idLiga", 0));
	}

	@Test
	public void searchOpensTheChosenLeagueAndSaysWhenNothingMatches() throws Exception {
		Device device = visitor();
		device.type("search_edit", "zzz");
		assertEquals("No se han encontrado resultados", ShadowToast.getTextOfLatestToast());

		// A partial, lower-case name is enough to list the league whose page is opened.
		device.type("search_edit", "miño");
		device.tap("Liga Veteranos del Miño");

		assertTrue(device.current() instanceof LeaguesActivity);
		assertEquals(2, device.current().getIntent().getIntExtra("idLiga", 0));
		assertNotNull(device.find("Racing Ulla"));
	}
}
