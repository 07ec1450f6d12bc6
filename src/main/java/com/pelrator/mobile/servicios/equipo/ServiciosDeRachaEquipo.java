/*
 * Fetches a ResponseRachaEquipoDTO for a team in a league with a GET to the base API URL.
 * obtenerRacha pairs s, fc, idLiga, tipo and idEquipo with Equipo, racha, the league id, the
 * type's campo and the team id. It adds idSesion only when a real session is set and builds the
 * query with restQueryString. The URI and argument list go to genericRachaRequest, which requires
 * status 200 and returns the parsed body. A RestClientException mentioning 401 becomes
 * UnauthorizedException.
 */
package com.pelrator.mobile.servicios.equipo;

import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.equipo.ResponseRachaEquipoDTO;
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

public class ServiciosDeRachaEquipo extends ServiciosBasePelraTor {

	private String _idSesion;

	private Integer _idLiga;

	private String _idEquipo;
	
	/**
	 * Never null after construction, because a null argument becomes
	 * TiposLigaConstantesDTO.MODESTO.
	 */
	private TiposLigaConstantesDTO _tipo;

	public ServiciosDeRachaEquipo(Locale locale, String idSesion,
			Integer idLiga, String idEquipo, TiposLigaConstantesDTO tipo) {
		super(locale);
		_idSesion = idSesion;
		_idLiga = idLiga;
		_idEquipo = idEquipo;
		if(tipo == null){
			_tipo = TiposLigaConstantesDTO.MODESTO;
		} else {
			_tipo = tipo;
		}
	}

	/**
	 * GET with the shared headers; a non-null urlParts fills URI template variables. A status
	 * other than 200 throws WebServiceStatusFailException, and the body is mapped to
	 * ResponseRachaEquipoDTO.
	 */
	@SneakyThrows
	protected ResponseRachaEquipoDTO genericRachaRequest(String uri,
			List<Object> urlParts) {
		ResponseEntity<ResponseRachaEquipoDTO> response = null;
		try {
			agregarCabeceras(getRequestHeaders());

			HttpEntity<?> requestEntity = new HttpEntity<Object>(
					getRequestHeaders());
			getRestTemplate().getMessageConverters().add( new GsonHttpMessageConverter());
			
			if (urlParts != null) {
				response = getRestTemplate().exchange(uri,
						HttpMethod.GET, requestEntity,
						ResponseRachaEquipoDTO.class, urlParts.toArray());
			} else {
				response = getRestTemplate().exchange(uri, HttpMethod.GET,
						requestEntity, ResponseRachaEquipoDTO.class);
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
	 * Only UnauthorizedException is declared, but a non-200 status still surfaces from
	 * genericRachaRequest as WebServiceStatusFailException.
	 */
	public ResponseRachaEquipoDTO obtenerRacha()
			throws UnauthorizedException {
		final String uskuadrosURI = LOGIN_API_URL;

		ResponseRachaEquipoDTO response = null;
		try {
			List<Object> urlPartsList = new ArrayList<>(Arrays.asList("Equipo",
					"racha",_idLiga, _tipo.getCampo(), _idEquipo));

			List<String> paramNames = new ArrayList<>(Arrays.asList("s", "fc",
					"idLiga", "tipo", "idEquipo"));

			// With league 5 and no session, five pairs are sent with idLiga carrying 5; a real
			// session adds a sixth pair, idSesion.
			if (_idSesion != null && !_idSesion.equals(GlobalValues.NO_SESSION)) {
				urlPartsList.add(_idSesion);
				paramNames.add("idSesion");
			}

			// Starts empty and goes through restQueryString to genericRachaRequest; it is never
			// null there.
			List<Object> args = new ArrayList<>();
			String[] array = new String[paramNames.size()];

			final String uri = uskuadrosURI
					+ "?"
					+ restQueryString(paramNames.toArray(array),
							urlPartsList.toArray(), args);
			response = genericRachaRequest(uri, args);
		} catch (RestClientException ex) {
			// Only a 401 in the message becomes UnauthorizedException; everything else is
			// rethrown.
			if( ex.getMessage().contains("401") ){
				throw new UnauthorizedException();
			}
			throw ex;
		}
		return response;
	}
}
