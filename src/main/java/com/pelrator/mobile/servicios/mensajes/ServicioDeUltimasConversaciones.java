/*
 * Fetches a session's latest conversations, starting at an offset, with an HTTP GET.
 * obtenerConversaciones pairs field names with values, builds the query string through the
 * inherited restQueryString and appends it to LOGIN_API_URL. It passes that URL and the list it
 * gave restQueryString to sendGetRequest. sendGetRequest returns the body only on 200 OK and
 * otherwise throws WebServiceStatusFailException. A RestClientException mentioning 401 becomes
 * UnauthorizedException.
 */
package com.pelrator.mobile.servicios.mensajes;

import com.pelrator.mobile.model.mensaje.ResponseUltimasConversacionesDTO;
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

public class ServicioDeUltimasConversaciones extends ServiciosBasePelraTor {

	private String _idSesion;
	private Integer _inicio;
	
	public ServicioDeUltimasConversaciones(Locale locale,String idSesion, Integer inicio) {
		super(locale);
		
		_idSesion = idSesion;
		// Stored as given; unlike the conversation service, no default of 0 is applied when inicio
		// is null.
		_inicio = inicio;
	}
	
	public ResponseUltimasConversacionesDTO obtenerConversaciones() throws UnauthorizedException, WebServiceStatusFailException {
		
		String url = LOGIN_API_URL;
		
		try {
			// Values pair with nombres by index, so inicio 20 sends s=Mensajes,
			// fc=ultimasConversaciones, the session id and inicio=20.
			List<Serializable> valores = Arrays.asList(new Serializable[] { "Mensajes", "ultimasConversaciones", _idSesion, _inicio });
			List<Serializable> valoresList = new ArrayList<Serializable>(valores);			
				
			List<String> nombresList = new ArrayList<String>(Arrays.asList(new String[] {"s","fc", "idSesion", "inicio"}));		
			// The same list goes to restQueryString and then to sendGetRequest as URI template
			// variables.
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
	protected ResponseUltimasConversacionesDTO sendGetRequest(String endpoint, List<Object> parametros) {
		
		ResponseUltimasConversacionesDTO link = null;		
		ResponseEntity<ResponseUltimasConversacionesDTO> estado = null;
		
		try {
			HttpHeaders headers = getRequestHeaders();
			
			agregarCabeceras(headers);
			
			HttpEntity<?> requestEntity = new HttpEntity<Object>(getRequestHeaders());
			
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());

			// A non-null list, even an empty one, takes the varargs exchange overload; only null
			// uses the plain one.
			if (parametros != null) {
				estado = getRestTemplate().exchange(endpoint, HttpMethod.GET, requestEntity, ResponseUltimasConversacionesDTO.class,
						parametros.toArray());
			} else {
				estado = getRestTemplate().exchange(endpoint, HttpMethod.GET, requestEntity, ResponseUltimasConversacionesDTO.class);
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
