/*
 * Asks the remote API for partidosProximos at a given lat and lng. obtenerPartidosProximos sends
 * s=Liga, fc=partidosProximos, lat, lng and, when present, the session id, plus the league type,
 * as a GET query, and maps the JSON reply onto ResponseProximosPartidosDTO. An unauthorized
 * outcome is rethrown; every other failure gives null.
 */
package com.pelrator.mobile.servicios.liga;

import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.liga.ResponseProximosPartidosDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.GsonHttpMessageConverter;

public class ServiciosDePartidosProximos extends ServiciosBasePelraTor {

	private String			 									_idSesion;
	private LigaDTO.TiposLigaConstantesDTO 						_tipo;
	/**
	 * Kept as strings and passed unchanged as the lat and lng query parameters.
	 */
	private String 												_lat;	
	private String 												_lng;
	
	public ServiciosDePartidosProximos(Locale locale, String idSesion, LigaDTO.TiposLigaConstantesDTO tipo, String lat, String lng) {
		super(locale);
		_idSesion = idSesion;
		_lat = lat;
		_lng = lng;
		// Defaulting a null type to MODESTO means the tipo parameter is always present.
		if(tipo == null) {
			_tipo = LigaDTO.TiposLigaConstantesDTO.MODESTO;
		} else {
			_tipo = tipo;
		}
	}
	
	public ResponseProximosPartidosDTO obtenerPartidosProximos() throws UnauthorizedException, WebServiceStatusFailException {
		List<Serializable> 										params;
		List<String> 											paramNames;
		List<Object> 											tmpValues;
		ResponseEntity<ResponseProximosPartidosDTO> 			response;
		String[] 												paramNamesArray;
		String													url;
		
		response = null;
		url = LOGIN_API_URL;							
		try {
			// The two lists are paired by position; without a session they end as names [s, fc,
			// lat, lng, tipo].
			params = new ArrayList<Serializable>(Arrays.asList("Liga", "partidosProximos", _lat, _lng));
			paramNames = new ArrayList<String>(Arrays.asList("s","fc","lat","lng"));				
			// The session id is skipped when null or when it is the very GlobalValues.NO_SESSION
			// object (reference comparison).
			if(_idSesion != null && _idSesion != GlobalValues.NO_SESSION) {							
				params.add(_idSesion);
				paramNames.add("idSesion");
			}
			if(_tipo != null) {
				params.add(_tipo.getCampo());
				paramNames.add("tipo");
			}																	
			tmpValues = new ArrayList<Object>();				
			paramNamesArray = paramNames.toArray(new String[paramNames.size()]);							
			url += "?" + restQueryString(paramNamesArray, params.toArray(), tmpValues);
			agregarCabeceras(getRequestHeaders());
			HttpEntity <?> 											entity = new HttpEntity<Object>(getRequestHeaders());
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
			response = getRestTemplate().exchange(url, HttpMethod.GET, entity, ResponseProximosPartidosDTO.class, tmpValues.toArray());
			if(response.getStatusCode() == HttpStatus.UNAUTHORIZED) {
				throw new UnauthorizedException();
			} else if (response.getStatusCode() != HttpStatus.OK) {
				throw new  WebServiceStatusFailException();
			}
		} catch (Exception e) {
			// Unlike ServiciosDePartidosDeInteres, an UnauthorizedException raised by the status
			// check is rethrown here even if its message lacks 401. Any other failure resets
			// response to null, so the method returns null.
			if(e instanceof UnauthorizedException || (e.getMessage() != null && e.getMessage().contains("401"))) {
				throw new UnauthorizedException();
			} else {
				response = null;
				System.out.println("");
			}			
		}
		return response != null ? response.getBody() : null;		
	}
	
}
