/*
 * Fetches the message count between a receiver and a sender for a session over HTTP GET.
 * obtenerNumeroDeMensajes pairs field names with values and lets the inherited restQueryString
 * turn them into a query string appended to LOGIN_API_URL. It then hands the full URL, plus the
 * list it gave restQueryString, to sendGetRequest. That method runs the exchange, returns the body
 * on 200 OK and throws WebServiceStatusFailException otherwise. The caller turns a
 * RestClientException whose message mentions 401 into UnauthorizedException.
 */
package com.pelrator.mobile.servicios.mensajes;

import com.pelrator.mobile.model.mensaje.ResponseContarMensajesDTO;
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

public class ServicioDeContarMensajes extends ServiciosBasePelraTor {

	private String _idSesion;
	private Integer _idReceptor;
	private Integer _idEmisor;	

	
	public ServicioDeContarMensajes(Locale locale,String idSesion,Integer idReceptor, Integer idEmisor) {
		super(locale);
		
		_idSesion = idSesion;
		_idReceptor = idReceptor;
		_idEmisor = idEmisor;
	}
	
	public ResponseContarMensajesDTO obtenerNumeroDeMensajes() throws UnauthorizedException, WebServiceStatusFailException {
		
		String url = LOGIN_API_URL;
		
		try {
			// Values keep the same index order as nombres, so s is Mensajes, fc is contarmensajes,
			// IDreceptor is _idReceptor and IDemisor is _idEmisor.
			List<Serializable> valores = Arrays.asList(new Serializable[] { "Mensajes", "contarmensajes", _idSesion, _idReceptor, _idEmisor });
			List<Serializable> valoresList = new ArrayList<Serializable>(valores);
			
			List<String> nombresList = new ArrayList<String>(Arrays.asList(new String[] {"s","fc", "idSesion", "IDreceptor", "IDemisor"}));
			
			// The same list object goes to restQueryString and then to sendGetRequest. Whatever
			// entries it holds after the first call are the URI template variables that exchange
			// uses.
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
	protected ResponseContarMensajesDTO sendGetRequest(String endpoint, List<Object> parametros) {
		
		ResponseContarMensajesDTO link = null;		
		ResponseEntity<ResponseContarMensajesDTO> estado = null;
		
		try {
			HttpHeaders headers = getRequestHeaders();
			
			agregarCabeceras(headers);
			
			HttpEntity<?> requestEntity = new HttpEntity<Object>(getRequestHeaders());
			
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());

			// A non-null list, even an empty one, takes the varargs exchange overload. Only null
			// uses the overload without URI variables.
			if (parametros != null) {
				estado = getRestTemplate().exchange(endpoint, HttpMethod.GET, requestEntity, ResponseContarMensajesDTO.class,
						parametros.toArray());
			} else {
				estado = getRestTemplate().exchange(endpoint, HttpMethod.GET, requestEntity, ResponseContarMensajesDTO.class);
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
