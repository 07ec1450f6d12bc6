/*
 * Two login calls share one set of credentials fixed at construction. obtenerMisDatos posts the
 * user, password and device id for the Usuario/login operation and reads a LoginDTO;
 * obtenerMisDatosSencillo adds a sencillo field carrying the _simple flag and reads a
 * LoginSencilloDTO. Both write into the headers and template the instance already holds, without
 * recreating them first, then add converters, post and check the status. A 401 status raises
 * UnauthorizedException, and any other status besides 200 raises WebServiceStatusFailException. A
 * client error whose message contains 401 is also mapped to UnauthorizedException.
 */
package com.pelrator.mobile.servicios.usuario;

import com.pelrator.mobile.model.base.LoginDTO;
import com.pelrator.mobile.model.base.LoginSencilloDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.util.Locale;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;

/**
 * Login client: sends credentials and a device id as form fields in a POST's body and reads the
 * login data.
 */
public class ServiciosDeUsuario extends ServiciosBasePelraTor {

	/**
	 * Stays false unless the five-argument constructor sets it; only obtenerMisDatosSencillo sends
	 * it.
	 */
	private boolean _simple = false;

	private String _usuario = null;
	private String _password = null;
	private String _idDevice = null;

	public ServiciosDeUsuario(final Locale locale, String usuario, String password, String idDevice) {
		super(locale);

		this._usuario = usuario;
		this._password = password;
		this._idDevice = idDevice;
	}

	public ServiciosDeUsuario(final Locale locale, String usuario, String password, String idDevice, boolean simple) {
		super(locale);

		this._usuario = usuario;
		this._password = password;
		this._idDevice = idDevice;

		this._simple = simple;
	}

	@Override
	protected void agregarCabecerasRegistrar(HttpHeaders cabeceras) {
		// Base headers go first, so the JSON content type set after them is the one that stays.
		super.agregarCabeceras(cabeceras);

		MediaType mediaType = new MediaType("application", "json");
		cabeceras.setContentType(mediaType);
	}

	public LoginDTO obtenerMisDatos() throws UnauthorizedException, WebServiceStatusFailException {

		String url = LOGIN_API_URL;
		final ResponseEntity<LoginDTO> respuesta;
		try {
			// Five values, matched by position with the five names below.
			final Object[] valores = new Object[] { "Usuario", "login", this._usuario, this._password, this._idDevice };
			final String[] nomCampos = new String[] { "s", "fc", "usuario", "pass", "idDisposivo" };

			// Se construye la llamada. The fields, the password among them, travel in a form body,
			// as the profile update's do, so that they stay out of the address.
			agregarCabeceras(getRequestHeaders());
			getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);
			HttpEntity<MultiValueMap<String, String>> postEntity = new HttpEntity<MultiValueMap<String, String>>(postMultiValueParams(nomCampos, valores), getRequestHeaders());

			// Se añade el convertidor de mensajes.
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
			// Gson can read a JSON reply into LoginDTO, and the form converter can write the
			// MultiValueMap body as form fields.
			getRestTemplate().getMessageConverters().add(new FormHttpMessageConverter());
			// Se realiza la llamada.
			respuesta = getRestTemplate().exchange(url, HttpMethod.POST, postEntity, LoginDTO.class);
			// This check only matters if exchange returns a 401 instead of throwing it; the catch
			// below covers the thrown case by looking at the message text.
			if (respuesta.getStatusCode() == HttpStatus.UNAUTHORIZED) {
				throw new UnauthorizedException();
			}
			if (respuesta.getStatusCode() != HttpStatus.OK)
			{
				throw new WebServiceStatusFailException();
			}
		} catch (RestClientException rEx) {
			if (rEx.getMessage().contains("401")) {
				throw new UnauthorizedException();
			} else {
				throw rEx;
			}
		}

		// respuesta is definitely assigned here, because every path through the catch throws.
		return respuesta.getBody();
	}

	public LoginSencilloDTO obtenerMisDatosSencillo() throws UnauthorizedException, WebServiceStatusFailException {

		String url = LOGIN_API_URL;
		final ResponseEntity<LoginSencilloDTO> respuesta;
		try {
			// Same fields as obtenerMisDatos plus sencillo, six in all, with the _simple flag as
			// the last value.
			final Object[] valores = new Object[] { "Usuario", "login", this._usuario, this._password, this._idDevice, this._simple };
			final String[] nomCampos = new String[] { "s", "fc", "usuario",  "pass", "idDisposivo", "sencillo" };

			// Se construye la llamada.
			agregarCabeceras(getRequestHeaders());
			getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);
			HttpEntity<MultiValueMap<String, String>> postEntity = new HttpEntity<MultiValueMap<String, String>>(postMultiValueParams(nomCampos, valores), getRequestHeaders());

			// Se añade el convertidor de mensajes.
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
			getRestTemplate().getMessageConverters().add(new FormHttpMessageConverter());
			// Se realiza la llamada.
			respuesta = getRestTemplate().exchange(url, HttpMethod.POST, postEntity, LoginSencilloDTO.class);
			// Same status handling as obtenerMisDatos: 401 is checked first, then anything other
			// than 200.
			if (respuesta.getStatusCode() == HttpStatus.UNAUTHORIZED) {
				throw new UnauthorizedException();
			}
			if (respuesta.getStatusCode() != HttpStatus.OK)
			{
				throw new WebServiceStatusFailException();
			}
		} catch (RestClientException rEx) {
			if (rEx.getMessage().contains("401")) {
				throw new UnauthorizedException();
			} else {
				throw rEx;
			}
		}

		return respuesta.getBody();
	}

}
