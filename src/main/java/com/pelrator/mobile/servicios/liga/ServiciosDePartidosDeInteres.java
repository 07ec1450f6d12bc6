/*
 * Asks the remote API for partidosInteres at a given lat and lng. obtenerPartidosInteres sends
 * s=Liga, fc=partidosInteres, lat and lng, plus the session id and league type from the fields, as
 * a GET query, and maps the JSON reply onto ResponsePartidosInteresDTO. Failures other than a 401
 * give null rather than an exception.
 */
package com.pelrator.mobile.servicios.liga;

import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.liga.ResponsePartidosInteresDTO;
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

public class ServiciosDePartidosDeInteres extends ServiciosBasePelraTor {

	private String			 									_idSesion;
	private LigaDTO.TiposLigaConstantesDTO						_tipo;
	/**
	 * lat and lng are stored as strings and sent unchanged as the lat and lng query parameters;
	 * nothing here parses or range-checks them.
	 */
	private String 												_lat;	
	private String 												_lng;
	
	public ServiciosDePartidosDeInteres(Locale locale, String idSesion, LigaDTO.TiposLigaConstantesDTO tipo, String lat, String lng) {
		super(locale);
		_idSesion = idSesion;
		_lat = lat;
		_lng = lng;
		// A null type defaults to MODESTO, so tipo is always sent.
		if(tipo == null) {
			_tipo = LigaDTO.TiposLigaConstantesDTO.MODESTO;
		} else {
			_tipo = tipo;
		}
	}
	
	public ResponsePartidosInteresDTO obtenerPartidosInteres() throws UnauthorizedException, WebServiceStatusFailException {
		List<Serializable> 										params;
		List<String> 											paramNames;
		List<Object> 											tmpValues;
		ResponseEntity<ResponsePartidosInteresDTO> 				response;
		String[] 												paramNamesArray;
		String													url;
		
		response = null;
		url = LOGIN_API_URL;							
		try {
			// Positions in params and paramNames must line up; with a session the names end as [s,
			// fc, lat, lng, idSesion, tipo].
			params = new ArrayList<Serializable>(Arrays.asList("Liga", "partidosInteres", _lat, _lng));
			paramNames = new ArrayList<String>(Arrays.asList("s","fc","lat","lng"));
			// The session id is added only when non-null and not the same object as
			// GlobalValues.NO_SESSION (reference comparison).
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
			HttpEntity <?> 									entity = new HttpEntity<Object>(getRequestHeaders());
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
			response = getRestTemplate().exchange(url, HttpMethod.GET, entity, ResponsePartidosInteresDTO.class, tmpValues.toArray());
			if(response.getStatusCode() == HttpStatus.UNAUTHORIZED) {
				throw new UnauthorizedException();
			} else if (response.getStatusCode() != HttpStatus.OK) {
				throw new  WebServiceStatusFailException();
			}
		} catch (Exception e) {
			if(e.getMessage() != null && e.getMessage().contains("401")) {
				throw new UnauthorizedException();
			} else {
				response = null;
				System.out.println("");
			}			
		}
		return response != null ? response.getBody() : null;		
	}
	
}
