/*
 * Lists the teams for a session with one GET to the base API URL. obtenerEquipos pairs s, fc and
 * idSesion with Equipo, misEquipos and the session id, and builds the query string with
 * restQueryString. It passes the URI and argument list to sendGetRequest, which sends the shared
 * headers, requires status 200 and returns the JSON body as ResponseMisEquiposDTO. The session id
 * is always included, with no NO_SESSION check. A RestClientException mentioning 401 becomes
 * UnauthorizedException.
 */
package com.pelrator.mobile.servicios.equipo;

import com.pelrator.mobile.model.equipo.ResponseMisEquiposDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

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

public class ServiciosDeMisEquipos extends ServiciosBasePelraTor {

	private String _idSesion;

	public ServiciosDeMisEquipos(Locale locale, String idSesion) {
		super(locale);
		_idSesion = idSesion;
	}

	public ResponseMisEquiposDTO obtenerEquipos()
			throws UnauthorizedException, WebServiceStatusFailException {
		final String uskuadrosURI = LOGIN_API_URL;

		ResponseMisEquiposDTO response = null;
		try {
			// Names and values match by index, so both lists must keep the same length and order.
			List<Object> urlPartsList = new ArrayList<>(Arrays.asList("Equipo",
					"misEquipos", _idSesion));

			List<String> paramNames = new ArrayList<>(Arrays.asList("s", "fc",
					"idSesion"));


			// Passed to restQueryString and then to sendGetRequest; it is never null, so the
			// urlParts branch is the one taken.
			List<Object> args = new ArrayList<>();
			String[] array = new String[paramNames.size()];

			final String uri = uskuadrosURI
					+ "?"
					+ restQueryString(paramNames.toArray(array),
							urlPartsList.toArray(), args);
			response = sendGetRequest(uri, args);
		} catch (RestClientException ex) {
			// A 401 in the message maps to UnauthorizedException; other errors pass through
			// unchanged.
			if( ex.getMessage().contains("401") ){
				throw new UnauthorizedException();
			}
			throw ex;
		}
		return response;
	}

	/**
	 * GET with the shared headers; a non-null urlParts fills URI template variables. A status
	 * other than 200 throws WebServiceStatusFailException, and the body is mapped to
	 * ResponseMisEquiposDTO.
	 */
	@SneakyThrows
	protected ResponseMisEquiposDTO sendGetRequest(String uri,
			List<Object> urlParts) {
		ResponseEntity<ResponseMisEquiposDTO> response = null;
		try {
			agregarCabeceras(getRequestHeaders());

			HttpEntity<?> requestEntity = new HttpEntity<Object>(
					getRequestHeaders());
			// The Gson converter lets exchange build ResponseMisEquiposDTO from the JSON body.
			getRestTemplate().getMessageConverters().add( new GsonHttpMessageConverter());
			
			if (urlParts != null) {
				response = getRestTemplate().exchange(uri,
						HttpMethod.GET, requestEntity, ResponseMisEquiposDTO.class,
						urlParts.toArray());
			} else {
				response = getRestTemplate().exchange(uri, HttpMethod.GET,
						requestEntity, ResponseMisEquiposDTO.class);
			}
			if (response.getStatusCode() != HttpStatus.OK) {
				throw new WebServiceStatusFailException();
			}
		} catch (RestClientException ex) {
			throw ex;
		}
		return response.getBody();
	}
}
