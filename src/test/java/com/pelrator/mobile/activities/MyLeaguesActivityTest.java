/*
 * Checks navigation from the timeline's leagues and teams sliders to their pages, and the team
 * search in the side menu, both with results and with none. A user who follows no team can still
 * reach a team page through the search.
 */
package com.pelrator.mobile.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelrator.mobile.stubs.Device;
import com.pelrator.mobile.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;

/** My leagues (with the session refresh they rest on), my teams, search teams. */
@RunWith(Phone.class)
public class MyLeaguesActivityTest {

	@Test
	public void myLeaguesAndMyTeamsOpenTheirPages() throws Exception {
		Device device = LoginActivityTest.logIn("ana@pelrator.test", "pelota123");
		device.tap("fragment_timeline_slider_leagues");
		device.tap("Liga de la Ribera");
		assertTrue(device.current() instanceof LeaguesActivity);

		// Two backs return from the league page, past the list, to the timeline, so the teams
		// slider can be tapped.
		device.back();
		device.back();
		device.tap("fragment_timeline_slider_teams");
		device.tap("Veteranos Miño");
		assertTrue(device.current() instanceof TeamActivity);
	}

	@Test
	public void searchTeamsFromTheSideMenu() throws Exception {
		Device device = LoginActivityTest.logIn("ana@pelrator.test", "pelota123");
		device.tap("home");
		device.type("searchbar", "celta");

		assertNotNull(device.find("Celta Baixo"));

		// Typing again replaces the query; text matching no team shows the empty-result message.
		device.type("searchbar", "zzzzz");
		assertNotNull(device.find("No se han encontrado equipos"));
	}

	@Test
	public void aUserWhoFollowsNoTeamSearchesTeams() throws Exception {
		Device device = LoginActivityTest.logIn("pepe@pelrator.test", "pepe1234");
		device.tap("home");
		device.type("searchbar", "sella");
		device.tap("Unión Sella");
		assertTrue(device.current() instanceof TeamActivity);
	}
}
