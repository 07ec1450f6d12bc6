/*
 * Fetches a team profile by POSTing form fields to the base API URL instead of building a query
 * string. obtenerPerfil lines up names s, fc, tipo and idEquipo with values Equipo, perfil, the
 * league type's campo and the team id, and adds the session when one is set. It passes both arrays
 * to perfilEquipoRequestPost, which posts them as a form and returns the parsed
 * ResponsePerfilEquipoDTO. A missing league type defaults to MODESTO. A RestClientException
 * mentioning 401 becomes UnauthorizedException.
 */
package com.pelrator.mobile.servicios.equipo;

import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.equipo.ResponsePerfilEquipoDTO;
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
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;

public class ServicioDePerfilDeEquipo extends ServiciosBasePelraTor {

	private String _idSesion;
	private String _idEquipo;
	/**
	 * Never null after construction: a null argument becomes TiposLigaConstantesDTO.MODESTO, so
	 * obtenerPerfil can call getCampo on it safely.
	 */
	private TiposLigaConstantesDTO _tipo;

	public ServicioDePerfilDeEquipo(Locale locale, String idSesion,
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
	 * Posts paramNames and paramValues, paired by index, as a form-encoded body and maps the JSON
	 * reply to ResponsePerfilEquipoDTO. Any status other than 200 throws
	 * WebServiceStatusFailException.
	 */
	@SneakyThrows
	private ResponsePerfilEquipoDTO perfilEquipoRequestPost(String uri,
			String[] paramNames, Object[] paramValues) {
		ResponseEntity<ResponsePerfilEquipoDTO> response = null;
		try {
			// Runs before any header or template access, so the calls below work on what it sets
			// up.
			createHttpHeadersAndRestTemplate(true);

			agregarCabeceras(getRequestHeaders());
			// Set after agregarCabeceras, so the body goes out as form-urlencoded whatever content
			// type was set before.
			getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);

			MultiValueMap<String, Object> postValues = postMultiValueParams(paramNames,
					paramValues);
			HttpEntity<Object> requestEntity = new HttpEntity<Object>(postValues, getRequestHeaders());

			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
			getRestTemplate().getMessageConverters().add(new StringHttpMessageConverter());
			response = getRestTemplate().exchange(uri, HttpMethod.POST, requestEntity,
					ResponsePerfilEquipoDTO.class);

			if (response.getStatusCode() != HttpStatus.OK) {
				throw new WebServiceStatusFailException();
			}
		} catch (RestClientException e) {
			throw e;
		}
		return response.getBody();
	}

	public ResponsePerfilEquipoDTO obtenerPerfil()
			throws UnauthorizedException, WebServiceStatusFailException {
		final String uskuadrosURI = LOGIN_API_URL;

		ResponsePerfilEquipoDTO response = null;
		try {
			List<Object> urlPartsList = new ArrayList<>(Arrays.asList("Equipo",
					"perfil", _tipo.getCampo() ,_idEquipo));

			List<String> paramNames = new ArrayList<>(Arrays.asList("s", "fc",
					"tipo", "idEquipo"));

			// With a session, idSesion becomes the fifth name and the session id the fifth value,
			// keeping both arrays the same length.
			if (_idSesion != null && !_idSesion.equals(GlobalValues.NO_SESSION)) {
				urlPartsList.add(_idSesion);
				paramNames.add("idSesion");
			}
			// The arrays go straight into the POST body; uskuadrosURI is used bare, with no query
			// string.
			String[] array = new String[paramNames.size()];
			response = perfilEquipoRequestPost(uskuadrosURI,
					paramNames.toArray(array),
					urlPartsList.toArray());
		} catch (RestClientException ex) {
			// A 401 in the message maps to UnauthorizedException; anything else is rethrown as is.
			if( ex.getMessage().contains("401") ){
				throw new UnauthorizedException();
			}
			throw ex;
		}
		return response;
	}
}
