package com.pelrator.mobile.activities;

import static org.junit.Assert.assertTrue;

import com.pelrator.mobile.R;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.servicios.equipo.ServiciosDeSeguirEquipo;
import com.pelrator.mobile.servicios.usuario.ServiciosDeUsuario;
import com.pelrator.mobile.stubs.ApiServer;
import com.pelrator.mobile.stubs.Device;
import com.pelrator.mobile.stubs.Phone;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 15: the matches of the user's teams, a result sent from them. */
@RunWith(Phone.class)
public class MatchUpdateResultActivityTest {

	@Test
	public void sendAResultFromTheUpdateScreen() throws Exception {
		ApiServer.shared();
		String pepe = new ServiciosDeUsuario(Locale.getDefault(), "pepe@pelrator.test", "pepe1234", "imei")
				.obtenerMisDatos().getIdSesion();
		new ServiciosDeSeguirEquipo(Locale.getDefault(), pepe, "6", LigaDTO.TiposLigaConstantesDTO.MODESTO).seguirEquipo();
		Device device = Device.launch();
		device.type("login_email_input", "pepe@pelrator.test");
		device.type("login_password_input", "pepe1234");
		device.tap("login_button");
		device.current().findViewById(R.id.fragment_timeline_main_no_used).performClick();
		device.settle();
		device.swipe("vpPagerFechas", "right");
		System.out.println("UPD " + device.screen());

		assertTrue(device.current() instanceof MatchUpdateResultActivity);
	}
}
