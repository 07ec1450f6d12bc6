/*
 * Sends two GET calls for a team's fans to the base API URL. eresFan requests a ResponseEresFanDTO
 * for the session and team, and obtenerFans requests a ResponseFansDTO for the team with a limit.
 * Both pair parameter names with values by position and build the query with restQueryString. Each
 * then passes the URI and argument list to a request method that sends the shared headers,
 * requires status 200 and maps the JSON body. Both always include _idSesion among the values, with
 * no NO_SESSION check. A RestClientException mentioning 401 becomes UnauthorizedException.
 */
package com.pelrator.mobile.servicios.equipo;

import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.equipo.ResponseEresFanDTO;
import com.pelrator.mobile.model.equipo.ResponseFansDTO;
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

public class ServiciosDeFansDeEquipo extends ServiciosBasePelraTor {

	private String _idSesion;
	private String _idEquipo;
	/**
	 * Never null after construction; a null argument is replaced by TiposLigaConstantesDTO.MODESTO
	 * before getCampo is used.
	 */
	private TiposLigaConstantesDTO _tipo;
	/**
	 * Stays null when the four-argument constructor is used, and obtenerFans still passes that
	 * null as the limit value.
	 */
	private Integer _limit;

	public ServiciosDeFansDeEquipo(Locale locale, String idSesion,
			String idEquipo, TiposLigaConstantesDTO tipo) {
		super(locale);

		_idSesion = idSesion;
		_idEquipo = idEquipo;

		if (tipo == null) {
			_tipo = TiposLigaConstantesDTO.MODESTO;
		} else {
			_tipo = tipo;
		}
	}

	/**
	 * Same as the other constructor, but it also stores the limit that obtenerFans sends.
	 */
	public ServiciosDeFansDeEquipo(Locale locale, String idSesion,
			String idEquipo, Integer limit, TiposLigaConstantesDTO tipo) {
		super(locale);

		_idSesion = idSesion;
		_idEquipo = idEquipo;
		_limit = limit;
		
		if (tipo == null) {
			_tipo = TiposLigaConstantesDTO.MODESTO;
		} else {
			_tipo = tipo;
		}
	}

	/**
	 * Values Equipo, eresFan, the type's campo, the session id and the team id line up with names
	 * s, fc, tipo, idSesion and idEquipo.
	 */
	public ResponseEresFanDTO eresFan() throws UnauthorizedException, WebServiceStatusFailException {
		final String uskuadrosURI = LOGIN_API_URL;

		ResponseEresFanDTO response = null;
		try {
			List<Object> urlPartsList = new ArrayList<>(Arrays.asList("Equipo",
					"eresFan", _tipo.getCampo(), _idSesion, _idEquipo));

			List<String> paramNames = new ArrayList<>(Arrays.asList("s", "fc",
					"tipo", "idSesion", "idEquipo"));

			// Starts empty and is filled only through restQueryString; it is never null, so
			// eresFanRequest uses it as template variables.
			List<Object> args = new ArrayList<>();

			String[] array = new String[paramNames.size()];

			final String uri = uskuadrosURI
					+ "?"
					+ restQueryString(paramNames.toArray(array),
							urlPartsList.toArray(), args);
			response = eresFanRequest(uri, args);
		} catch (RestClientException ex) {
			if( ex.getMessage().contains("401") ){
				throw new UnauthorizedException();
			}
			throw ex;
		}
		return response;
	}

	/**
	 * GET with the shared headers; a non-null urlParts fills URI template variables. A status
	 * other than 200 throws WebServiceStatusFailException, and the body is returned as
	 * ResponseEresFanDTO.
	 */
	@SneakyThrows
	protected ResponseEresFanDTO eresFanRequest(String uri,
			List<Object> urlParts) {
		ResponseEntity<ResponseEresFanDTO> response = null;
		try {
			agregarCabeceras(getRequestHeaders());

			HttpEntity<?> requestEntity = new HttpEntity<Object>(
					getRequestHeaders());
			getRestTemplate().getMessageConverters().add( new GsonHttpMessageConverter());
			
			if (urlParts != null) {
				response = getRestTemplate().exchange(uri,
						HttpMethod.GET, requestEntity, ResponseEresFanDTO.class,
						urlParts.toArray());
			} else {
				response = getRestTemplate().exchange(uri, HttpMethod.GET,
						requestEntity, ResponseEresFanDTO.class);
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
	 * Same flow as eresFanRequest, but the body is mapped to ResponseFansDTO.
	 */
	@SneakyThrows
	protected ResponseFansDTO genericFanEquipoRequest(String uri,
			List<Object> urlParts) {
		ResponseEntity<ResponseFansDTO> response = null;
		try {
			agregarCabeceras(getRequestHeaders());

			HttpEntity<?> requestEntity = new HttpEntity<Object>(
					getRequestHeaders());
			getRestTemplate().getMessageConverters().add( new GsonHttpMessageConverter());
			
			if (urlParts != null) {
				response = getRestTemplate().exchange(uri,
						HttpMethod.GET, requestEntity, ResponseFansDTO.class,
						urlParts.toArray());
			} else {
				response = getRestTemplate().exchange(uri, HttpMethod.GET,
						requestEntity, ResponseFansDTO.class);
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
	 * Six names and six values line up by index; for example, a limit of 10 is the value sent
	 * under the name limit.
	 */
	public ResponseFansDTO obtenerFans()
			throws UnauthorizedException, WebServiceStatusFailException {
		final String uskuadrosURI = LOGIN_API_URL;

		ResponseFansDTO response = null;
		try {
			List<Object> urlPartsList = new ArrayList<>(Arrays.asList("Equipo",
					"fans", _tipo.getCampo(), _limit, _idSesion, _idEquipo));

			List<String> paramNames = new ArrayList<>(Arrays.asList("s", "fc",
					"tipo", "limit", "idSesion", "idEquipo"));


			List<Object> args = new ArrayList<>();
			String[] array = new String[paramNames.size()];

			final String uri = uskuadrosURI
					+ "?"
					+ restQueryString(paramNames.toArray(array),
							urlPartsList.toArray(), args);
			response = genericFanEquipoRequest(uri, args);
		} catch (RestClientException ex) {
			// Only a 401 in the message becomes UnauthorizedException; other client errors are
			// rethrown.
			if( ex.getMessage().contains("401") ){
				throw new UnauthorizedException();
			}
			throw ex;
		}
		return response;
	}

}
