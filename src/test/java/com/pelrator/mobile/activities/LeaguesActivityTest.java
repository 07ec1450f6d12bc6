/*
 * Logs in, opens a league page by intent, and walks its tabs by setting the pager's current item,
 * checking what each tab shows and where taps lead. Follow and unfollow are checked three ways:
 * the toast, the action bar icon, and the league list the server returns for the same session,
 * read through myLeagues. A league id the server does not know checks the error path.
 */
package com.pelrator.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.servicios.liga.ServicioGenericoLigas;
import com.pelrator.mobile.stubs.Device;
import com.pelrator.mobile.stubs.Phone;

import java.util.Locale;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The league page's tabs, follow and unfollow, share, and a league that fails to load. */
@RunWith(Phone.class)
public class LeaguesActivityTest {

	private static Device openLeague(String mail, String password, int idLiga, String name) throws Exception {
		Device device = LoginActivityTest.logIn(mail, password);
		Intent i = new Intent(device.current(), LeaguesActivity.class);
		i.putExtra("idLiga", idLiga);
		i.putExtra("tipoLiga", "m");
		i.putExtra("leagueName", name);
		device.current().startActivity(i);
		device.settle();
		return device;
	}

	private static void page(Device device, int page) throws Exception {
		((ViewPager) device.find("pager")).setCurrentItem(page);
		device.settle();
	}

	/** The names of the leagues that "Mis ligas" lists for the logged user. */
	private static String myLeagues() throws Exception {
		// Reuses the session id stored at login, so the server answers for the same account the
		// device is logged in with.
		String idSesion = RuntimeEnvironment.getApplication().getSharedPreferences("pelrator", 0).getString("idSesion", "");
		LigaDTO mias = new ServicioGenericoLigas(Locale.getDefault(), idSesion, null, null, null).obtenerLigas();
		// Turned into JSON so that a plain contains check on the league name is enough, whatever
		// the shape of LigaDTO.
		return new com.google.gson.Gson().toJson(mias);
	}

	/** Whether the action bar's fan button shows that drawable. */
	private static boolean fanIcon(Device device, int drawable) {
		// Index 0 of getCompoundDrawables is the left drawable. The icons are compared by bitmap
		// pixels with sameAs, because the view holds a different drawable object from the one
		// getDrawable returns.
		Drawable icon = ((TextView) device.find("action_fan")).getCompoundDrawables()[0];
		Drawable shown = device.current().getResources().getDrawable(drawable);
		return ((BitmapDrawable) icon).getBitmap().sameAs(((BitmapDrawable) shown).getBitmap());
	}

	@Test
	public void everyTabShowsTheLeaguesData() throws Exception {
		Device device = openLeague("ana@pelrator.test", "pelota123", 1, "Liga de la Ribera");
		assertNotNull(device.find("sábado 19 de marzo de 2016"));
		assertNotNull(device.find("Real Piles"));
		PullToRefreshLayout pull = (PullToRefreshLayout) device.find("ptr_layout");
		long t = SystemClock.uptimeMillis();
		// A down near the top of the layout followed by a move of half its height makes a pull
		// gesture; the refresh starts at once and settle lets it finish.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 5, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 5 + pull.getHeight() / 2, 0));
		assertTrue(pull.isRefreshing());
		device.settle();
		assertTrue(!pull.isRefreshing());
		assertNotNull(device.find("Real Piles"));

		page(device, 1);
		assertEquals("6", ((android.widget.TextView) device.find("item_leagues_classification_points")).getText().toString());
		assertNotNull(device.find("Atlético Ribera"));

		page(device, 2);
		WebView web = (WebView) device.current().findViewById(R.id.webViewYoutube);
		String page = shadowOf(web).getLastLoadedUrl();
		// Only the prefix is fixed: the statistics URL is built on the API base from GlobalValues
		// and has more parameters after idLiga=1&.
		assertTrue(page, page.startsWith(GlobalValues.API.getUrl() + "index.php?s=Liga&fc=estadisticas&idLiga=1&"));

		page(device, 3);
		assertNotNull(device.find("Jornada 1"));
		assertNotNull(device.find("sábado 5 de marzo de 2016"));

		page(device, 4);
		// Tapping the field's name opens the map, whose marker must exist and whose position must
		// match the field's coordinates to within 1e-9.
		device.tap("Campo de Ciaño");
		MatchFieldMapActivity map = (MatchFieldMapActivity) device.current();
		assertNotNull(map.marker);
		assertEquals(43.2957, map.position.latitude, 1e-9);
		assertEquals(-5.6865, map.position.longitude, 1e-9);
	}

	@Test
	public void aMatchOpensTheMatchPageAndATeamTheTeamPage() throws Exception {
		Device device = openLeague("ana@pelrator.test", "pelota123", 1, "Liga de la Ribera");
		device.tap("Real Piles");
		assertTrue(device.current() instanceof MatchActivity);
		// The tapped match must reach MatchActivity as the idMatch extra.
		assertEquals(5, device.current().getIntent().getIntExtra("idMatch", 0));

		// back returns to the league page, and then the pager moves to page 1 to tap a team.
		device.back();
		page(device, 1);
		device.tap("Unión Sella");
		assertTrue(device.current() instanceof TeamActivity);
		// The team travels as a JSON string, so the check looks for its idEquipo field as text.
		assertTrue(device.current().getIntent().getStringExtra("team").contains("\"idEquipo\":\"4\""));
	}

	@Test
	public void followThenUnfollowChangeMyLeaguesAndShareHandsAChooserToTheHost() throws Exception {
		Device device = openLeague("ana@pelrator.test", "pelota123", 2, "Liga Veteranos del Miño");
		device.tap("action_fan");
		assertEquals("Ahora sigues la Liga Veteranos del Miño.", ShadowToast.getTextOfLatestToast());
		assertTrue(fanIcon(device, R.drawable.action_fan_active));
		assertTrue(myLeagues().contains("Liga Veteranos del Miño"));

		device.tap("action_fan");
		assertEquals("Has dejado de seguir la Liga Veteranos del Miño.", ShadowToast.getTextOfLatestToast());
		assertTrue(fanIcon(device, R.drawable.action_fan_default));
		assertTrue(!myLeagues().contains("Liga Veteranos del Miño"));

		device.menu("action_openShare");
		// The share intent is wrapped in a chooser, which the device screen reports as handed to
		// the host.
		assertTrue(device.screen().contains("handed to the host: #Intent;action=android.intent.action.CHOOSER"));
	}

	@Test
	public void aLeagueThatFailsToLoadShowsTheServersMessageAndTheRetryButton() throws Exception {
		// Id 99 is one the server does not have, so the page shows the server's message and a
		// retry button.
		Device device = openLeague("ana@pelrator.test", "pelota123", 99, "Ninguna");

		assertEquals("Esa liga no existe.", ShadowToast.getTextOfLatestToast());
		assertNotNull(device.find("button_reintent"));
	}
}
