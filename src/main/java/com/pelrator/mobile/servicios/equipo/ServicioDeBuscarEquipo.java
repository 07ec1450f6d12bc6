/*
 * Searches teams by a text string with a GET to the base API URL. obtenerEquipos pairs parameter
 * names with values by position and adds the session id only when one is set. It builds the query
 * string with restQueryString and passes the URI and the argument list given to restQueryString to
 * genericBuscarEquipoRequest. That method sends the request and returns the parsed body. A
 * RestClientException whose message mentions 401 is turned into UnauthorizedException.
 */
package com.pelrator.mobile.servicios.equipo;

import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.equipo.ResponseBuscarEquipoDTO;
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

public class ServicioDeBuscarEquipo extends ServiciosBasePelraTor {

	/**
	 * Session id; when it is null or equal to GlobalValues.NO_SESSION, no idSesion parameter is
	 * sent.
	 */
	private String _idSesion;
	private String _strBusq;

	public ServicioDeBuscarEquipo(Locale locale, String idSesion, String strBusq) {
		super(locale);
		_idSesion = idSesion;
		_strBusq = strBusq;
	}

	@SneakyThrows
	protected ResponseBuscarEquipoDTO genericBuscarEquipoRequest(String uri,
			List<Object> urlParts) {
		ResponseEntity<ResponseBuscarEquipoDTO> response = null;
		try {
			// agregarCabeceras works on the headers object that the entity is built from next, so
			// it has to run first.
			agregarCabeceras(getRequestHeaders());

			HttpEntity<?> requestEntity = new HttpEntity<Object>(getRequestHeaders());
			// The Gson converter turns the JSON body into the DTO class passed to exchange.
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
			
			if (urlParts != null) {
				response = getRestTemplate().exchange(uri,
						HttpMethod.GET, requestEntity,
						ResponseBuscarEquipoDTO.class, urlParts.toArray());
			} else {
				response = getRestTemplate().exchange(uri, HttpMethod.GET,
						requestEntity, ResponseBuscarEquipoDTO.class);
			}
			if (response.getStatusCode() != HttpStatus.OK) {
				throw new WebServiceStatusFailException();
			}
		} catch (RestClientException ex) {
			throw ex;
		}
		return response.getBody();
	}

	/**
	 * For a search string "x" and no session, names s, fc and strBusq pair by position with values
	 * Equipo, buscar and "x".
	 */
	public ResponseBuscarEquipoDTO obtenerEquipos()
			throws UnauthorizedException, WebServiceStatusFailException {
		final String uskuadrosURI = LOGIN_API_URL;

		ResponseBuscarEquipoDTO response = null;
		try {
			List<Object> urlPartsList = new ArrayList<>(Arrays.asList("Equipo",
					"buscar", _strBusq));

			List<String> paramNames = new ArrayList<>(Arrays.asList("s", "fc",
					"strBusq"));

			// The name and the value are appended together; adding only one would shift every
			// pairing after it.
			if (_idSesion != null && !_idSesion.equals(GlobalValues.NO_SESSION)) {
				urlPartsList.add(_idSesion);
				paramNames.add("idSesion");
			}
			// args starts empty and goes to restQueryString, then to the request as template
			// variables; it is never null, so the request always takes the urlParts branch.
			List<Object> args = new ArrayList<>();
			String[] array = new String[paramNames.size()];

			final String uri = uskuadrosURI
					+ "?"
					+ restQueryString(paramNames.toArray(array),
							urlPartsList.toArray(), args);
			response = genericBuscarEquipoRequest(uri, args);
		} catch (RestClientException ex) {
			// Only a 401 in the exception message becomes UnauthorizedException; every other
			// client error is rethrown unchanged.
			if( ex.getMessage().contains("401") ){
				throw new UnauthorizedException();
			}
			throw ex;
		}
		return response;
	}

}
