/*
 * Fetches the sports of a country from the web service and returns only the PaisDTO part of the
 * reply. obtenerDeportes sends s=Deporte and fc=lista, plus idPais when the constructor was given
 * a country id. It builds the query string, adds the headers and a Gson converter, and runs the
 * GET. A 401 becomes UnauthorizedException, and any other non-200 status becomes
 * WebServiceStatusFailException.
 */
package com.pelrator.mobile.servicios.situacion;

import com.pelrator.mobile.model.situacion.PaisDTO;
import com.pelrator.mobile.model.situacion.ResponseDeporteDTO;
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

public class ServicioDeDeportes extends ServiciosBasePelraTor{

	/**
	 * The country filter; null leaves idPais out of the query.
	 */
	private Integer _idPais;
	
	/**
	 * Constructor del objeto de deporte pasando como argumento el locale
	 * @param locale
	 * @param idPais
	 */
	public ServicioDeDeportes(Locale locale, Integer idPais) {
		super(locale);
		_idPais = idPais;
	}

	/**
	 * Obtiene los deportes del sistema
	 * @return Responde con la respuesta del servicio web
	 * @throws WebServiceStatusFailException 
	 * @throws UnauthorizedException 
	 */
	public PaisDTO obtenerDeportes() throws UnauthorizedException, WebServiceStatusFailException  {
		String url = LOGIN_API_URL;
		ResponseEntity<ResponseDeporteDTO> response;

		try {
			// The value list holds Object because an Integer idPais may be added next to the
			// string values.
			List<Object> sList = new ArrayList<Object>(Arrays.asList("Deporte", "lista"));
			List<String> keysList = new ArrayList<String>(Arrays.asList("s", "fc"));
			
			// Keys and values are appended together so they stay paired. With idPais 34 the pairs
			// are s=Deporte, fc=lista and idPais=34.
			if (_idPais != null) {
				sList.add(_idPais);
				keysList.add("idPais");
			}
		
			List<Object> newValues = new ArrayList<Object>();
			String[] keys1 = keysList.toArray(new String[keysList.size()]);
			// newValues starts empty, and whatever restQueryString leaves in it is passed to
			// exchange as the URI template variables.
			String queryString = restQueryString(keys1, sList.toArray(), newValues);
				
			url += "?" + queryString;

			agregarCabeceras(getRequestHeaders());

			HttpEntity<List<Object>> request = new HttpEntity<List<Object>>(getRequestHeaders());
			
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());

			response = getRestTemplate().exchange(url, HttpMethod.GET, request, ResponseDeporteDTO.class, newValues.toArray());

			// An unauthorized status in the response and a caught 401 both end as
			// UnauthorizedException.
			if (response.getStatusCode() == HttpStatus.UNAUTHORIZED) {
				throw new UnauthorizedException();
			}

			if (response.getStatusCode() != HttpStatus.OK) {
				throw new WebServiceStatusFailException();
			}
		} catch (RestClientException e) {
			if (e.getMessage().contains("401")) {

				throw new UnauthorizedException();
			} else
				throw e;
		}
		// Only the country part of the body is returned; the ResponseDeporteDTO wrapper is
		// dropped.
		return response.getBody().getPais();
	}
	
}
