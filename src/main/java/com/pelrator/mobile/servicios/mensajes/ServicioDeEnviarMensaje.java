/*
 * Sends a message to a receiver for a session by POSTing form-encoded fields to LOGIN_API_URL and
 * returns the parsed ResponseMensajeDTO. The short constructor sets only session, receiver and
 * text; the long one also sets sender, tipo, idtipo, opcional and tipoopci. enviarMensaje always
 * sends five base pairs and appends each optional field only when it is non-null. sendRequestPost
 * then returns the body on 200 OK or throws WebServiceStatusFailException. A RestClientException
 * whose message contains 401 becomes UnauthorizedException.
 */
package com.pelrator.mobile.servicios.mensajes;

import com.pelrator.mobile.model.mensaje.ResponseMensajeDTO;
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

public class ServicioDeEnviarMensaje extends ServiciosBasePelraTor {

	private String _mensaje;
	private String _idSesion;
	private Integer _idReceptor;
	private Integer _idEmisor;
	private String _tipo;
	private Integer _idtipo;
	private String _opcional;
	private String _tipoopci;
		
	/**
	 * Leaves every optional field null, so enviarMensaje sends only s, fc, idSesion, idreceptor
	 * and mensaje.
	 */
	public ServicioDeEnviarMensaje(Locale locale,String idSesion,Integer idReceptor, String mensaje) {		
		super(locale,true);
		
		_idSesion = idSesion;
		_idReceptor = idReceptor;
		_mensaje = mensaje;
	}
	
	public ServicioDeEnviarMensaje(Locale locale,String idSesion,Integer idReceptor, String mensaje, Integer idEmisor, String tipo, Integer idtipo, String opcional, String tipoopci) {		
		super(locale,true);
		
		_idSesion = idSesion;
		_idReceptor = idReceptor;
		_mensaje = mensaje;
		_idEmisor = idEmisor;
		_tipo = tipo;
		_idtipo = idtipo;
		_opcional = opcional;
		_tipoopci = tipoopci;
	}
		
	@SneakyThrows
	private ResponseMensajeDTO sendRequestPost(String endpoint, String[] nombres, Object[] parametros) {
		
		ResponseMensajeDTO link = null;		
		ResponseEntity<ResponseMensajeDTO> estado = null;

		try {
					
			createHttpHeadersAndRestTemplate(true);
		        
			HttpHeaders headers= getRequestHeaders();
			
			agregarCabeceras(headers);
			
			// The form-urlencoded content type is set on the headers before the entity is built
			// from them.
			headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
		        
			MultiValueMap<String, String> params = postMultiValueParams(nombres, parametros);
		
			HttpEntity<?> requestEntity = new HttpEntity<>(params,getRequestHeaders());
			
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
	        getRestTemplate().getMessageConverters().add(new StringHttpMessageConverter());
	        
	        // The reply is read as ResponseMensajeDTO using the converters added just above. Any
	        // status other than 200 OK becomes WebServiceStatusFailException, which @SneakyThrows
	        // lets out without a declaration.
	        estado = getRestTemplate().exchange(endpoint, HttpMethod.POST, requestEntity, ResponseMensajeDTO.class);
	        
	        if (estado.getStatusCode() == HttpStatus.OK)
	        	link = estado.getBody();
	        else			
				throw new WebServiceStatusFailException();		        
		} catch (RestClientException e) {

			throw e;
		}

		return link;
	}
	
	public ResponseMensajeDTO enviarMensaje () throws UnauthorizedException, WebServiceStatusFailException {
		
		String url = LOGIN_API_URL;
		
		try {
			
			// _idReceptor must be non-null because toString is called on it; _mensaje goes in as
			// given.
			List<String> parametros = new ArrayList<String>(Arrays.asList(new String[] { "Mensajes", "enviarmensaje", _idSesion,_idReceptor.toString(),_mensaje }));
			List<String> nombres = new ArrayList<String>(Arrays.asList(new String[] {"s","fc", "idSesion", "idreceptor", "mensaje"}));
			
			// Each optional field is appended to both lists at once, keeping names and values
			// aligned by index. With idEmisor 7, tipo null and idtipo 3, the names become s, fc,
			// idSesion, idreceptor, mensaje, idEmisor, idtipo, and the values end with 7 and 3.
			if (_idEmisor != null)
			{
				parametros.add(_idEmisor.toString());
				nombres.add("idEmisor");
			}
			
			if (_tipo != null)
			{
				parametros.add(_tipo);
				nombres.add("tipo");
			}
			
			if (_idtipo != null)
			{
				parametros.add(_idtipo.toString());
				nombres.add("idtipo");
			}
			
			if (_opcional != null)
			{
				parametros.add(_opcional);
				nombres.add("opcional");
			}
			
			if (_tipoopci != null)
			{
				parametros.add(_tipoopci);
				nombres.add("tipoopci");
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
