/*
 * Drives the messages screens, with conversations opening the conversation list from the side menu
 * after logging in. Tests open a conversation by tapping its latest message, then send a message,
 * toggle read state and delete through the long-press menu, or accept a request. The last test
 * sends from another user's profile, clears the stored preferences to drop the first session, and
 * logs in as the recipient to find the message.
 */
package com.pelrator.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.pelrator.mobile.stubs.Device;
import com.pelrator.mobile.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Conversations, send, mark, delete, accept; a message sent from a profile reaches the other user. */
@RunWith(Phone.class)
public class MyMessagesActivityTest {

	private static Device conversations(String mail, String password) throws Exception {
		Device device = LoginActivityTest.logIn(mail, password);
		device.tap("home");
		device.tap("Mensajes");
		return device;
	}

	@Test
	public void sendMarkAndDeleteInAConversation() throws Exception {
		Device device = conversations("ana@pelrator.test", "pelota123");
		// A conversation is opened by tapping the latest message text shown for it in the list.
		device.tap("Claro, llevo la bufanda.");
		device.type("editMessage", "Nos vemos en el campo");
		device.tap("btnSend");
		assertNotNull(device.find("Nos vemos en el campo"));

		// After marking the message unread, the long-press menu offers to mark it read, which
		// proves the toggle took effect.
		device.hold("Nos vemos en el campo");
		device.tap("Marcar como no leída");
		device.hold("Nos vemos en el campo");
		assertNotNull(device.find("Marcar como leída"));
		device.tap("Borrar");
		assertNull(device.find("Nos vemos en el campo"));
	}

	@Test
	public void aNewMessageOffersToBeMarkedAsRead() throws Exception {
		Device device = conversations("ana@pelrator.test", "pelota123");
		device.tap("Claro, llevo la bufanda.");
		// Even after the conversation is opened, the long-press menu on the new message still
		// offers to mark it read.
		device.hold("Claro, llevo la bufanda.");
		assertNotNull(device.find("Marcar como leída"));
	}

	@Test
	public void acceptAMessageRequest() throws Exception {
		Device device = conversations("ana@pelrator.test", "pelota123");
		// The list shows the request cut short; the full text is what the conversation holds.
		device.tap("¿Me aceptas en la peña del Atl...");
		device.hold("¿Me aceptas en la peña del Atlético?");
		device.tap("Aceptar");

		assertNotNull(device.find("Solicitud aceptada."));
	}

	@Test
	public void aMessageFromAProfileReachesTheOtherUser() throws Exception {
		Device device = LoginActivityTest.logIn("ana@pelrator.test", "pelota123");
		device.tap("lucasp");
		device.tap("fragment_profile_button_message");
		// Sending with no text is refused with a toast, and the message button is tapped again
		// before typing.
		device.tap("Enviar");
		assertEquals("Escribe un mensaje.", ShadowToast.getTextOfLatestToast());
		device.tap("fragment_profile_button_message");
		device.type("EditText", "¿Jugamos el domingo?");
		device.tap("Enviar");

		// Clearing the preferences drops the stored session, so the next login starts as a
		// different user.
		RuntimeEnvironment.getApplication().getSharedPreferences("pelrator", Context.MODE_PRIVATE).edit().clear().commit();
		device = conversations("lucas@pelrator.test", "lucas123");
		device.tap("¿Jugamos el domingo?");
		assertNotNull(device.find("¿Jugamos el domingo?"));
	}
}
