/*
 * Loads a league's comments with a single GET and returns them as ResponseComentariosDTO. The
 * session, league id and league type are fixed at construction, and a null type becomes MODESTO.
 * obtenerComentarios builds the URL from parallel parameter lists, adds the shared headers,
 * decodes the reply with Gson and checks the status. Unauthorized outcomes are reported as
 * UnauthorizedException.
 */
package com.pelrator.mobile.servicios.liga;

import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.liga.ResponseComentariosDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestClientException;

public class ServicioDeComentarios extends ServiciosBasePelraTor {


	private String _idSesion;
	private Integer _idLiga;
	private TiposLigaConstantesDTO _tipo;



	public ServicioDeComentarios(Locale locale, String idSesion, Integer idLiga, TiposLigaConstantesDTO tipo) {
		super(locale);
		_idSesion = idSesion;
		_idLiga = idLiga;
		if (tipo == null)
		{
			_tipo = TiposLigaConstantesDTO.MODESTO;
		}else
		{
			_tipo = tipo;
		}
	}

	/**
	 * @return the response with the comments of the league
	 * @throws UnauthorizedException
	 */
	public ResponseComentariosDTO obtenerComentarios() throws UnauthorizedException,WebServiceStatusFailException {
		ResponseEntity<ResponseComentariosDTO> response = null;
		final HttpEntity<?> request;

		try {
			// The fc value "comentarios" selects the comments action, and the other entries pair
			// by index with idSesion, idLiga and tipo.
			final List<Object> valoresQueries = new ArrayList<Object>(
					Arrays.asList("Liga", "comentarios", _idSesion, _idLiga, _tipo.getCampo()));
			final List<String> valoresConstantes = new ArrayList<String>(
					Arrays.asList("s", "fc", "idSesion","idLiga","tipo"));
			// This list starts empty and is filled by restQueryString; its array form becomes the
			// URI variables of the exchange.
			List<Object> queryValuesAsObjects = new ArrayList<Object>();
			final String[] arrValoresConstantes = valoresConstantes.toArray(new String[valoresConstantes
					.size()]);

			final String actualUrl = LOGIN_API_URL + "?"
					+ restQueryString(arrValoresConstantes, valoresQueries.toArray(), queryValuesAsObjects);

			agregarCabeceras(getRequestHeaders());
			request = new HttpEntity<Object>(getRequestHeaders());
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
			response = getRestTemplate().exchange(actualUrl, HttpMethod.GET, request,
					ResponseComentariosDTO.class, queryValuesAsObjects.toArray());

			// A 401 status can come back without an exception, so it is checked before the OK test
			// and gives UnauthorizedException instead of WebServiceStatusFailException.
			if (response.getStatusCode() == HttpStatus.UNAUTHORIZED) {
				throw new UnauthorizedException();
			}
			if (response.getStatusCode() != HttpStatus.OK) {
				throw new WebServiceStatusFailException();
			}
		} catch (final RestClientException e) {
			// Here only the exception text is inspected: any message containing "401" is treated
			// as unauthorized.
			if (e.getMessage().contains("401")) {
				throw new UnauthorizedException();
			}
			throw e;
		}
		return response.getBody();
	}

}
