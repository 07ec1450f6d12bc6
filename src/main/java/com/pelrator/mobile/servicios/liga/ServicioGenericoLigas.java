/*
 * Lists leagues with one GET to the API, filtered by whichever of session, type, region, category
 * and sport are set, and returns the reply as LigaDTO. Two constructors differ only in whether a
 * sport id is given. obtenerLigas starts from the fixed s and fc pair and appends one name and
 * value pair for each filter that is present. It then builds the URL, exchanges with Gson
 * conversion and maps 401 outcomes to UnauthorizedException.
 */
package com.pelrator.mobile.servicios.liga;

import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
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

public class ServicioGenericoLigas extends ServiciosBasePelraTor {


	private String _idSesion;
	private Integer _idRegion;
	private Integer _idCategoria;
	/**
	 * This stays null unless the six-argument constructor is used, and then no idDeporte parameter
	 * is sent.
	 */
	private Integer _idDeporte = null;
	private TiposLigaConstantesDTO _tipo;



	public ServicioGenericoLigas(Locale locale, String idSesion, Integer idRegion, Integer idCategoria, TiposLigaConstantesDTO tipo) {
		super(locale);
		_idSesion = idSesion;
		_idRegion = idRegion;
		_idCategoria = idCategoria;
		// Unlike the other league services, a null type is kept as it is, and it leaves the tipo
		// parameter out of the request.
		_tipo = tipo;
	}
	public ServicioGenericoLigas(Locale locale, String idSesion, Integer idRegion, Integer idCategoria, Integer idDeporte, TiposLigaConstantesDTO tipo) {
		super(locale);
		_idSesion = idSesion;
		_idRegion = idRegion;
		_idCategoria = idCategoria;
		_idDeporte = idDeporte;
		_tipo = tipo;
	}

	/**
	 * @return LigaDTO with the leagues matching the given filters
	 * @throws UnauthorizedException
	 */
	public LigaDTO obtenerLigas() throws UnauthorizedException,WebServiceStatusFailException {
		ResponseEntity<LigaDTO> response = null;
		final HttpEntity<?> request;

		try {
			final List<Object> valoresQueries = new ArrayList<Object>(
					Arrays.asList("Liga", "lista"));
			final List<String> valoresConstantes = new ArrayList<String>(
					Arrays.asList("s", "fc"));
			// The session goes out only when it is present and differs from
			// GlobalValues.NO_SESSION, so callers without a session can still list leagues.
			if (_idSesion != null && !_idSesion.equals(GlobalValues.NO_SESSION))
			{
				valoresQueries.add(_idSesion);
				valoresConstantes.add("idSesion");
			}
			// Each filter adds its value and its name together, which keeps the two lists the same
			// length. For example, with only a region of 3 set, the pairs are s=Liga, fc=lista,
			// idRegion=3.
			if (_tipo != null)
			{
				valoresQueries.add(_tipo.getCampo());
				valoresConstantes.add("tipo");
			}
			if (_idRegion != null)
			{
				valoresQueries.add(_idRegion);
				valoresConstantes.add("idRegion");
			}
			if (_idCategoria != null)
			{
				valoresQueries.add(_idCategoria);
				valoresConstantes.add("idCategoria");
			}
			if (_idDeporte != null)
			{
				valoresQueries.add(_idDeporte);
				valoresConstantes.add("idDeporte");
			}

			// restQueryString fills this list, and its contents are passed to exchange as URI
			// variables.
			List<Object> queryValuesAsObjects = new ArrayList<Object>();
			final String[] arrValoresConstantes = valoresConstantes.toArray(new String[valoresConstantes
					.size()]);

			final String actualUrl = LOGIN_API_URL + "?"
					+ restQueryString(arrValoresConstantes, valoresQueries.toArray(), queryValuesAsObjects);

			agregarCabeceras(getRequestHeaders());
			request = new HttpEntity<Object>(getRequestHeaders());
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
			response = getRestTemplate().exchange(actualUrl, HttpMethod.GET, request,
					LigaDTO.class, queryValuesAsObjects.toArray());

			// An UNAUTHORIZED status is reported as UnauthorizedException; any other status except
			// 200 raises WebServiceStatusFailException.
			if (response.getStatusCode() == HttpStatus.UNAUTHORIZED) {
				throw new UnauthorizedException();
			}
			if (response.getStatusCode() != HttpStatus.OK) {
				throw new WebServiceStatusFailException();
			}
		} catch (final RestClientException e) {
			// A RestClientException whose message contains "401" is turned into
			// UnauthorizedException; all other such exceptions are rethrown.
			if (e.getMessage().contains("401")) {
				throw new UnauthorizedException();
			}
			throw e;
		}
		return response.getBody();
	}

}
