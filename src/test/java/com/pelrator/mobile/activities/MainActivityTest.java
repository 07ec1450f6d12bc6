/*
 * Checks the timeline after login: the feed's first page of 20 items, loading more at the end of
 * the list, a pull to refresh that brings in a comment posted meanwhile by another account, a
 * refresh with no network, an empty timeline for an account that follows nothing, and the header
 * pager of matches with what its taps open. shows walks the adapter and compares each item's text.
 */
package com.pelrator.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;

import com.pelrator.mobile.model.ActividadDTO;
import com.pelrator.mobile.servicios.comentario.ServicioDeEnviarComentario;
import com.pelrator.mobile.servicios.usuario.ServiciosDeUsuario;
import com.pelrator.mobile.stubs.Device;
import com.pelrator.mobile.stubs.Phone;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The timeline: the feed with its pages and its refresh, the header of matches, and what they open. */
@RunWith(Phone.class)
public class MainActivityTest {

	private static boolean shows(Adapter feed, String texto) {
		for (int i = 0; i < feed.getCount(); i++) {
			// The match is on the item's text, exact and case-sensitive.
			if (texto.equals(((ActividadDTO) feed.getItem(i)).getItem()))
				return true;
		}
		return false;
	}

	@Test
	public void theFeedLoadsItsNextPageAtItsEndAndARefreshShowsWhatWasAdded() throws Exception {
		Device device = LoginActivityTest.logIn("ana@pelrator.test", "pelota123");
		MainActivity main = (MainActivity) device.current();
		assertEquals(20, main.getAdapter().getCount());
		assertTrue(device.find("Publicidad").isShown());

		// Scrolling to the end makes the list load its next page, so the count must grow past 20.
		device.scroll("listViewMain");
		int all = main.getAdapter().getCount();
		assertTrue(all > 20);
		assertEquals("gol", ((ActividadDTO) main.getAdapter().getItem(all - 1)).getTipoItem());

		// The comment is posted by a second account through the services directly, not through the
		// device, so only a refresh can bring it into this feed.
		String lucas = new ServiciosDeUsuario(Locale.getDefault(), "lucas@pelrator.test", "lucas123", "imei").obtenerMisDatos().getIdSesion();
		new ServicioDeEnviarComentario(Locale.getDefault(), lucas, 5, "El sábado llenamos la grada.", "0", "0", null).enviarComentario();
		// The list is scrolled back to the top first, because the pull gesture starts from there.
		device.scroll("listViewMain up");
		device.pull("listViewMain");

		assertTrue(shows(main.getAdapter(), "El sábado llenamos la grada."));
		// After the refresh the feed is back to a single page of 20, with the new comment among
		// them.
		assertEquals(20, main.getAdapter().getCount());
		assertFalse(main.getPullToRefreshLayout().isRefreshing());
	}

	@Test
	public void aFailedRefreshSaysSoAndKeepsTheFeed() throws Exception {
		Device device = LoginActivityTest.logIn("ana@pelrator.test", "pelota123");
		MainActivity main = (MainActivity) device.current();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes getActiveNetworkInfo return null, which ConexionInternet
		// reads as not connected.
		shadowOf(cm).setActiveNetworkInfo(null);

		device.pull("listViewMain");

		assertTrue(ShadowToast.showedToast("No se puede conectar con el servidor"));
		// The 20 items loaded before stay in place and the refresh spinner stops.
		assertEquals(20, main.getAdapter().getCount());
		assertFalse(main.getPullToRefreshLayout().isRefreshing());
	}

	@Test
	public void withNothingFollowedTheTimelineSaysThereIsNoActivity() throws Exception {
		Device device = LoginActivityTest.logIn("pepe@pelrator.test", "pepe1234");
		MainActivity main = (MainActivity) device.current();

		// An account that follows nothing gets an empty feed: the no-elements panel shows and the
		// header of matches is hidden.
		assertEquals(0, main.getAdapter().getCount());
		assertEquals(View.VISIBLE, main.findViewById(com.pelrator.mobile.R.id.activity_main_no_elements_relative).getVisibility());
		assertEquals(View.GONE, main.findViewById(com.pelrator.mobile.R.id.fragment_timeline_main_header_relative).getVisibility());
	}

	@Test
	public void theHeaderMovesBetweenTheMatchesOfInterestAndOpensThem() throws Exception {
		Device device = LoginActivityTest.logIn("ana@pelrator.test", "pelota123");
		ViewPager pager = (ViewPager) device.find("timelinepager");
		assertTrue(pager.getAdapter().getCount() > 1);

		device.swipe("timelinepager");
		// One swipe moves the header from page 0 to page 1, and the left arrow brings it back to
		// 0.
		assertEquals(1, pager.getCurrentItem());
		device.tap("fragment_timeline_header_left_relative_arrow");
		assertEquals(0, pager.getCurrentItem());

		device.tap("micaterca");
		assertTrue(device.current() instanceof MatchActivity);
		// The header's match opens MatchActivity with 5 as the idMatch extra.
		assertEquals(5, device.current().getIntent().getIntExtra("idMatch", 0));
	}

	@Test
	public void feedItemsAndHeaderButtonsOpenTheirScreens() throws Exception {
		Device device = LoginActivityTest.logIn("ana@pelrator.test", "pelota123");
		device.tap("ultimowebcrc");
		Intent match = device.current().getIntent();
		assertTrue(device.current() instanceof MatchActivity);
		// A match opened from the feed carries -1 as its idLeague extra.
		assertEquals(-1, match.getIntExtra("idLeague", 0));
		device.back();

		device.tap("title_internacionalesfragment");
		assertTrue(device.current() instanceof ProfileActivity);
		// The -1 default only makes the check fail if the idUser extra is missing.
		assertTrue(device.current().getIntent().getIntExtra("idUser", -1) > 0);
		device.back();

		device.tap("fragment_timeline_slider_teams");
		assertTrue(device.current() instanceof MyTeamsActivity);
		// The header button marks the intent with isFromHeader set to true.
		assertTrue(device.current().getIntent().getBooleanExtra("isFromHeader", false));
	}
}
