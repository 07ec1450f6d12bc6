/*
 * Fetches continent lists from the web service with GET requests. Both public methods take the
 * same steps and differ only in the fc value: obtenerContinentes sends s=Continente with fc=lista,
 * and obtenerContinentesCompleto sends fc=listaCompleta. Each builds the query string with
 * restQueryString and appends it to LOGIN_API_URL. It then adds the headers and a Gson converter,
 * runs the exchange and maps the outcome to exceptions.
 */
package com.pelrator.mobile.servicios.situacion;

import com.pelrator.mobile.model.situacion.ResponseContinenteDTO;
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

public class ServicioDeContinentes extends ServiciosBasePelraTor{
	
	public ServicioDeContinentes(Locale locale) {
		super(locale);
	}

	

	/**
	 * Obtiene los continentes
	 * @return Responde con la respuesta del servicio web
	 * @throws UnauthorizedException 
	 * @throws WebServiceStatusFailException 
	 */
	public ResponseContinenteDTO obtenerContinentes() throws UnauthorizedException, WebServiceStatusFailException {
		String url = LOGIN_API_URL;
		ResponseEntity<ResponseContinenteDTO> response;

		try {
			// Values and keys are matched by index, which gives the query pairs s=Continente and
			// fc=lista.
			List<String> sList = new ArrayList<String>(Arrays.asList("Continente", "lista"));
			List<String> keysList = new ArrayList<String>(Arrays.asList("s", "fc"));
		
			List<Object> newValues = new ArrayList<Object>();
			String[] keys = keysList.toArray(new String[keysList.size()]);
			// newValues starts empty, and whatever restQueryString leaves in it is passed to
			// exchange as the URI template variables.
			String queryString = restQueryString(keys, sList.toArray(), newValues);
				
			url += "?" + queryString;

			agregarCabeceras(getRequestHeaders());

			// The entity carries only headers, because a GET sends no body.
			HttpEntity<List<Object>> request = new HttpEntity<List<Object>>(getRequestHeaders());
			
			// The Gson converter lets the JSON reply be read into ResponseContinenteDTO.
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());

			response = getRestTemplate().exchange(url, HttpMethod.GET, request, ResponseContinenteDTO.class, newValues.toArray());

			// An unauthorized status in the returned response is mapped the same way as a caught
			// 401, so callers get UnauthorizedException in both cases.
			if (response.getStatusCode() == HttpStatus.UNAUTHORIZED) {
				throw new UnauthorizedException();
			}
			
			// Any status other than 200 that is not unauthorized is treated as a failure.
			if (response.getStatusCode() != HttpStatus.OK) {
				throw new WebServiceStatusFailException();
			}
		} catch (RestClientException e) {
			// A RestClientException with "401" in its message becomes UnauthorizedException; any
			// other client error propagates unchanged.
			if (e.getMessage().contains("401")) {
				throw new UnauthorizedException();
			} else
				throw e;
		}
		return response.getBody();
	}

	
	/**
	 * Obtiene la lista completa de continentes
	 * @return Responde con la respuesta del servicio web
	 * @throws UnauthorizedException
	 * @throws WebServiceStatusFailException
	 */
	public ResponseContinenteDTO obtenerContinentesCompleto() throws UnauthorizedException, WebServiceStatusFailException {
		String url = LOGIN_API_URL;
		ResponseEntity<ResponseContinenteDTO> response;

		try {
			// This is the only difference from obtenerContinentes: fc=listaCompleta is sent
			// instead of fc=lista.
			List<String> sList = new ArrayList<String>(Arrays.asList("Continente", "listaCompleta"));
			List<String> keysList = new ArrayList<String>(Arrays.asList("s", "fc"));
		
			List<Object> newValues = new ArrayList<Object>();
			String[] keys = keysList.toArray(new String[keysList.size()]);
			String queryString = restQueryString(keys, sList.toArray(), newValues);
				
			url += "?" + queryString;

			agregarCabeceras(getRequestHeaders());

			HttpEntity<List<Object>> request = new HttpEntity<List<Object>>(getRequestHeaders());
			
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());

			response = getRestTemplate().exchange(url, HttpMethod.GET, request, ResponseContinenteDTO.class, newValues.toArray());

			// Status handling matches obtenerContinentes. A 401 in the response or in the message
			// gives UnauthorizedException, and any other non-200 status gives
			// WebServiceStatusFailException.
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
		return response.getBody();
	}
	
}
