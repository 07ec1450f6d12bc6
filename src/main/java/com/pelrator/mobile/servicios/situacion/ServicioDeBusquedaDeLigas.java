/*
 * Searches for leagues that match a text, using a GET to the web service, and returns the parsed
 * result. obtenerLigas always sends s=Buscador and adds busqueda only when a search text was
 * given. It then builds the query string with restQueryString, attaches the headers, adds a Gson
 * converter and runs the exchange. A non-200 status raises WebServiceStatusFailException, and a
 * RestClientException whose message contains "401" becomes UnauthorizedException.
 */
package com.pelrator.mobile.servicios.situacion;

import com.pelrator.mobile.model.situacion.ResponseSearchLigas;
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

public class ServicioDeBusquedaDeLigas extends ServiciosBasePelraTor{

	/**
	 * The search text; null means the request carries no busqueda parameter.
	 */
	private String _cadena;
	
	/**
	 * Constructor del objeto de busqueda de ligas pasando como argumento el locale
	 * @param locale
	 * @param cadena texto a buscar
	 */
	public ServicioDeBusquedaDeLigas(Locale locale, String cadena) {
		super(locale);
		_cadena = cadena;
	}

	/**
	 * Busca las ligas que coinciden con la cadena indicada
	 * @return Responde con la respuesta del servicio web
	 * @throws WebServiceStatusFailException 
	 * @throws UnauthorizedException 
	 */
	public ResponseSearchLigas obtenerLigas() throws UnauthorizedException, WebServiceStatusFailException  {
		String url = LOGIN_API_URL;
		ResponseEntity<ResponseSearchLigas> response;

		try {
			List<String> sList = new ArrayList<String>(Arrays.asList("Buscador"));
			List<String> keysList = new ArrayList<String>(Arrays.asList("s"));
			
			// Keys and values grow in step so they stay paired by index. With "copa" the pairs are
			// s=Buscador and busqueda=copa; with null only s=Buscador is sent.
			if (_cadena != null) {
				sList.add(_cadena);
				keysList.add("busqueda");
			}
		
			List<Object> newValues = new ArrayList<Object>();
			String[] keys1 = keysList.toArray(new String[keysList.size()]);
			// newValues starts empty, and whatever restQueryString leaves in it is passed to
			// exchange as the URI template variables.
			String queryString = restQueryString(keys1, sList.toArray(), newValues);
				
			url += "?" + queryString;

			agregarCabeceras(getRequestHeaders());

			// The entity carries only headers, because a GET sends no body.
			HttpEntity<List<Object>> request = new HttpEntity<List<Object>>(getRequestHeaders());
			
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());

			response = getRestTemplate().exchange(url, HttpMethod.GET, request, ResponseSearchLigas.class, newValues.toArray());
			
			if (response.getStatusCode() != HttpStatus.OK) {
				throw new WebServiceStatusFailException();
			}
		} catch (RestClientException e) {
			if (e.getMessage().contains("401")) {
				throw new UnauthorizedException();
			} else
				throw e;
		}
		return response.getBody();
	}
	
}
