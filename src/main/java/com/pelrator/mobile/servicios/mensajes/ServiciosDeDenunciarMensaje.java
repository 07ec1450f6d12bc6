/*
 * Sends report and reject actions for one message to the remote API as GET requests and returns
 * the decoded ResponseAceptarMensajeDTO. The session id, message id and report text are fixed at
 * construction. Each public method builds a query string from positional name/value pairs with
 * restQueryString, appends it to LOGIN_API_URL and passes it to sendGetRequest. A
 * RestClientException whose message contains "401" is turned into UnauthorizedException.
 */
package com.pelrator.mobile.servicios.mensajes;

import com.pelrator.mobile.model.mensaje.ResponseAceptarMensajeDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import lombok.SneakyThrows;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestClientException;

public class ServiciosDeDenunciarMensaje extends ServiciosBasePelraTor {

	private String _idSesion;
	private Integer _idMensaje;
	/**
	 * This text is sent only by denunciarMensaje, as the "mensaje" parameter.
	 */
	private String _mensaje;

	public ServiciosDeDenunciarMensaje(Locale locale, String idSesion,
			Integer idMensaje, String mensaje) {
		super(locale);
		this._idSesion = idSesion;
		this._idMensaje = idMensaje;
		this._mensaje = mensaje;
	}

	public ResponseAceptarMensajeDTO denunciarMensaje()
			throws UnauthorizedException, WebServiceStatusFailException {
		String url = LOGIN_API_URL;
		try {
			// There are five pairs matched by index (s=Mensajes, fc=denunciar, idSesion,
			// idmensaje, mensaje=_mensaje). Adding a value without its name shifts every later
			// pair.
			List<Object> myarglist = Arrays.asList((Serializable) "Mensajes",
					"denunciar", _idSesion, _idMensaje, _mensaje);
			List<Object> fmyarglist = new ArrayList<Object>(myarglist);
			List<String> paramNames = new ArrayList<String>(Arrays.asList("s",
					"fc", "idSesion", "idmensaje", "mensaje"));
			// This list is handed to restQueryString and then to sendGetRequest, which passes its
			// elements to exchange as URI template variables.
			ArrayList<Object> headers = new ArrayList<Object>();
			String[] fparamsNames = paramNames.toArray(new String[paramNames
					.size()]);
			Object[] objParams = fmyarglist.toArray();
			String queryparams = restQueryString(fparamsNames, objParams,
					headers);

			url = url + "?" + queryparams;
			ResponseAceptarMensajeDTO responseUsuarioRegistro = sendGetRequest(
					url, headers);
			return responseUsuarioRegistro;
		} catch (RestClientException ex) {
			// A message containing "401", such as "401 Unauthorized", maps to
			// UnauthorizedException. Other client errors are rethrown as they are.
			if (ex.getMessage().contains("401"))
				throw new UnauthorizedException();
			else
				throw ex;
		}
	}

	public ResponseAceptarMensajeDTO rechazarMensaje()
			throws UnauthorizedException {
		String url = LOGIN_API_URL;
		try {
			List<Object> myarglist = Arrays.asList((Serializable) "Mensajes",
					"rechazar", _idSesion, _idMensaje);
			List<Object> fmyarglist = new ArrayList<Object>(myarglist);
			List<String> paramNames = new ArrayList<String>(Arrays.asList("s",
					"fc", "idSesion", "idmensaje"));
			ArrayList<Object> headers = new ArrayList<Object>();
			String[] fparamsNames = paramNames.toArray(new String[paramNames
					.size()]);
			Object[] objParams = fmyarglist.toArray();
			String queryparams = restQueryString(fparamsNames, objParams,
					headers);

			url = url + "?" + queryparams;
			ResponseAceptarMensajeDTO responseUsuarioRegistro = sendGetRequest(
					url, headers);
			return responseUsuarioRegistro;
		} catch (RestClientException ex) {
			if (ex.getMessage().contains("401"))
				throw new UnauthorizedException();
			else
				throw ex;
		}
	}

	@SneakyThrows
	protected ResponseAceptarMensajeDTO sendGetRequest(String url,
			List<Object> headers) {
		ResponseEntity<ResponseAceptarMensajeDTO> responseEntity = null;

		try {

			// The headers are added first, so the entity built next carries them.
			agregarCabeceras(getRequestHeaders());

			HttpEntity<Object> postobj = new HttpEntity<Object>(
					getRequestHeaders());
			// The Gson converter reads the JSON response into ResponseAceptarMensajeDTO.
			getRestTemplate().getMessageConverters().add(
					new GsonHttpMessageConverter());
			// The elements of the list replace URI template placeholders in url by position. A
			// null list sends url untouched.
			if (headers != null) {
				Object[] heads = new Object[headers.size()];
				heads = headers.toArray(heads);
				responseEntity = getRestTemplate().exchange(url,
						HttpMethod.GET, postobj,
						ResponseAceptarMensajeDTO.class, heads);
			} else {
				responseEntity = getRestTemplate().exchange(url,
						HttpMethod.GET, postobj,
						ResponseAceptarMensajeDTO.class);
			}

			// Any status other than exactly 200 that returns without an exception, such as 204,
			// raises WebServiceStatusFailException.
			if (responseEntity.getStatusCode() != HttpStatus.OK) {
				throw new WebServiceStatusFailException();
			}

		} catch (RestClientException ex) {
			throw ex;
		}

		return responseEntity.getBody();
	}

}
