/*
 * Sends one of two form-encoded POSTs to the base API URL that differ only in the fc value:
 * dejarEquipo sends dejar and seguirEquipo sends seguir. Both pair s, fc, tipo, idSesion and
 * idEquipo with Equipo, the fc value, the type's campo, the session id and the team id. They pass
 * the arrays to seguirRequestPost, which posts them as form fields, requires status 200 and
 * returns the parsed ResponseSeguirEquipoDTO. A null league type becomes MODESTO. A
 * RestClientException mentioning 401 becomes UnauthorizedException.
 */
package com.pelrator.mobile.servicios.equipo;

import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.equipo.ResponseSeguirEquipoDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.util.Locale;

import lombok.SneakyThrows;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;

public class ServiciosDeSeguirEquipo extends ServiciosBasePelraTor {

	private String _idSesion;
	private String _idEquipo;
	/**
	 * Never null after construction, so getCampo can be called in both public methods.
	 */
	private TiposLigaConstantesDTO _tipo;

	public ServiciosDeSeguirEquipo(Locale locale, String idSesion,
			String idEquipo, TiposLigaConstantesDTO tipo) {
		super(locale, true);
		_idSesion = idSesion;
		_idEquipo = idEquipo;

		if (tipo == null) {
			_tipo = TiposLigaConstantesDTO.MODESTO;
		} else {
			_tipo = tipo;
		}
	}

	/**
	 * Posts paramNames and paramValues, paired by index, as a form body and maps the JSON reply to
	 * ResponseSeguirEquipoDTO. A status other than 200 throws WebServiceStatusFailException.
	 */
	@SneakyThrows
	private ResponseSeguirEquipoDTO seguirRequestPost(String uri,
			String[] paramNames, Object[] paramValues) {
		ResponseEntity<ResponseSeguirEquipoDTO> response = null;
		try {
			// Runs first so the header and template calls below act on what it sets up.
			createHttpHeadersAndRestTemplate(true);

			agregarCabeceras(getRequestHeaders());
			// Set after agregarCabeceras, so the form-urlencoded type replaces any content type
			// set there.
			getRequestHeaders().setContentType(
					MediaType.APPLICATION_FORM_URLENCODED);

			MultiValueMap<String, Object> postValues = postMultiValueParams(
					paramNames, paramValues);
			HttpEntity<Object> requestEntity = new HttpEntity<Object>(
					postValues, getRequestHeaders());

			getRestTemplate().getMessageConverters().add(
					new GsonHttpMessageConverter());
			getRestTemplate().getMessageConverters().add(
					new StringHttpMessageConverter());
			response = getRestTemplate().exchange(uri, HttpMethod.POST,
					requestEntity, ResponseSeguirEquipoDTO.class);

			if (response.getStatusCode() != HttpStatus.OK) {
				throw new WebServiceStatusFailException();
			}
		} catch (RestClientException e) {
			throw e;
		}
		return response.getBody();
	}

	public ResponseSeguirEquipoDTO dejarEquipo()
			throws UnauthorizedException, WebServiceStatusFailException {
		final String uskuadrosURI = LOGIN_API_URL;

		ResponseSeguirEquipoDTO response = null;
		try {
			// Fixed five-value array; the session id is always sent, with no NO_SESSION check.
			Object[] urlPartsList = { "Equipo", "dejar", _tipo.getCampo(),_idSesion, _idEquipo };

			String[] paramNames = {"s", "fc", "tipo", "idSesion", "idEquipo"};

			// No query string is built: the URI is the bare base URL and all five pairs travel in
			// the body.
			response = seguirRequestPost(uskuadrosURI,
					paramNames,
					urlPartsList);
		} catch (RestClientException ex) {
			if( ex.getMessage().contains("401") ){
				throw new UnauthorizedException();
			}
			throw ex;
		}
		return response;

	}

	public ResponseSeguirEquipoDTO seguirEquipo()
			throws UnauthorizedException, WebServiceStatusFailException {
		final String uskuadrosURI = LOGIN_API_URL;

		ResponseSeguirEquipoDTO response = null;
		try {
			// Only the fc value differs from dejarEquipo; the other four pairs are the same.
			Object[] urlPartsList = { "Equipo", "seguir", _tipo.getCampo(),_idSesion, _idEquipo };

			String[] paramNames = {"s", "fc", "tipo", "idSesion", "idEquipo"};

			response = seguirRequestPost(uskuadrosURI,
					paramNames,
					urlPartsList);
		} catch (RestClientException ex) {
			// A 401 in the message maps to UnauthorizedException; other client errors are rethrown
			// unchanged.
			if( ex.getMessage().contains("401") ){
				throw new UnauthorizedException();
			}
			throw ex;
		}
		return response;

	}

}
