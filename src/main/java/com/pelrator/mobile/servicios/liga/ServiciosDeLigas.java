/*
 * Fetches league data from the remote API with Spring's RestTemplate. Each public method builds a
 * GET query from the league id, optional session id and league type held in the fields, then maps
 * the JSON reply onto a DTO. Every method follows the same order: parallel name and value lists, a
 * query string from restQueryString, headers through agregarCabeceras, a Gson converter, the
 * exchange, then a status check. The methods differ in the fc action value and in how failures
 * surface: obtenerInfoLiga swallows most errors and may return null, while the others rethrow.
 */
package com.pelrator.mobile.servicios.liga;

import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.liga.InfoLigaDTO;
import com.pelrator.mobile.model.liga.JornadaDTO;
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
import org.springframework.web.client.RestClientException;

public class ServiciosDeLigas extends ServiciosBasePelraTor {

	private String 												_idSesion;
	private Integer 											_idLiga;
	/**
	 * Only the five-argument constructor sets this, and only obtenerInfoJornada reads it; that
	 * method omits the idJornada parameter when it is null.
	 */
	private Integer 											_idJornada;
	/**
	 * Sent as the tipo parameter through getCampo(). It is never null after construction, because
	 * both constructors replace a null argument with MODESTO.
	 */
	private LigaDTO.TiposLigaConstantesDTO 						_tipo;
	
	public ServiciosDeLigas(Locale locale, String idSesion, Integer idLiga, LigaDTO.TiposLigaConstantesDTO tipo) {
		super(locale);
		_idSesion = idSesion;
		_idLiga = idLiga;
		// Because of this fallback, the _tipo null checks in the request methods always pass and
		// tipo is always sent.
		if(tipo == null) {
			_tipo = LigaDTO.TiposLigaConstantesDTO.MODESTO;
		} else {
			_tipo = tipo;
		}
	}
	
	/**
	 * Same as the four-argument form plus idJornada, which only obtenerInfoJornada sends.
	 */
	public ServiciosDeLigas(Locale locale, String idSesion, Integer idLiga, Integer idJornada, LigaDTO.TiposLigaConstantesDTO tipo) {
		super(locale);
		_idSesion = idSesion;
		_idLiga = idLiga;
		if(tipo == null) {
			_tipo = LigaDTO.TiposLigaConstantesDTO.MODESTO;
		} else {
			_tipo = tipo;
		}
		_idJornada = idJornada;
	}
	
	/**
	 * Requests fc=calendario. With a session and the default type, names end as [s, fc, idLiga,
	 * idSesion, tipo] and values as [Liga, calendario, idLiga, session, MODESTO's campo]. Both
	 * lists must keep the same length and order, because restQueryString receives them as parallel
	 * arrays.
	 */
	public InfoLigaDTO obtenerCalendario() throws UnauthorizedException, WebServiceStatusFailException {
		List<Serializable> 										params;
		List<String> 											paramNames;
		List<Object> 											tmpValues;
		ResponseEntity<InfoLigaDTO> 							response;
		String[] 												paramNamesArray;		
		String 													url;
		
		response = null;
		url = LOGIN_API_URL;						
		try {
			// Names and values are appended in pairs, so position i of params belongs to position
			// i of paramNames.
			params = new ArrayList<Serializable>(Arrays.asList("Liga", "calendario", _idLiga));
			paramNames = new ArrayList<String>(Arrays.asList("s","fc","idLiga"));					
			// The session id is sent only when it is non-null and is not the same object as
			// GlobalValues.NO_SESSION; the comparison is by reference.
			if(_idSesion != null && _idSesion != GlobalValues.NO_SESSION) {							
				params.add(_idSesion);
				paramNames.add("idSesion");
			}
			if(_tipo != null) {
				params.add(_tipo.getCampo());
				paramNames.add("tipo");
			}
			// tmpValues starts empty and is handed to restQueryString. Whatever it holds
			// afterwards is passed to exchange as the URI template variables.
			tmpValues = new ArrayList<Object>();				
			paramNamesArray = paramNames.toArray(new String[paramNames.size()]);						
			url += "?" + restQueryString(paramNamesArray, params.toArray(), tmpValues);
			// Headers are added to the shared request headers before the HttpEntity is built from
			// them, so the entity carries them.
			agregarCabeceras(getRequestHeaders());
			HttpEntity <?> 									entity = new HttpEntity<Object>(getRequestHeaders());						
			// Adds a Gson converter to the template's converter list before the exchange, so a
			// JSON body can be read into the DTO. This runs on every call.
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
			response = getRestTemplate().exchange(url, HttpMethod.GET, entity, InfoLigaDTO.class, tmpValues.toArray());			
			// A 401 status becomes UnauthorizedException and any other non-200 status becomes
			// WebServiceStatusFailException, so the body is returned only for 200.
			if(response.getStatusCode() == HttpStatus.UNAUTHORIZED) {
				throw new UnauthorizedException();
			} else if (response.getStatusCode() != HttpStatus.OK) {
				throw new  WebServiceStatusFailException();
			}			
		} catch (RestClientException e) {
			// A RestClientException whose message mentions 401 is turned into
			// UnauthorizedException; every other client error is rethrown unchanged.
			if(e.getMessage().contains("401")) {
				throw new UnauthorizedException();
			} else {
				throw e;
			}			
		}
		return response.getBody();
	}
	
	/**
	 * Requests fc=jornada. It also sends idJornada when the constructor supplied one, e.g. names
	 * [s, fc, idLiga, tipo, idJornada] when there is no session.
	 */
	public JornadaDTO obtenerInfoJornada() throws UnauthorizedException, WebServiceStatusFailException {
		List<Serializable> 										params;
		List<String> 											paramNames;
		List<Object> 											tmpValues;
		ResponseEntity<JornadaDTO>								response;
		String[] 												paramNamesArray;		
		String 													url;
		
		response = null;
		url = LOGIN_API_URL;						
		try {
			params = new ArrayList<Serializable>(Arrays.asList("Liga", "jornada", _idLiga));
			paramNames = new ArrayList<String>(Arrays.asList("s","fc","idLiga"));					
			if(_idSesion != null && _idSesion != GlobalValues.NO_SESSION) {							
				params.add(_idSesion);
				paramNames.add("idSesion");					
			}
			if(_tipo != null) {
				params.add(_tipo.getCampo());
				paramNames.add("tipo");
			}
			if(_idJornada != null) {
				params.add(_idJornada);
				paramNames.add("idJornada");
			}
			tmpValues = new ArrayList<Object>();								
			paramNamesArray = paramNames.toArray(new String[paramNames.size()]);
			url += "?" + restQueryString(paramNamesArray, params.toArray(), tmpValues);
			agregarCabeceras(getRequestHeaders());
			HttpEntity <?> 									entity = new HttpEntity<Object>(getRequestHeaders());
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());			
			response = getRestTemplate().exchange(url, HttpMethod.GET, entity, JornadaDTO.class, tmpValues.toArray());
			if(response.getStatusCode() == HttpStatus.UNAUTHORIZED) {
				throw new UnauthorizedException();
			} else if (response.getStatusCode() != HttpStatus.OK) {
				throw new  WebServiceStatusFailException();
			}			
		} catch (RestClientException e) {
			if(e.getMessage().contains("401")) {
				throw new UnauthorizedException();
			} else {
				throw e;
			}			
		}
		return response.getBody();
	}
	
	/**
	 * Requests fc=jornadaActual with the same parameters as obtenerCalendario. No idJornada is
	 * sent, even if one was given to the constructor.
	 */
	public JornadaDTO obtenerInfoJornadaActual() throws UnauthorizedException, WebServiceStatusFailException {
		List<Serializable> 										params;
		List<String> 											paramNames;
		List<Object> 											tmpValues;
		ResponseEntity<JornadaDTO>								response;
		String[] 												paramNamesArray;		
		String 													url;
		
		response = null;
		url = LOGIN_API_URL;						
		try {
			params = new ArrayList<Serializable>(Arrays.asList("Liga", "jornadaActual", _idLiga));
			paramNames = new ArrayList<String>(Arrays.asList("s","fc","idLiga"));			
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
			HttpEntity <?> 									httpEntity = new HttpEntity<Object>(getRequestHeaders());
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());			
			response = getRestTemplate().exchange(url, HttpMethod.GET, httpEntity, JornadaDTO.class, tmpValues.toArray());
			if(response.getStatusCode() == HttpStatus.UNAUTHORIZED) {
				throw new UnauthorizedException();
			} else if (response.getStatusCode() != HttpStatus.OK) {
				throw new  WebServiceStatusFailException();
			}			
		} catch (RestClientException e) {
			if(e.getMessage().contains("401")) {
				throw new UnauthorizedException();
			} else {
				throw e;
			}			
		}
		return response.getBody();
	}
	
	/**
	 * Requests fc=liga. Unlike its siblings it catches every Exception, so a caller must handle a
	 * null result as well as UnauthorizedException.
	 */
	public InfoLigaDTO obtenerInfoLiga() throws UnauthorizedException, WebServiceStatusFailException {
		List<Serializable> 										params;
		List<String> 											paramNames;
		List<Object> 											tmpValues;
		ResponseEntity<InfoLigaDTO> 							response;
		String[] 												paramNamesArray;		
		String 													url;
		
		response = null;
		url = LOGIN_API_URL;						
		try {
			params = new ArrayList<Serializable>(Arrays.asList("Liga", "liga", _idLiga));
			paramNames = new ArrayList<String>(Arrays.asList("s","fc","idLiga"));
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
			response = getRestTemplate().exchange(url, HttpMethod.GET, entity, InfoLigaDTO.class, tmpValues.toArray());
			if(response.getStatusCode() == HttpStatus.UNAUTHORIZED) {
				throw new UnauthorizedException();
			} else if (response.getStatusCode() != HttpStatus.OK) {
				throw new  WebServiceStatusFailException();
			}
		} catch (Exception e) {
			if(e.getMessage() != null && e.getMessage().contains("401")) {
				throw new UnauthorizedException();
			} else {
				System.out.println("");
			}			
		}
		return response != null ? response.getBody() : null;		
	}
	
	/**
	 * Requests fc=jornadaClasificacion and maps the reply to InfoLigaDTO, with the same parameters
	 * and error handling as obtenerCalendario.
	 */
	public InfoLigaDTO obtenerInfoLigaJornadaActual() throws UnauthorizedException, WebServiceStatusFailException {
		List<Serializable> 										params;
		List<String> 											paramNames;
		List<Object> 											tmpValues;
		ResponseEntity<InfoLigaDTO> 							response;
		String[] 												paramNamesArray;		
		String 													url;
		
		response = null;
		url = LOGIN_API_URL;						
		try {
			params = new ArrayList<Serializable>(Arrays.asList("Liga", "jornadaClasificacion", _idLiga));
			paramNames = new ArrayList<String>(Arrays.asList("s","fc","idLiga"));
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
			response = getRestTemplate().exchange(url, HttpMethod.GET, entity, InfoLigaDTO.class, tmpValues.toArray());
			if(response.getStatusCode() == HttpStatus.UNAUTHORIZED) {
				throw new UnauthorizedException();
			} else if (response.getStatusCode() != HttpStatus.OK) {
				throw new  WebServiceStatusFailException();
			}
		} catch (RestClientException e) {
			if(e.getMessage().contains("401")) {
				throw new UnauthorizedException();
			} else {
				throw e;
			}			
		}
		return response.getBody();
	}

}
