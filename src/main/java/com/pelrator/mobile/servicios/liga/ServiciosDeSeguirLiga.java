/*
 * Sends the Liga seguir and dejar actions as form-encoded POSTs and returns the ResponseLigasDTO
 * the server replies with. seguirLiga and dejarLiga both delegate to seguirRequestPost with the
 * same five parameters, differing only in fc. seguirRequestPost prepares the template and headers
 * itself on every call, and the public methods map a 401 in a RestClientException message to
 * UnauthorizedException.
 */
package com.pelrator.mobile.servicios.liga;

import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.liga.ResponseLigasDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.util.Locale;

import lombok.SneakyThrows;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;

public class ServiciosDeSeguirLiga extends ServiciosBasePelraTor {

	private String			 									_idSesion;
	private Integer 											_idLiga;
	private LigaDTO.TiposLigaConstantesDTO						_tipo;
	
	/**
	 * A null type becomes MODESTO, so _tipo.getCampo() in the public methods cannot hit a null
	 * _tipo.
	 */
	public ServiciosDeSeguirLiga(Locale locale, String idSesion, Integer idLiga, LigaDTO.TiposLigaConstantesDTO tipo) {
		super(locale, true);
		_idSesion = idSesion;
		_idLiga = idLiga;
		if(tipo == null) {
			_tipo = LigaDTO.TiposLigaConstantesDTO.MODESTO;
		} else {
			_tipo = tipo;
		}
	}
	
	@SneakyThrows
	private ResponseLigasDTO seguirRequestPost(String url, String[] paramNames, Object[] params) {
		HttpEntity<?>											httpEntity;
		MultiValueMap<String, ?>								body;
		ResponseEntity<ResponseLigasDTO>						response;

		response = null;
		try {
			// Runs before any header is touched, so the headers and content type set next apply to
			// what it prepares for this request.
			createHttpHeadersAndRestTemplate(true);
			agregarCabeceras(getRequestHeaders());	
			// The body is sent as form fields, so the content type is set to
			// application/x-www-form-urlencoded before the entity is built.
			getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);
			// paramNames and params are parallel arrays paired by position, e.g. s=Liga,
			// fc=seguir, idLiga, tipo, idSesion.
			body = postMultiValueParams(paramNames, params);
			httpEntity = new HttpEntity<Object>(body, getRequestHeaders());
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
			getRestTemplate().getMessageConverters().add(new StringHttpMessageConverter());
			response = getRestTemplate().exchange(url, HttpMethod.POST, httpEntity, ResponseLigasDTO.class);
			if (response.getStatusCode() != HttpStatus.OK) {
				throw new  WebServiceStatusFailException();
			}
		} catch (RestClientException e) {
			throw e;
		}			
		return response.getBody();
	}	
	
	public ResponseLigasDTO dejarLiga() throws UnauthorizedException, WebServiceStatusFailException {
		String 													url;
		
		url = LOGIN_API_URL;
		try {			
			// Unlike the GET services, idSesion is always included here, even when null or
			// NO_SESSION.
			return seguirRequestPost(url, new String []{"s","fc","idLiga","tipo","idSesion"}, new Object []{"Liga","dejar",_idLiga,_tipo.getCampo(),_idSesion});
		} catch (RestClientException e) {
			// A RestClientException whose message mentions 401 becomes UnauthorizedException;
			// others are rethrown unchanged.
			if(e.getMessage().contains("401")) {
				throw new UnauthorizedException();
			} else {
				throw e;
			}			
		}
	}
	
	public ResponseLigasDTO seguirLiga() throws UnauthorizedException, WebServiceStatusFailException {
		String 													url;
		
		url = LOGIN_API_URL;		
		try {
			// Identical to dejarLiga except that fc is seguir.
			return seguirRequestPost(url, new String []{"s","fc","idLiga","tipo","idSesion"}, new Object[]{"Liga","seguir",_idLiga,_tipo.getCampo(),_idSesion});
		} catch (RestClientException e) {
			if(e.getMessage().contains("401")) {
				throw new UnauthorizedException();
			} else {
				throw e;
			}			
		}
	}
	
}
