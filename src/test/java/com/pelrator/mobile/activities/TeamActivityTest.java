package com.pelrator.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelrator.mobile.model.ClaseNotificacionDTO;
import com.pelrator.mobile.model.ItemClaseNotificacionDTO;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.servicios.equipo.ServiciosDeFansDeEquipo;
import com.pelrator.mobile.servicios.notificacion.ServicioObjetoDeNotificacion;
import com.pelrator.mobile.stubs.Device;
import com.pelrator.mobile.stubs.Phone;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 13: the team page, opened from a match's header, with its streaks, follow and unfollow. */
@RunWith(Phone.class)
public class TeamActivityTest {

	private static boolean isFan(String idEquipo) throws Exception {
		String idSesion = RuntimeEnvironment.getApplication().getSharedPreferences("pelrator", Context.MODE_PRIVATE)
				.getString("idSesion", "");
		return new ServiciosDeFansDeEquipo(Locale.getDefault(), idSesion, idEquipo, LigaDTO.TiposLigaConstantesDTO.MODESTO)
				.eresFan().getFan();
	}

	@Test
	public void theTeamPageShowsItsProfileAndFollowsAndUnfollows() throws Exception {
		Device device = MatchActivityTest.openMatch("ana@pelrator.test", "pelota123");
		device.tap("localHomeShield");

		assertTrue(device.current() instanceof TeamActivity);
		assertNotNull(device.find("1 seguidores"));

		device.menu("menu_follow_team");
		assertEquals("Ahora sigues a Atlético Ribera.", ShadowToast.getTextOfLatestToast());
		assertTrue(isFan("1"));

		device.menu("menu_follow_team");
		assertEquals("Has dejado de seguir a Atlético Ribera.", ShadowToast.getTextOfLatestToast());
		assertTrue(!isFan("1"));
	}

	private static boolean commentsSwitch(int idEquipo) throws Exception {
		String idSesion = RuntimeEnvironment.getApplication().getSharedPreferences("pelrator", Context.MODE_PRIVATE)
				.getString("idSesion", "");
		for (ClaseNotificacionDTO c : new ServicioObjetoDeNotificacion(Locale.getDefault(), idSesion).obtenerNotificaciones()
				.getNotificaciones().getClases())
			for (ItemClaseNotificacionDTO i : c.getItems())
				if (c.getNombre().equals("equipos") && i.getIdItem() == idEquipo)
					return i.getAtributos().getComentarios();
		throw new AssertionError("no switches for team " + idEquipo);
	}

	/** The dialog's first box ("Fotos") holds the comments switch, as MyTeamsAdapter reads them. */
	@Test
	public void aTeamsNotificationIsSwitchedFromMyTeams() throws Exception {
		Device device = Device.launch();
		device.type("login_email_input", "ana@pelrator.test");
		device.type("login_password_input", "pelota123");
		device.tap("login_button");
		device.menu("home");
		device.tap("Mis equipos");
		boolean before = commentsSwitch(5);
		device.tap("notifications");
		device.tap("relative_notifications");
		device.tap("Fotos");
		device.tap("Guardar");

		assertEquals(!before, commentsSwitch(5));
	}
}
