/*
 * Exercises the match screen end to end on the simulated phone. Each test logs in through
 * LoginActivityTest.logIn, reaches a match from the timeline, and drives taps, swipes and typing
 * through Device. It then checks the current activity, visible text, the latest toast, or the
 * server's state fetched directly through the app's service classes. The match helper reads the
 * session that login stored in the "pelrator" preferences, so it only works after a login. The
 * sesion helper logs in separately to obtain a second user's session. Tests that act as that
 * second user call ApiServer.shared() before any direct service call.
 */
package com.pelrator.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.TimePicker;

import com.pelrator.mobile.R;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;
import com.pelrator.mobile.servicios.comentario.ServicioDeEnviarComentario;
import com.pelrator.mobile.servicios.equipo.ServiciosDeSeguirEquipo;
import com.pelrator.mobile.servicios.foto.ServicioDeSubirFoto;
import com.pelrator.mobile.servicios.partido.ServicioDeVerPartido;
import com.pelrator.mobile.servicios.usuario.ServiciosDeUsuario;
import com.pelrator.mobile.stubs.ApiServer;
import com.pelrator.mobile.stubs.Device;
import com.pelrator.mobile.stubs.Phone;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The match page, with its comments (a photo from the gallery), votes and time. */
@RunWith(Phone.class)
public class MatchActivityTest {

	/** Logs in and opens the match Atlético Ribera - Real Piles (id 5) from the timeline's header. */
	static Device openMatch(String mail, String password) throws Exception {
		// Tapping the first home-team name found opens a match; other tests pass id 5 to match, so
		// they depend on this landing on that match.
		Device device = LoginActivityTest.logIn(mail, password);
		device.tap("local_team_name");
		return device;
	}

	static ResponsePartidoDTO match(int id) throws Exception {
		// Reads the session written by the latest login, so the service query runs as that user;
		// call it only after logIn.
		String idSesion = RuntimeEnvironment.getApplication().getSharedPreferences("pelrator", Context.MODE_PRIVATE)
				.getString("idSesion", "");
		// Queries the server directly rather than the screen, so counts of photos or goals can be
		// compared before and after an action.
		return new ServicioDeVerPartido(Locale.getDefault(), idSesion, id, LigaDTO.TiposLigaConstantesDTO.MODESTO)
				.obtenerInfoPartido();
	}

	@Test
	public void theMatchPageShowsTheMatchAndItsComments() throws Exception {
		Device device = openMatch("ana@pelrator.test", "pelota123");
		// One swipe right moves the match pager to the page that shows the date and the comments
		// checked below.
		device.swipe("mainContent right");

		assertTrue(device.current() instanceof MatchActivity);
		assertNotNull(device.find("sábado 19 de marzo de 2016"));
		assertNotNull(device.find("¿Quién se viene el sábado a animar al Atlético?"));
	}

	@Test
	public void theGoalsPageOpensOnTheApiServer() throws Exception {
		Device device = openMatch("ana@pelrator.test", "pelota123");
		device.tap("btnGoalsCards");

		WebView page = (WebView) device.current().findViewById(R.id.layout_web_webView);
		// Only the URL prefix is compared, because more query parameters follow the trailing &
		// after idPartido=5.
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(GlobalValues.API.getUrl() + "index.php?s=Partido&idPartido=5&"));
	}

	@Test
	public void theFieldMapHandsTheDirectionsToTheHost() throws Exception {
		Device device = openMatch("ana@pelrator.test", "pelota123");
		// Two swipes reach the page with the stadium button; the share entry's hand-off to the
		// host is read back from the device's screen text.
		device.swipe("mainContent right");
		device.swipe("mainContent right");
		device.tap("headMatchBtnStadium");
		device.menu("menu_map_share");

		assertTrue(device.screen().contains("handed to the host: http://maps.google.com/map?daddr="));
	}

	@Test
	public void writeACommentWithAPhotoThenDeleteIt() throws Exception {
		Device device = openMatch("ana@pelrator.test", "pelota123");
		// The photo count is read first, so the final check compares against it rather than
		// against a fixed number.
		int fotos = match(5).getFotos().size();
		device.swipe("mainContent right");
		// Choosing the gallery option attaches a photo, which is why the photo count must grow by
		// exactly one.
		device.tap("comentario_galeria");
		device.type("commentEdit", "Con foto del campo");
		device.tap("commentSend");

		assertTrue(device.current() instanceof MatchActivity);
		assertNotNull(device.find("Con foto del campo"));
		assertEquals(fotos + 1, match(5).getFotos().size());

		// Deleting removes the comment from the list, so its text can no longer be found.
		device.tap("delete_comment");
		assertNull(device.find("Con foto del campo"));
	}

	@Test
	public void anEmptyCommentIsRefused() throws Exception {
		Device device = openMatch("ana@pelrator.test", "pelota123");
		device.swipe("mainContent right");
		device.tap("comentario_texto");
		// Sending with no text keeps the user on CommentActivity and shows a toast instead of
		// going back to the match.
		device.tap("commentSend");

		assertTrue(device.current() instanceof CommentActivity);
		assertEquals("Escribe algo antes de enviar", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void voteAnotherUsersCommentOnceOnly() throws Exception {
		ApiServer.shared();
		// A second user posts the comment through the service, so the logged-in user votes on a
		// comment that is not their own.
		new ServicioDeEnviarComentario(Locale.getDefault(), sesion("pepe@pelrator.test", "pepe1234"), 5, "Voy con la bufanda", "0", "0",
				LigaDTO.TiposLigaConstantesDTO.MODESTO).enviarComentario();
		Device device = openMatch("ana@pelrator.test", "pelota123");
		device.swipe("mainContent right");

		// The vote button is found by its label: one tap raises it from 0 to 1, and a tap on the
		// updated label is refused with a toast instead of counting again.
		device.tap("Sí (0)");
		assertNotNull(device.find("Sí (1)"));
		device.tap("Sí (1)");
		assertEquals("Ya has votado.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addAGoalToAMatchInPlay() throws Exception {
		Device device = LoginActivityTest.logIn("ana@pelrator.test", "pelota123");
		// Two timeline swipes move to the match this test uses, which is read back below as id 9.
		device.swipe("timelinepager");
		device.swipe("timelinepager");
		device.tap("local_team_name");
		// Goal count before the dialog, so the check afterwards expects exactly one more.
		int goles = match(9).getGoles().size();
		device.tap("goalsMatchResult");
		// The minute is typed into the goal dialog before sending; the toast and the server count
		// both confirm the goal.
		device.type("dialog_edt_minutoText", "12");
		device.tap("dialog_btn_enviarGol");

		assertEquals("Gol añadido", ShadowToast.getTextOfLatestToast());
		assertEquals(goles + 1, match(9).getGoles().size());
	}

	/** Pepe (his time zone is the phone's) follows Real Piles, so match 5 heads his timeline. */
	@Test
	public void changeTheTimeOfAMatch() throws Exception {
		ApiServer.shared();
		// The follow is made through the service before the device logs in, so the timeline loads
		// with it already in place.
		new ServiciosDeSeguirEquipo(Locale.getDefault(), sesion("pepe@pelrator.test", "pepe1234"), "3",
				LigaDTO.TiposLigaConstantesDTO.MODESTO).seguirEquipo();
		Device device = openMatch("pepe@pelrator.test", "pepe1234");
		device.swipe("mainContent right");
		device.swipe("mainContent right");
		device.tap("headMatchBtnHour");
		((TimePicker) device.find("timePicker")).setHour(17);
		// Only the hour is set on the picker, so the picker's minutes must already be zero for
		// both the server's time and the header label to read 17:00.
		device.tap("OK");

		assertEquals("17:00", match(5).getPartido().getHora());
		assertNotNull(device.find("Hora : 17:00"));
	}

	@Test
	public void voteAnotherUsersPhotoOnceOnly() throws Exception {
		ApiServer.shared();
		// The upload service takes a file, so a small 8 by 8 bitmap is compressed to JPEG in a
		// temp file, and the stream is closed before uploading.
		File foto = File.createTempFile("foto", ".jpg");
		FileOutputStream out = new FileOutputStream(foto);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The photo is posted to match 9 under the second user's session, so the logged-in user
		// votes on someone else's photo.
		new ServicioDeSubirFoto(Locale.getDefault(), sesion("pepe@pelrator.test", "pepe1234"), "9", "", "0", "0",
				LigaDTO.TiposLigaConstantesDTO.MODESTO, foto).enviarFoto();
		Device device = LoginActivityTest.logIn("ana@pelrator.test", "pelota123");
		// One swipe and a tap on the home team open match 9, where tapping the comment image opens
		// the zoom screen.
		device.swipe("timelinepager");
		device.tap("local_team_name");
		device.tap("comment_match_image");

		assertTrue(device.current() instanceof MatchCommentPhotoZoomActivity);
		device.tap("positiveKarma");
		// The first positive vote shows no toast at all; only the repeated vote produces the
		// refusal.
		assertNull(ShadowToast.getTextOfLatestToast());
		device.tap("positiveKarma");
		assertEquals("Ya has votado.", ShadowToast.getTextOfLatestToast());
	}

	static String sesion(String mail, String password) throws Exception {
		// Logs in through the user service instead of the UI and keeps only the session id from
		// the returned data.
		return new ServiciosDeUsuario(Locale.getDefault(), mail, password, "imei").obtenerMisDatos().getIdSesion();
	}
}
