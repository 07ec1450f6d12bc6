/*
 * Loads the messages of one conversation for a session by POSTing form-encoded fields to
 * LOGIN_API_URL. obtenerConversacion builds parallel name and value lists, adding IDemisor only
 * when a sender id is set, and passes them as arrays to sendRequestPost. sendRequestPost turns the
 * pairs into a form body and returns the response body only on 200 OK. Otherwise it throws
 * WebServiceStatusFailException. A RestClientException whose message contains 401 becomes
 * UnauthorizedException.
 */
package com.pelrator.mobile.servicios.mensajes;

import com.pelrator.mobile.model.mensaje.ResponseConversacionMensajeDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import lombok.SneakyThrows;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;

public class ServicioDeConversacion extends ServiciosBasePelraTor {

	private String _idSesion;
	private Integer _idReceptor;
	private Integer _idEmisor;
	private Integer _inicio;	
		
	public ServicioDeConversacion(Locale locale,String idSesion,Integer idReceptor, Integer idEmisor, Integer inicio) {		
		super(locale,true);
		
		_idSesion = idSesion;
		_idReceptor = idReceptor;
		_idEmisor = idEmisor;
		
		// A null start offset becomes 0, so obtenerConversacion can always call toString on
		// _inicio.
		if (inicio == null)
			_inicio = 0;
		else
			_inicio = inicio;
	}
		
	@SneakyThrows
	private ResponseConversacionMensajeDTO sendRequestPost(String endpoint, String[] nombres, Object[] parametros) {
		
		ResponseConversacionMensajeDTO link = null;		
		ResponseEntity<ResponseConversacionMensajeDTO> estado = null;

		try {
						
			// Runs before any header or template access in this method, so the getRequestHeaders
			// and getRestTemplate calls below all come after it.
			createHttpHeadersAndRestTemplate(true);
		        
			HttpHeaders headers= getRequestHeaders();
			
			agregarCabeceras(headers);
			
			// The content type is set on the headers before the entity is built, so the pairs from
			// postMultiValueParams are declared as a form-urlencoded body.
			headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
		        
			MultiValueMap<String, String> params = postMultiValueParams(nombres, parametros);
		
			HttpEntity<?> requestEntity = new HttpEntity<>(params,getRequestHeaders());
			
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
	        getRestTemplate().getMessageConverters().add(new StringHttpMessageConverter());
	        
	        estado = getRestTemplate().exchange(endpoint, HttpMethod.POST, requestEntity, ResponseConversacionMensajeDTO.class);
	        
	        if (estado.getStatusCode() == HttpStatus.OK)
	        	link = estado.getBody();
	        else			
				throw new WebServiceStatusFailException();		        
		} catch (RestClientException e) {

			throw e;
		}

		return link;
	}
	
	public ResponseConversacionMensajeDTO obtenerConversacion () throws UnauthorizedException, WebServiceStatusFailException {
		
		String url = LOGIN_API_URL;
		
		try {
			
			// Every value is a String, and _idReceptor must be non-null because toString is called
			// on it. Values pair with nombres by index, so receptor 12 with inicio 20 sends
			// IDreceptor=12 and inicio=20.
			List<String> parametros = new ArrayList<String>(Arrays.asList(new String[] { "Mensajes", "conversacion", _idSesion, _idReceptor.toString(), _inicio.toString() }));
			List<String> nombres = new ArrayList<String>(Arrays.asList(new String[] {"s","fc", "idSesion", "IDreceptor", "inicio"}));
			
			// The optional sender id is appended to both lists together so names and values stay
			// aligned. Without it, only the five base pairs are sent.
			if (_idEmisor != null)
			{
				parametros.add(_idEmisor.toString());
				nombres.add("IDemisor");
			}
			
			return sendRequestPost(url,nombres.toArray(new String[nombres.size()]),parametros.toArray(new String[parametros.size()]));
		}
		catch (RestClientException e) {
			
			if (e.getMessage().contains("401")) {
				throw new UnauthorizedException();
			} else {
				throw e;
			}
		}
	}
	
}
