package com.pelrator.mobile.servicios.usuario;

import com.pelrator.mobile.model.base.LoginDTO;
import com.pelrator.mobile.model.base.LoginSencilloDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestClientException;

/**
 * Login client: sends credentials and a device id as query parameters on a GET and reads the login
 * data.
 */
public class ServiciosDeUsuario extends ServiciosBasePelraTor {

	/**
	 * Sent as "sencillo" only by obtenerMisDatosSencillo; it stays false unless the five-argument
	 * constructor is used.
	 */
	private boolean _simple = false;

	private String _usuario = null;
	private String _password = null;
	private String _idDevice = null;

	public ServiciosDeUsuario(final Locale locale, String usuario, String password, String idDevice) {
		// Unlike the other services, this uses the one-argument base constructor, and no template
		// is created per call here.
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
		super.agregarCabeceras(cabeceras);

		MediaType mediaType = new MediaType("application", "json");
		cabeceras.setContentType(mediaType);
	}

	public LoginDTO obtenerMisDatos() throws UnauthorizedException, WebServiceStatusFailException {

		String url = LOGIN_API_URL;
		final ResponseEntity<LoginDTO> respuesta;
		try {
			final Object[] valores = new Object[] { "Usuario", "login", this._usuario, this._password, this._idDevice };
			// The field name "idDisposivo" is what this request sends; renaming it changes the
			// request.
			final String[] nomCampos = new String[] { "s", "fc", "usuario", "pass", "idDisposivo" };

			// Se construye la llamada.
			List<Object> queryParams = new ArrayList<Object>();
			// restQueryString fills queryParams, which exchange then uses to expand the URI, so
			// both must come from the same call.
			String uriWithQuery = url +  "?" + this.restQueryString(nomCampos, valores, queryParams);
			agregarCabeceras(getRequestHeaders());
			HttpEntity<String> getEntity = new HttpEntity<String>(getRequestHeaders());

			// Se añade el convertidor de mensajes.
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
			// Se realiza la llamada.
			respuesta = getRestTemplate().exchange(uriWithQuery, HttpMethod.GET, getEntity, LoginDTO.class, queryParams.toArray());
			// Checked before the generic not-OK test so that a 401 response is reported as
			// unauthorized and not as a status failure.
			if (respuesta.getStatusCode() == HttpStatus.UNAUTHORIZED) {
				throw new UnauthorizedException();
			}
			if (respuesta.getStatusCode() != HttpStatus.OK)
			{
				throw new WebServiceStatusFailException();
			}
		} catch (RestClientException rEx) {
			// A 401 can also show up as a RestClientException; it is matched only by the text of
			// the message.
			if (rEx.getMessage().contains("401")) {
				throw new UnauthorizedException();
			} else {
				throw rEx;
			}
		}

		return respuesta.getBody();
	}

	public LoginSencilloDTO obtenerMisDatosSencillo() throws UnauthorizedException, WebServiceStatusFailException {

		String url = LOGIN_API_URL;
		final ResponseEntity<LoginSencilloDTO> respuesta;
		try {
			// Same as the full login, plus the "sencillo" flag taken from _simple.
			final Object[] valores = new Object[] { "Usuario", "login", this._usuario, this._password, this._idDevice, this._simple };
			final String[] nomCampos = new String[] { "s", "fc", "usuario",  "pass", "idDisposivo", "sencillo" };

			// Se construye la llamada.
			List<Object> queryParams = new ArrayList<Object>();
			String uriWithQuery = url +  "?" + this.restQueryString(nomCampos, valores, queryParams);
			agregarCabeceras(getRequestHeaders());
			HttpEntity<String> getEntity = new HttpEntity<String>(getRequestHeaders());

			// Se añade el convertidor de mensajes.
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
			// Se realiza la llamada.
			respuesta = getRestTemplate().exchange(uriWithQuery, HttpMethod.GET, getEntity, LoginSencilloDTO.class, queryParams.toArray());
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
