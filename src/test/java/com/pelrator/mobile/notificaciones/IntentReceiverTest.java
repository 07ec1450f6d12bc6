/*
 * Sends push payloads to the logged-in device as Parse delivers them and checks what each one
 * leads to. push wraps the app's extra as an escaped JSON string inside an outer payload with an
 * alert. shown counts the active notifications in the system notification manager, and device.open
 * opens the latest notification. Activity on a match opens that match, and a chat message opens
 * its conversation. A payload for the screen already open, one with no match while the timeline
 * shows, or one without the extra produces no notification.
 */
package com.pelrator.mobile.notificaciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import com.pelrator.mobile.activities.LoginActivityTest;
import com.pelrator.mobile.activities.MainActivity;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.activities.MyConversationsActivity;
import com.pelrator.mobile.stubs.Device;
import com.pelrator.mobile.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Pushes as Parse delivers them: each kind shown and opened leads to the screen it names. */
@RunWith(Phone.class)
public class IntentReceiverTest {

	private static String push(String extra) {
		// The extra is JSON carried as a string, so its quotes are escaped: {"a":1} is placed in
		// the outer value as {\"a\":1}.
		return "{\"alert\":\"Aviso\",\"extra\":\"" + extra.replace("\"", "\\\"") + "\"}";
	}

	private static int shown() {
		return ((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications().length;
	}

	@Test
	public void anActivityOnAMatchOpensThatMatchAndIsNotShownOverIt() throws Exception {
		Device device = LoginActivityTest.logIn("nora@pelrator.test", "nora1234");
		String gol = push("{\"tipo\":\"actividad\",\"idPartido\":7,\"idLiga\":1,\"t\":\"m\"}");
		device.push(gol);
		device.open();

		assertTrue(device.current() instanceof MatchActivity);
		assertEquals(7, device.current().getIntent().getIntExtra("idMatch", 0));
		// Pushed again while that match is open, the same payload must not add a notification.
		device.push(gol);
		assertEquals(0, shown());
	}

	@Test
	public void anActivityWithoutAMatchIsDroppedOnTheTimelineAndElseOpensIt() throws Exception {
		Device device = LoginActivityTest.logIn("nora@pelrator.test", "nora1234");
		// With idPartido 0 and the timeline on screen, the push shows nothing.
		device.push(push("{\"tipo\":\"actividad\",\"idPartido\":0}"));
		assertEquals(0, shown());

		// From the settings screen the same payload does produce a notification, and opening it
		// leads to MainActivity.
		device.tap("home");
		device.tap("Ajustes");
		device.push(push("{\"tipo\":\"actividad\",\"idPartido\":0}"));
		device.open();
		assertTrue(device.current() instanceof MainActivity);
	}

	@Test
	public void aChatMessageOpensTheConversationAndIsNotShownOverIt() throws Exception {
		Device device = LoginActivityTest.logIn("nora@pelrator.test", "nora1234");
		String mensaje = push("{\"tipo\":\"mensaje\",\"idtipo\":\"2\",\"nick\":\"lucasp\"}");
		device.push(mensaje);
		device.open();

		assertTrue(device.current() instanceof MyConversationsActivity);
		// The receiver id in the intent carries the payload's idtipo, which arrives as a string
		// but is read here as an int.
		assertEquals(2, device.current().getIntent().getIntExtra("idRecept", 0));
		assertEquals("lucasp", device.current().getIntent().getStringExtra("name"));
		device.push(mensaje);
		assertEquals(0, shown());
	}

	@Test
	public void aPayloadWithoutTheAppsExtraShowsNothing() throws Exception {
		Device device = LoginActivityTest.logIn("nora@pelrator.test", "nora1234");
		// A payload with only an alert and no extra field produces no notification.
		device.push("{\"alert\":\"Hola\"}");

		assertEquals(0, shown());
	}
}
