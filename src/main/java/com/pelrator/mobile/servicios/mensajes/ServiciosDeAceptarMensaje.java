/*
 * Sends accept and reject actions for one message to the remote API as GET requests and returns
 * the decoded ResponseAceptarMensajeDTO. The session and message ids are fixed at construction.
 * Each public method builds a query string from four positional name/value pairs with
 * restQueryString, appends it to LOGIN_API_URL and passes it to sendGetRequest. A
 * RestClientException whose message contains "401" becomes UnauthorizedException, and any other
 * one is rethrown unchanged.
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

public class ServiciosDeAceptarMensaje extends ServiciosBasePelraTor {

	private String _idSesion;
	private Integer _idMensaje;

	public ServiciosDeAceptarMensaje(Locale locale, String idSesion,
			Integer idMensaje) {
		super(locale);
		this._idSesion = idSesion;
		this._idMensaje = idMensaje;
	}

	public ResponseAceptarMensajeDTO aceptarMensaje()
			throws UnauthorizedException, WebServiceStatusFailException {
		String url = LOGIN_API_URL;
		try {
			// Names and values pair by position (s=Mensajes, fc=aceptar, idSesion=_idSesion,
			// idmensaje=_idMensaje), so this list and paramNames must keep the same order and
			// length.
			List<Object> myarglist = Arrays.asList((Serializable) "Mensajes",
					"aceptar", _idSesion, _idMensaje);
			List<Object> fmyarglist = new ArrayList<Object>(myarglist);
			List<String> paramNames = new ArrayList<String>(Arrays.asList("s",
					"fc", "idSesion", "idmensaje"));
			// The same list goes to restQueryString and then to sendGetRequest, where its elements
			// are passed to exchange as URI template variables, not as HTTP headers.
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
			// Only the message text is checked. A message such as "401 Unauthorized" yields
			// UnauthorizedException, while a 500 error passes through as the original
			// RestClientException.
			if (ex.getMessage().contains("401"))
				throw new UnauthorizedException();
			else
				throw ex;
		}
	}

	/**
	 * Builds the same request as aceptarMensaje, except that fc is "rechazar".
	 */
	public ResponseAceptarMensajeDTO rechazarMensaje()
			throws UnauthorizedException, WebServiceStatusFailException {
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

			// Headers are added to the request-header object before it is wrapped in the entity,
			// so they are sent with the GET.
			agregarCabeceras(getRequestHeaders());

			HttpEntity<Object> postobj = new HttpEntity<Object>(
					getRequestHeaders());
			// The Gson converter lets the JSON body be read into ResponseAceptarMensajeDTO.
			getRestTemplate().getMessageConverters().add(
					new GsonHttpMessageConverter());
			// A non-null list fills URI template placeholders in url by position; with null, url
			// is used as is.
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

			// Only an exact 200 is accepted. Any other status that returns normally, for example
			// 204, becomes WebServiceStatusFailException before the body is read.
			if (responseEntity.getStatusCode() != HttpStatus.OK) {
				throw new WebServiceStatusFailException();
			}

		} catch (RestClientException ex) {
			throw ex;
		}

		return responseEntity.getBody();
	}

}
