/*
 * Calls the user services over HTTP against ApiServer and checks what they return. The tests cover
 * login with the right and a wrong password, a new registration followed by login, and a second
 * registration with the same nick. One test attaches a request interceptor to the service's
 * RestTemplate to record every address it calls.
 */
package com.pelrator.mobile.servicios.usuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.base.LoginDTO;
import com.pelrator.mobile.stubs.ApiServer;
import com.pelrator.mobile.stubs.Phone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.http.client.ClientHttpRequestInterceptor;

/** Log in and register through the app's user services, against the API stand-in. */
@RunWith(Phone.class)
public class ServiciosDeUsuarioTest {

	@Before
	public void setUp() throws Exception {
		// Runs before each test so every service call has a server to answer it.
		ApiServer.shared();
	}

	@Test
	public void loginWithTheRightPasswordGivesASessionAndTheProfile() throws Exception {
		LoginDTO login = new ServiciosDeUsuario(Locale.getDefault(), "ana@pelrator.test", "pelota123", "imei").obtenerMisDatos();

		// The message is shown only if an error came back.
		assertNull(login.getMsg(), login.getError());
		assertNotNull(login.getIdSesion());
		assertEquals("anagarcia", login.getPerfil().getUsuario().getNick());
	}

	@Test
	public void thePasswordStaysOutOfTheAddress() throws Exception {
		final List<String> addresses = new ArrayList<String>();
		ServiciosDeUsuario servicio = new ServiciosDeUsuario(Locale.getDefault(), "ana@pelrator.test", "pelota123", "imei", true) {
			{
				// This initializer runs after the constructor and adds an interceptor that records
				// each URI, then passes the request on unchanged.
				getRestTemplate().setInterceptors(Collections.<ClientHttpRequestInterceptor>singletonList((request, body, execution) -> {
					addresses.add(request.getURI().toString());
					return execution.execute(request, body);
				}));
			}
		};

		assertNotNull(servicio.obtenerMisDatos().getIdSesion());
		assertNotNull(servicio.obtenerMisDatosSencillo().getIdSesion());
		// Two calls give exactly two requests, so every request address has been checked.
		assertEquals(2, addresses.size());
		for (String address : addresses)
			assertFalse(address, address.contains("pelota123"));
	}

	@Test
	public void loginWithAWrongPasswordIsRefused() throws Exception {
		LoginDTO login = new ServiciosDeUsuario(Locale.getDefault(), "ana@pelrator.test", "otra", "imei").obtenerMisDatos();

		assertNotNull(login.getError());
		assertNull(login.getIdSesion());
		assertNotNull(login.getMsg());
	}

	@Test
	public void aRegisteredUserCanLogIn() throws Exception {
		// The email and password are each given twice with equal values.
		BaseDTO registro = new ServicioDeRegistro(Locale.getDefault(), "nuevo", "Nuevo", "Usuario",
				"nuevo@pelrator.test", "nuevo@pelrator.test", "clave123", "clave123", true).registrarUsuario();
		assertTrue(registro.getMsg(), registro.getOk());

		LoginDTO login = new ServiciosDeUsuario(Locale.getDefault(), "nuevo@pelrator.test", "clave123", "imei").obtenerMisDatos();
		assertEquals("nuevo", login.getPerfil().getUsuario().getNick());

		// Same nick as before but a different email, so only the repeated nick can cause the
		// refusal.
		BaseDTO repetido = new ServicioDeRegistro(Locale.getDefault(), "nuevo", "Otro", "Usuario",
				"otro@pelrator.test", "otro@pelrator.test", "clave123", "clave123", true).registrarUsuario();
		assertNotNull(repetido.getError());
	}
}
