/*
 * Lists the messages of one user for a session with an HTTP GET. obtenerMensajes pairs field names
 * with values and turns them into a query string through the inherited restQueryString. It then
 * calls sendGetRequest with the full URL and the list it gave restQueryString. sendGetRequest
 * returns the body on 200 OK and throws WebServiceStatusFailException otherwise. A
 * RestClientException whose message contains 401 becomes UnauthorizedException.
 */
package com.pelrator.mobile.servicios.mensajes;

import com.pelrator.mobile.model.mensaje.ResponseListarMensajesDTO;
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

public class ServicioDeListarMensajes extends ServiciosBasePelraTor {

	private String _idSesion;
	private Integer _idUsuario;	
	
	public ServicioDeListarMensajes(Locale locale,String idSesion,Integer idUsuario) {
		super(locale);
		
		_idSesion = idSesion;
		_idUsuario = idUsuario;
	}
	
	public ResponseListarMensajesDTO obtenerMensajes() throws UnauthorizedException {
		
		String url = LOGIN_API_URL;
		
		try {
			// Values keep the order of nombres: s is Mensajes, fc is listarmensajes, idSesion is
			// the session and idusuario is _idUsuario.
			List<Serializable> valores = Arrays.asList(new Serializable[] { "Mensajes", "listarmensajes", _idSesion, _idUsuario });
			List<Serializable> valoresList = new ArrayList<Serializable>(valores);
			
			List<String> nombresList = new ArrayList<String>(Arrays.asList(new String[] {"s","fc", "idSesion", "idusuario"}));
			
			// One list object is shared by restQueryString and the exchange call, where it
			// supplies the URI template variables.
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
	protected ResponseListarMensajesDTO sendGetRequest(String endpoint, List<Object> parametros) {
		
		ResponseListarMensajesDTO link = null;		
		ResponseEntity<ResponseListarMensajesDTO> estado = null;
		
		try {
			HttpHeaders headers = getRequestHeaders();
			
			agregarCabeceras(headers);
			
			HttpEntity<?> requestEntity = new HttpEntity<Object>(getRequestHeaders());
			
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());

			// A non-null list, even an empty one, goes to the varargs overload; only null uses the
			// overload without URI variables.
			if (parametros != null) {
				estado = getRestTemplate().exchange(endpoint, HttpMethod.GET, requestEntity, ResponseListarMensajesDTO.class,
						parametros.toArray());
			} else {
				estado = getRestTemplate().exchange(endpoint, HttpMethod.GET, requestEntity, ResponseListarMensajesDTO.class);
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
