/*
 * Reads one message by id for a session with an HTTP GET. obtenerMensaje pairs field names with
 * values and builds the query string through the inherited restQueryString. It then passes the
 * full URL, and the list it gave restQueryString, to sendGetRequest, which returns the body on 200
 * OK. A RestClientException mentioning 401 becomes UnauthorizedException, and any other one is
 * rethrown.
 */
package com.pelrator.mobile.servicios.mensajes;

import com.pelrator.mobile.model.mensaje.ResponseLeerMensajeDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import lombok.SneakyThrows;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestClientException;

public class ServicioDeLeerMensaje extends ServiciosBasePelraTor {

	private String _idSesion;
	private Integer _idMensaje;
	
	public ServicioDeLeerMensaje(Locale locale,String idSesion,Integer idMensaje) {
		super(locale);
		
		_idSesion = idSesion;
		_idMensaje = idMensaje;
	}
	
	public ResponseLeerMensajeDTO obtenerMensaje() throws UnauthorizedException {
		
		String url = LOGIN_API_URL;
		
		try {
			// Values line up with nombres by index: s is Mensajes, fc is leer, idSesion is the
			// session and idmensaje is _idMensaje.
			List<Serializable> valores = Arrays.asList(new Serializable[] { "Mensajes", "leer", _idSesion, _idMensaje });
			List<Serializable> valoresList = new ArrayList<Serializable>(valores);
			
			List<String> nombresList = new ArrayList<String>(Arrays.asList(new String[] {"s","fc", "idSesion", "idmensaje"}));
			
			// The same list is given to restQueryString and then to exchange as URI template
			// variables, so both calls see one object.
			ArrayList<Object> parametros = new ArrayList<Object>();
			
			String[] nombres = nombresList.toArray(new String[nombresList.size()]);
			
			
			String urlCompleta = url + "?" + restQueryString(nombres, valoresList.toArray(), parametros);

			return sendGetRequest(urlCompleta, parametros);
			
		} catch (RestClientException e) {
			if (e.getMessage().contains("401"))
				throw new UnauthorizedException();
			else
				throw e;
		} 
	}

	
	@SneakyThrows
	protected ResponseLeerMensajeDTO sendGetRequest(String endpoint, List<Object> parametros) {
		
		ResponseLeerMensajeDTO link = null;		
		ResponseEntity<ResponseLeerMensajeDTO> estado = null;		
		
		try {
			HttpHeaders headers = getRequestHeaders();
			
			agregarCabeceras(headers);
			
			HttpEntity<?> requestEntity = new HttpEntity<Object>(getRequestHeaders());
			
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());

			// Any non-null list, even an empty one, takes the varargs exchange overload; only null
			// uses the overload without URI variables.
			if (parametros != null) {
				estado = getRestTemplate().exchange(endpoint, HttpMethod.GET, requestEntity, ResponseLeerMensajeDTO.class,
						parametros.toArray());
			} else {
				estado = getRestTemplate().exchange(endpoint, HttpMethod.GET, requestEntity, ResponseLeerMensajeDTO.class);
			}

			if (estado.getStatusCode() == HttpStatus.OK)
				link = estado.getBody();
			else			
				throw new WebServiceStatusFailException();

		} catch(RestClientException e) {
			throw e;
		}

		return link;
	}
	
}
