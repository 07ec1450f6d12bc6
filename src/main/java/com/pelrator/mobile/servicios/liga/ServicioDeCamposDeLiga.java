/*
 * Fetches a league's fields (campos) with one GET to the API and returns them as
 * ResponseCamposLigaDTO. The constructor keeps the session, the league id and a league type that
 * defaults to MODESTO. obtenerCampos builds the query string from parallel name and value lists,
 * sends the request with Gson conversion, and maps 401 responses or errors to
 * UnauthorizedException.
 */
package com.pelrator.mobile.servicios.liga;

import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.liga.ResponseCamposLigaDTO;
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

public class ServicioDeCamposDeLiga extends ServiciosBasePelraTor {


	private String _idSesion;
	private Integer _idLiga;
	private TiposLigaConstantesDTO _tipo;



	public ServicioDeCamposDeLiga(Locale locale, String idSesion, Integer idLiga, TiposLigaConstantesDTO tipo) {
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
	 * @return the response with the fields of the league
	 * @throws UnauthorizedException
	 */
	public ResponseCamposLigaDTO obtenerCampos() throws UnauthorizedException,WebServiceStatusFailException {
		ResponseEntity<ResponseCamposLigaDTO> response = null;
		final HttpEntity<?> request;

		try {
			// Values match names by position: "Liga" is s, "camposByLiga" is fc, and the league
			// type's campo is sent last as tipo.
			final List<Object> valoresQueries = new ArrayList<Object>(
					Arrays.asList("Liga", "camposByLiga", _idSesion, _idLiga, _tipo.getCampo()));
			final List<String> valoresConstantes = new ArrayList<String>(
					Arrays.asList("s", "fc", "idSesion","idLiga","tipo"));
			// restQueryString fills this empty list, and its contents go to exchange as URI
			// variables for the URL it returns.
			List<Object> queryValuesAsObjects = new ArrayList<Object>();
			final String[] arrValoresConstantes = valoresConstantes.toArray(new String[valoresConstantes
					.size()]);

			final String actualUrl = LOGIN_API_URL + "?"
					+ restQueryString(arrValoresConstantes, valoresQueries.toArray(), queryValuesAsObjects);

			agregarCabeceras(getRequestHeaders());
			request = new HttpEntity<Object>(getRequestHeaders());
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
			response = getRestTemplate().exchange(actualUrl, HttpMethod.GET, request,
					ResponseCamposLigaDTO.class, queryValuesAsObjects.toArray());

			// A 401 that comes back as a response instead of an exception is still reported as
			// UnauthorizedException. This check runs before the generic non-200 check.
			if (response.getStatusCode() == HttpStatus.UNAUTHORIZED) {
				throw new UnauthorizedException();
			}
			if (response.getStatusCode() != HttpStatus.OK) {
				throw new WebServiceStatusFailException();
			}
		} catch (final RestClientException e) {
			// Errors whose message mentions 401 become UnauthorizedException; all other
			// RestClientExceptions are rethrown.
			if (e.getMessage().contains("401")) {
				throw new UnauthorizedException();
			}
			throw e;
		}
		return response.getBody();
	}

}
