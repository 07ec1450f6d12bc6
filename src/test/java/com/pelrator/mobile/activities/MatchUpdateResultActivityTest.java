/*
 * Checks that a user who follows a team can send a match result from the update screen and cannot
 * then vote on it. The user follows team 6 through the service before logging in, then reaches
 * MatchUpdateResultActivity from the timeline. Both goal pickers in the result dialog are set, and
 * the picker helper pulls each NumberPicker out of the dialog's layout.
 */
package com.pelrator.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.servicios.equipo.ServiciosDeSeguirEquipo;
import com.pelrator.mobile.servicios.usuario.ServiciosDeUsuario;
import com.pelrator.mobile.stubs.ApiServer;
import com.pelrator.mobile.stubs.Device;
import com.pelrator.mobile.stubs.Phone;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The matches of the user's teams, a result sent from them. */
@RunWith(Phone.class)
public class MatchUpdateResultActivityTest {

	@Test
	public void sendAResultFromTheUpdateScreen() throws Exception {
		ApiServer.shared();
		String pepe = new ServiciosDeUsuario(Locale.getDefault(), "pepe@pelrator.test", "pepe1234", "imei")
				.obtenerMisDatos().getIdSesion();
		new ServiciosDeSeguirEquipo(Locale.getDefault(), pepe, "6", LigaDTO.TiposLigaConstantesDTO.MODESTO).seguirEquipo();
		Device device = LoginActivityTest.logIn("pepe@pelrator.test", "pepe1234");
		// "Ver más" followed by a swipe of the date pager reaches the update screen; the same pair
		// is repeated further down to come back to it.
		device.tap("Ver más");
		device.swipe("vpPagerFechas right");
		assertTrue(device.current() instanceof MatchUpdateResultActivity);
		device.tap("Racing Ulla");
		device.tap("messageMatchResult");
		// Home goals 2 and away goals 1 must be set before OK so the match shows "2 : 1".
		picker(device, "relativeLocalGoals").setValue(2);
		picker(device, "relativeVisitorGoals").setValue(1);
		device.tap("buttonOKMarcadorPartido");
		assertNotNull(device.find("2 : 1"));

		// Two backs leave the match and the update screen, so the list is reopened. Voting there
		// on the result just sent is refused because the voter is its author.
		device.back();
		device.back();
		device.tap("Ver más");
		device.swipe("vpPagerFechas right");
		device.tap("insertPositive");
		assertEquals("No puedes votar tu propio resultado.", ShadowToast.getTextOfLatestToast());
	}

	/** The goals picker that the result dialog puts in that box. */
	private static NumberPicker picker(Device device, String box) {
		ViewGroup g = (ViewGroup) device.find(box);
		// The picker is taken as the box's last child; a layout change that puts another view
		// after it would break this cast.
		return (NumberPicker) g.getChildAt(g.getChildCount() - 1);
	}
}
