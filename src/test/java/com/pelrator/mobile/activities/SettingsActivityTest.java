/*
 * Drives the settings screen through the Device helper, as a user would. Each test logs in with
 * one fixed account, opens settings from the home menu, then taps rows by id or label. Results are
 * checked on the Parse installation or on a newly launched settings screen, so a choice must
 * persist past the screen that made it. One test removes network connectivity to check that a
 * failed switch changes nothing.
 */
package com.pelrator.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import android.widget.CheckBox;
import android.widget.TextView;

import com.parse.ParseInstallation;
import com.pelrator.mobile.R;
import com.pelrator.mobile.stubs.Device;
import com.pelrator.mobile.stubs.Phone;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings: the notification switches with their push channels, and the time zone. */
@RunWith(Phone.class)
public class SettingsActivityTest {

	/**
	 * Returns the same device it was given, so it can follow a login or a fresh launch alike.
	 */
	private static Device settings(Device device) throws Exception {
		device.tap("home");
		device.tap("Ajustes");
		return device;
	}

	private static Device logIn() throws Exception {
		return settings(LoginActivityTest.logIn("nora@pelrator.test", "nora1234"));
	}

	private static boolean checked(Device device, String id) {
		return ((CheckBox) device.find(id)).isChecked();
	}

	@Test
	public void aSwitchIsSavedAndTheChannelsFollowTheNotifications() throws Exception {
		Device device = logIn();
		// One tap flips messages off; two taps on notifications turn them off and back on, so they
		// end checked.
		device.tap("relativemsg");
		device.tap("relativenotif");
		device.tap("relativenotif");

		// fetch() reloads the installation from the server, so the channels are those actually
		// saved.
		List<String> channels = ParseInstallation.getCurrentInstallation().fetch().getList("channels");
		assertTrue(channels.contains("Liga-2-m"));
		assertTrue(channels.contains("Equipo-Com-3-m"));
		// A new launch proves the checkbox states were stored, not just left on screen.
		Device again = settings(Device.launch());
		assertTrue(checked(again, "chkNotifications"));
		assertFalse(checked(again, "chkMessages"));
	}

	@Test
	public void aMessageSwitchThatFailsLeavesThePushSettingAsItWas() throws Exception {
		Device device = logIn();
		// Read before the network goes away, as the baseline the failed tap must keep.
		Object before = ParseInstallation.getCurrentInstallation().get("mensaje");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app sees no connection, shows its toast and saves nothing.
		shadowOf(cm).setActiveNetworkInfo(null);

		device.tap("relativemsg");

		assertEquals("No hay conexión a internet", ShadowToast.getTextOfLatestToast());
		assertEquals(before, ParseInstallation.getCurrentInstallation().get("mensaje"));
	}

	@Test
	public void aTeamSwitchIsSavedUnderItsOwnLabel() throws Exception {
		Device device = logIn();
		device.tap("relativeteams");
		// Opens one team's notification options, picks photos and saves.
		device.tap("relative_notifications");
		device.tap("Fotos");
		device.tap("Guardar");

		Device again = settings(Device.launch());
		again.tap("relativeteams");
		assertNotNull(again.find("Real Piles"));
		// A selected option is drawn in the hover colour and an unselected one in the title
		// colour.
		assertEquals(again.current().getResources().getColor(R.color.hover),
				((TextView) again.find("txtTeamPhotoNotifications")).getCurrentTextColor());
		assertEquals(again.current().getResources().getColor(R.color.title),
				((TextView) again.find("txtTeamCommentNotifications")).getCurrentTextColor());
	}

	@Test
	public void theChosenTimeZoneIsSaved() throws Exception {
		Device device = logIn();
		// Picks a time zone, confirms and reopens the list to see it marked as selected.
		device.tap("relativeTimeZones");
		device.tap("relativeActiveNotifications");
		device.tap("Aceptar");
		device.back();
		device.tap("relativeTimeZones");

		assertEquals("America/Mexico_City", ((TextView) device.find("elementTitle")).getText().toString());
		assertEquals("Seleccionada", ((TextView) device.find("textActiveNotifications")).getText().toString());
	}
}
