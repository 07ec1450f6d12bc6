/*
 * Asks the remote service to delete a session's conversation with one participant. It posts
 * operation fields through the inherited genericRequestPost and casts the reply to BaseDTO. A
 * RestClientException whose message contains 401 becomes UnauthorizedException, and any other one
 * is rethrown unchanged.
 */
package com.pelrator.mobile.servicios.mensajes;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.util.Locale;

import org.springframework.web.client.RestClientException;

public class ServicioDeBorrarConversacion extends ServiciosBasePelraTor {

	private String _idSesion;
	private Integer _conversante;
	
	public ServicioDeBorrarConversacion(Locale locale,String idSesion,Integer conversante) {		
		super(locale,true);
		
		_idSesion = idSesion;
		_conversante = conversante;
	}
	
	public BaseDTO borrarConversacion () throws UnauthorizedException, WebServiceStatusFailException {
		
		String url = LOGIN_API_URL;
		Object[] parametros;
		
		try {
			// Values pair with the names array by index: s gets Mensajes, fc gets
			// borrarConversacion, idSesion gets the session id and conversante gets the
			// participant id.
			parametros = new Object[4] ;
			parametros[0] = "Mensajes";
			parametros[1] = "borrarConversacion";
			parametros[2] = _idSesion;
			parametros[3] = _conversante;
			
			
			return (BaseDTO)genericRequestPost(url,new String[] {"s","fc", "idSesion", "conversante"},parametros);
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
